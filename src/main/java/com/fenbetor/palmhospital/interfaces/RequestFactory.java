/*
 * Abstracts running a request, binding it to page life, and choosing the response key and value
 * that mean success.
 */
package com.fenbetor.palmhospital.interfaces;

/**
 * Description:NoHttp请求接口
 */

public interface RequestFactory {

    void executeRequest(boolean successThenDequeRequestCount);

    void setRelativeLife(boolean relativeLife);

    void setResponseSuccess(String responseSuccess);

    void setResponseSuccessCode(String responseSuccessCode);
}
