/*
 * AsyncTask that uploads local files as one multipart POST to the URL given to execute, and
 * returns the response body to a ResultCallback. onPreExecute shows a progress dialog, and
 * uploadFiles runs in the background with the same cookie interceptors and timeouts as
 * RequestTask. handleResult dismisses the dialog and then either calls back with the body or shows
 * a toast. Any exception inside uploadFiles becomes a null body, so the callback sees only
 * successful responses.
 */
package com.fenleren.hybridlib.network;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.views.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class UploadFileTask extends AsyncTask {
    ProgressDialog progressDialog = null;
    private Activity activity;
    private ResultCallback callback;
    private String[] filePaths;

    public UploadFileTask(Activity activity, ResultCallback callback, String... filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.callback = callback;
    }

    protected String uploadFiles(String... urls) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new AddCookiesInterceptor(activity)).addInterceptor(new ReceivedCookiesInterceptor(activity)).build();
        String body;
        try {
            MultipartBody requestBody;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Paths to missing files are skipped. Each existing file becomes a part named after
            // its file name, with its content type guessed from that name. If no file exists,
            // build throws because a multipart body needs at least one part, and the catch turns
            // that into a failed upload.
            for (String path : this.filePaths) {
                File file = new File(path);
                if (file.exists()) {
                    builder.addFormDataPart(file.getName(), file.getName(), RequestBody.create(MediaType.parse(URLConnection.guessContentTypeFromName(file.getName())), file));
                }
            }
            requestBody = builder.build();

            String url = urls[0];
            AppLog.i(getClass().getSimpleName(), url);
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (requestBody != null) {
                requestBuilder.post(requestBody);
            }

            Response response = client.newCall(requestBuilder.build()).execute();
            // A reply outside 200 to 299 is closed and thrown, so it ends up as a null body.
            if (response.isSuccessful()) {
                body = response.body().string();
                AppLog.i(getClass().getSimpleName(), "succ : " + body);
            } else {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
        } catch (Exception e) {
            // Every exception, including file, URL and timeout errors, ends as null, which
            // handleResult reports with an error toast.
            body = null;
        }

        return body;
    }

    protected Object doInBackground(Object... objs) {
        // Only the first argument to execute is used, as the upload URL.
        return uploadFiles((String) objs[0]);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMsg(StringIds.msg_data_upload);
        if (!progressDialog.isShowing()) {
            if (activity instanceof Activity) {
                // The show is posted through runOnUiThread by UploadProgressRunnable.
                activity.runOnUiThread(new UploadProgressRunnable(this));
            } else {
                progressDialog.show();
            }
        }
    }

    protected void onCancelled() {
        super.onCancelled();
        // On cancellation, the dialog is dismissed and the reference is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void onCancelled(Object data) {
        handleCancelled((String)data);
    }

    protected void onPostExecute(Object data) {
        handleResult((String)data);
    }

    protected void handleResult(String data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The callback receives only non-null bodies; a failure shows a short toast instead.
        if (data != null) {
            if (callback != null) {
                callback.finish(data);
            }
        } else {
            Toast.makeText(activity, "File Upload Error", Toast.LENGTH_SHORT).show();
        }
    }

    protected void handleCancelled(String s) {
        // AsyncTask's default onCancelled(Object) calls the onCancelled() above, which already
        // dismisses and clears the dialog, so the check below then finds it null.
        super.onCancelled(s);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
