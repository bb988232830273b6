/*
 * Four request callbacks: a JSONObject on success, message strings for failed and error, and a
 * boolean flag.
 */
package com.fenbetor.common.interfaces;

import org.json.JSONObject;

public interface HttpJsonCallBackInterface {
    void success(JSONObject response);

    void failed(String message);

    void complementRequest(boolean isSuccess);

    void error(String message);
}
