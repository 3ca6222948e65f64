/*
 * Receives a request's type ordinal, its result code, and the data object or errMsg.
 */
package com.fenleren.hybridlib.network;

import org.json.JSONObject;

public interface ResponseListener {
    void responseData(int requestType, String code, JSONObject data);
}
