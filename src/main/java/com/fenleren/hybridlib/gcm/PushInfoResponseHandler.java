/*
 * Handles the server's reply to the push-info request from GCMIntentService.sendPushInfo,
 * comparing the result code with success, server code 301 and network-IO error.
 */
package com.fenleren.hybridlib.gcm;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.network.ResponseListener;

import org.json.JSONObject;

class PushInfoResponseHandler implements ResponseListener {

    @Override
    public void responseData(int requestType, String resCode, JSONObject jsonObj) {
        if (ResultCode.SUCCESS.getCode().equals(resCode) || ResultCode.ERR_SERVER_301.getCode().equals(resCode)) {

        } else if (ResultCode.ERR_NETWORK_IO.getCode().equals(resCode)) {
        }
    }

}
