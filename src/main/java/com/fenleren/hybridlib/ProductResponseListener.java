/*
 * Handles the server reply to a product request. On the success code it opens ProductActy with the
 * reply's fields, and otherwise it shows the code in a toast.
 */
package com.fenleren.hybridlib;

import android.content.Intent;
import android.widget.Toast;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.network.ResponseListener;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.JsonUtils;

import org.json.JSONObject;

class ProductResponseListener implements ResponseListener{
    final HybridActy activity;

    ProductResponseListener(HybridActy activity){
        this.activity = activity;
    }

    @Override
    public void responseData(int requestType, String code, JSONObject data) {
        AppLog.i("code : " + code);
        AppLog.i("data : " + data);
        if(ResultCode.SUCCESS.getCode().equals(code)){
            String type = JsonUtils.getString(data, "type");
            String bgImg = JsonUtils.getString(data, "bgImg");
            Intent intent = new Intent(activity, ProductActy.class);
            intent.putExtra("bgImg", bgImg);
            // The whole reply is passed as a JSON string, since Intent extras cannot carry a
            // JSONObject directly.
            intent.putExtra("data", data.toString());
            intent.putExtra("type", type);
            // Request code 200 marks the result, which ProductSelectClickListener returns as
            // RESULT_OK with a LinkUrl extra.
            activity.startActivityForResult(intent, 200);
        }else{
            Toast.makeText(activity.application, "Error Code : " + code, Toast.LENGTH_SHORT).show();
        }
    }
}
