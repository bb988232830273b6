package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 接口统一返回结构 {success, entity, message, errorCode, token}
 */
public class BaseResponseEntity<T> {

    private boolean success;//是否成功
    private T entity;//业务数据
    private String message;//失败提示
    private String errorCode;//101 需重新登录，102 token过期
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public T getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getToken() {
        return token;
    }
}
