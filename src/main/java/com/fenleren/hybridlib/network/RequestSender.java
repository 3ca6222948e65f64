/*
 * Holds the state of one request and starts it. request stores the listener, params, context and
 * progress flag in fields, then runs a RequestTask that reads them back through its sender
 * reference. The task also reads files and alertClickListener and creates or clears
 * progressDialog, so one sender carries one request's state; calling request again overwrites
 * fields that an earlier task still reads. buildEncryptedParams turns the params into the
 * encrypted text that the task posts.
 */
package com.fenleren.hybridlib.network;

import android.content.Context;
import android.content.DialogInterface;

import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.util.AesCipher;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.views.ProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {
    private final boolean enabled = true;
    ResponseListener listener;
    Context context = null;
    boolean showProgress = true;
    HashMap<String, File> files;
    ProgressDialog progressDialog = null;
    DialogInterface.OnClickListener alertClickListener = null;
    private HashMap<String, String> params;

    /**
     * Copies each param into a JSONObject and encrypts its text with the AesCipher singleton; null
     * params give an empty object. Encryption and JSON exceptions propagate to RequestTask, which
     * turns them into error codes.
     */
    final String buildEncryptedParams() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, JSONException {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
        }
        AppLog.v("startNt before: " + json.toString());
        String encrypted = AesCipher.getInstance().encrypt(json.toString());
        AppLog.v("startNt after: " + encrypted);
        return encrypted;
    }


    /**
     * Passes showProgress as true, so the progress dialog and any error alert are shown.
     */
    public void request(Context context, ResponseListener listener, RequestType type, HashMap<String, String> params) {
        request(context, listener, type, params, true);
    }

    public void request(Context context, ResponseListener listener, RequestType type, HashMap<String, String> params, boolean showProgress) {
        this.listener = listener;
        this.params = params;
        this.context = context;
        this.showProgress = showProgress;
        // AsyncTask runs doInBackground off the main thread with the type as its only argument,
        // and delivers onPreExecute and onPostExecute on the main thread.
        new RequestTask(this).execute(new RequestType[] {type});
    }

    public void setAlertOnClickListener(DialogInterface.OnClickListener alertClickListener) {
        this.alertClickListener = alertClickListener;
    }
}
