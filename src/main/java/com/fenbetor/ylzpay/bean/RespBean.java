/*
 * Collects the outcome of a call as an error code, message, success flag, untyped sources value,
 * openid and method name, with named int constants for the codes. The setters are independent and
 * nothing ties success to errCode, so a caller must set both to keep them consistent.
 */
package com.fenbetor.ylzpay.bean;

public class RespBean {

    /**
     * All fourteen codes are distinct, so they can serve as case labels in one switch on errCode.
     */
    public static final     int ERR_OK        = 9000;
    public static final     int ERR_FAILURE   = 4000;
    public static final     int ERR_DOING     = 8000;
    public static final     int ERR_INNER_ERR = 8888;
    public static final     int HAS_RESULT    = 9999;

    public static final     int ERR_USER_CANCEL  = 6001;
    public static final     int ERR_NET_ERROR    = 6002;

    public static final     int ERR_AUTH_DENIED  = 6003;
    public static final     int ERR_LACK_PARAM   = 6005;
    public static final     int ERR_NO_RESULT    = 6004;
    public static final     int errcode_unknown  = 6006;
    public static final     int ERR_NO_CHARGENO  = 6007;
    public static final     int ERR_YLZ_ERR      = 6008;
    public static final     int ERR_WX_ERR       = 6009;

    /**
     * Defaults to 0, which matches none of the constants above, until setErrCode is called.
     */
    private int        errCode;

    private String     message;

    /**
     * Defaults to false whatever errCode holds.
     */
    private boolean    success;

    /**
     * Untyped, so a reader must check its runtime type before casting.
     */
    private Object     sources;

    private String     openid;

    private String     method;

    /* ***************************************** setter getter ***************************************** */
    public int getErrCode() {

        return errCode;
    }

    public void setErrCode(int errCode) {

        this.errCode = errCode;
    }

    public String getMessage() {

        return message;
    }

    public void setMessage(String message) {

        this.message = message;
    }

    public boolean isSuccess() {

        return success;
    }

    public void setSuccess(boolean success) {

        this.success = success;
    }

    public Object getSources() {

        return sources;
    }

    public void setSources(Object sources) {

        this.sources = sources;
    }

    public String getOpenid() {

        return openid;
    }

    public void setOpenid(String openid) {

        this.openid = openid;
    }

    public String getMethod() {

        return method;
    }

    public void setMethod(String method) {

        this.method = method;
    }

    @Override
    public String toString() {

        return "RespBean{" + "errCode=" + errCode + ", message='" + message + '\'' + ", success=" + success + ", sources=" + sources + ", openid='" + openid + '\'' + ", method='" + method + '\'' + '}';
    }
}
