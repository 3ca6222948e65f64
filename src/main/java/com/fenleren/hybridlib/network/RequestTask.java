/*
 * AsyncTask that performs one RequestSender request and reports the result to the sender's
 * listener. onPreExecute resets the result code and may show a progress dialog. doRequest builds
 * an OkHttp client with both cookie interceptors, posts the encrypted params and decrypts the
 * reply, and onPostExecute passes the outcome to handleResponse. The fields request and resultCode
 * are set by doRequest on the background thread and read by handleResponse on the main thread.
 */
package com.fenleren.hybridlib.network;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.util.AesCipher;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.util.StringUtils;
import com.fenleren.hybridlib.views.ProgressDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class RequestTask extends AsyncTask {
    final RequestSender sender;
    /**
     * Starts as SUCCESS in onPreExecute. doRequest overwrites it with the server's code or with a
     * network error code, and handleResponse branches on it.
     */
    private String resultCode;
    private RequestType request;

    RequestTask(RequestSender requestSender) {
        this.sender = requestSender;
    }

    protected String doRequest(RequestType... reqs) {
        // A new client is built for each request, with 10-second connect, write and read timeouts.
        // Cookies are attached before sending and saved from the reply.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new AddCookiesInterceptor(sender.context)).addInterceptor(new ReceivedCookiesInterceptor(sender.context)).build();

        String response = null;
        try {
            this.request = reqs[0];
            // getReqMode chooses the body format: POST sends a form and MPOST a multipart form.
            // Both carry the encrypted params under param and isE2E set to the text true.
            String mode = request.getReqMode();

            RequestBody requestBody = null;
            if ("POST".equals(mode)) {
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("param", this.sender.buildEncryptedParams());
                formBody.add("isE2E", String.valueOf(true));
                requestBody = formBody.build();
            } else if ("MPOST".equals(mode)) {  // multipart
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                multipartBuilder.addFormDataPart("param", this.sender.buildEncryptedParams());
                multipartBuilder.addFormDataPart("isE2E", String.valueOf(true));
                if (sender.files != null) {
                    Iterator it = this.sender.files.keySet().iterator();
                    while (it.hasNext()) {
                    }
                }
                requestBody = multipartBuilder.build();
            }

            // execute blocks this background thread until a reply arrives or a timeout fires; a
            // timeout lands in the SocketTimeoutException branch.
            Response result = client.newCall(new Request.Builder().url(this.request.getReqUrl()).post(requestBody).build()).execute();
            AppLog.d(getClass().getSimpleName(), "onResponse : " + result.toString());
            if (result.isSuccessful()) {
                // response is updated after each step. If decryption or parsing throws, the last
                // text reached is returned and ends up in the listener's errMsg.
                String body = result.body().string();
                response = body;
                AppLog.e(getClass().getSimpleName(), "startNt onResponse : " + body);
                body = AesCipher.getInstance().decrypt(body);
                response = body;
                JSONObject json = new JSONObject(body);
                // getString throws if code or message is missing, and the JSONException branch
                // maps that to ERR_NETWORK_JSON.
                String code = json.getString("code");
                String message = json.getString("message");
                // On success, the data object's text becomes the result. Otherwise, the server's
                // message is returned with its code kept as resultCode.
                if (ResultCode.SUCCESS.getCode().equals(code)) {
                    JSONObject data = JsonUtils.getJSONObject(json, "data");
                    resultCode = ResultCode.SUCCESS.getCode();
                    response = data.toString();
                } else {
                    response = message;
                    resultCode = code;
                }

                AppLog.e(getClass().getSimpleName(), "startNt END " + response);
            } else {
                result.close();
                // isSuccessful covers only 200 to 299. Any other status is turned into an
                // IOException so it is handled as ERR_NETWORK_IO below.
                throw new IOException("invalid response code: " + result.toString());
            }

        } catch (JSONException e) {
            AppLog.e("startNt : " + e.getMessage());
            resultCode = ResultCode.ERR_NETWORK_JSON.getCode();
        } catch (MalformedURLException e) {
            // MalformedURLException and SocketTimeoutException are subclasses of IOException, so
            // their catches must stay above the IOException catch to keep their own codes.
            AppLog.e("startNt : " + e.getMessage());
            resultCode = ResultCode.ERR_NETWORK_URL.getCode();
        } catch (SocketTimeoutException e) {
            AppLog.e("startNt : " + e.getMessage());
            resultCode = ResultCode.ERR_NETWORK_TIMEOUT.getCode();
        } catch (IOException e) {
            AppLog.e("startNt : " + e.getMessage());
            resultCode = ResultCode.ERR_NETWORK_IO.getCode();
        } catch (Exception e) {
            AppLog.e("startNt : " + e.getMessage());
            // Any other exception, such as one raised inside AesCipher, is reported with the JSON
            // error code.
            resultCode = ResultCode.ERR_NETWORK_JSON.getCode();
        }

        // This is null when nothing was read before a failure. handleResponse then sends the text
        // null as errMsg.
        return response;
    }

    public Object doInBackground(Object... values) {
        // The cast holds because RequestSender passes a RequestType array to execute.
        return doRequest((RequestType[])values);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so doRequest only needs to set the code
        // when something other than success happens.
        resultCode = ResultCode.SUCCESS.getCode();
        if (sender.showProgress) {
            if (sender.progressDialog == null) {
                // The dialog is stored on the sender so that handleResponse can dismiss it after
                // the task finishes.
                sender.progressDialog = new ProgressDialog(sender.context);
            }
            sender.progressDialog.setMsg(StringIds.msg_data_inqy);
            if (!sender.progressDialog.isShowing()) {
                // For an Activity, the show is posted through runOnUiThread by
                // RequestProgressRunnable; other contexts show the dialog directly.
                if (sender.context instanceof Activity) {
                    ((Activity) sender.context).runOnUiThread(new RequestProgressRunnable(this));
                } else {
                    sender.progressDialog.show();
                }
            }
        }
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onCancelled(Object result) {
        handleCancelled((String)result);
    }

    protected void onPostExecute(Object data) {
        handleResponse((String)data);
    }

    protected void handleResponse(String response) {
        if (this.resultCode == ResultCode.SUCCESS.getCode()) {
            // Success path: the data text is parsed back into JSON and passed to the listener with
            // the request type's ordinal.
            JSONObject data = JsonUtils.createJSON(response);
            if (this.sender.listener != null) {
                sender.listener.responseData(this.request.ordinal(), ResultCode.SUCCESS.getCode(), data);
            }
        } else {
            if (this.sender.context != null) {
                String message = response;

                // Network error codes get localized messages, while a server error code keeps the
                // server's own message text.
                if (this.resultCode == ResultCode.ERR_NETWORK_JSON.getCode()) {
                    message = sender.context.getResources().getString(StringIds.err_json);
                } else if (this.resultCode == ResultCode.ERR_NETWORK_IO.getCode()) {
                    message = sender.context.getResources().getString(StringIds.err_io);
                } else if (this.resultCode == ResultCode.ERR_NETWORK_TIMEOUT.getCode()) {
                    message = sender.context.getResources().getString(StringIds.err_timeout);
                } else if (this.resultCode == ResultCode.ERR_NETWORK_URL.getCode()) {
                    message = sender.context.getResources().getString(StringIds.err_url);
                }

                // The alert appears only for requests that showed progress. The code is appended
                // on a new line in brackets, after the localized message or the server's text.
                if (!StringUtils.isEmpty(message) && this.sender.showProgress) {
                    message = message + "\n[ " + this.resultCode + " ]";
                    DialogHelper.alert(this.sender.context, sender.context.getResources().getString(StringIds.info_error), message, this.sender.alertClickListener);
                }
            }

            if (this.sender.listener != null) {
                JSONObject json = new JSONObject();
                try {
                    // The listener gets the raw response text under errMsg, not the localized
                    // message.
                    json.put("errMsg", String.valueOf(response));
                } catch (JSONException e) {
                }
                sender.listener.responseData(this.request.ordinal(), this.resultCode, json);
            }
        }

        // The dialog is dismissed after either outcome and the reference is cleared, so the next
        // request on this sender creates a fresh dialog.
        if (this.sender.progressDialog != null && this.sender.progressDialog.isShowing()) {
            this.sender.progressDialog.dismiss();
            this.sender.progressDialog = null;
        }
    }

    protected void handleCancelled(String canceledStr) {
        // AsyncTask's default onCancelled(Object) calls onCancelled(), so cancellation does not
        // reach the listener.
        super.onCancelled(canceledStr);
    }
}
