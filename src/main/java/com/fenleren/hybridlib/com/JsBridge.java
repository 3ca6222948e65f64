/*
 * Exposes native actions to page JavaScript. Each @JavascriptInterface method takes a JSON string
 * and reads its fields with JsonUtils. It then either acts directly (downloads, settings screens,
 * pickers, server calls) or posts a Runnable that answers through the page function named in
 * succFn. These methods run on a WebView background thread rather than the UI thread, which is why
 * replies go through webView.post or runOnUiThread. Some state is shared through AppConfig:
 * getUuid and openFileChooser store succFn there, and settings live in AutoApplication's
 * preferences. Methods that start activities cast context to Activity, so the bridge must be built
 * with one.
 */
package com.fenleren.hybridlib.com;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenleren.hybridlib.NoticsActy;
import com.fenleren.hybridlib.StringIds;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.network.ApiClient;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * JS 브릿지
 *
 */

public class JsBridge {

    Context context;
    WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /* Preferences의 값 제거 */
    @JavascriptInterface
    public void delPreferences(String param) {
        if (!StringUtils.isEmpty(param)) {
            AppLog.d("delPreferences : " + param);
            JSONObject json = JsonUtils.createJSON(param);
            String key = JsonUtils.getString(json, "key");
            // The key is written as "" rather than removed. A later one-argument read returns ""
            // exactly as for an absent key, while the two-argument read no longer falls back to
            // its default.
            AppConfig.getInstance().getApplication().setSharedPreferences(key, "");
        }
    }

    /* 파일 다운로드 */
    @JavascriptInterface
    public void download(String param) {
        if (!StringUtils.isEmpty(param)) {
            AppLog.d("download : " + param);
            JSONObject json = JsonUtils.createJSON(param);
            String fName = JsonUtils.getString(json, "fName");
            String url = JsonUtils.getString(json, "url");

            Uri source = Uri.parse(url);
            // The page's cookies for this URL go into the request, so DownloadManager, which
            // fetches outside this WebView, carries the same session.
            String cookieString = CookieManager.getInstance().getCookie(url);
            String extension = MimeTypeMap.getFileExtensionFromUrl(source.toString());
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setTitle(fName);
            request.setDescription(url);
            request.setMimeType(mimetype);
            if (cookieString != null)
                request.addRequestHeader("Cookie", cookieString);
            else
                AppLog.e("onDownloadStart cookie null : ");

            // These Request methods exist only from API 11, so the completed-download notification
            // and the Downloads UI entry depend on that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
            }
            request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS,
                    downloadFileName(fName, url, mimetype));
            /* 다운로드 폴더 만들기 */
            File folder = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();

            /* 다운로드 매니저에 다운로드요청 던지기 */
            DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue hands the job to the system service and returns at once. The returned id
            // isn't kept, so this bridge can't follow the download afterwards.
            manager.enqueue(request);
        }
    }

    /* 시스템정보 Javascript로 던지기 */
    @JavascriptInterface
    public void getUuid(String param) {
        if (!StringUtils.isEmpty(param)) {
            AppLog.d("getUuid : " + param);
            JSONObject json = JsonUtils.createJSON(param);
            String succFn = JsonUtils.getString(json, "succFn");

            // succFn goes into shared AppConfig rather than into the task, and LoadUuidTask reads
            // it only when it runs.
            AppConfig.getInstance().setSuccFn(succFn);

            webView.post(new LoadUuidTask(this));

        }
    }

    /* 위치기능 켜기 */
    @JavascriptInterface
    public void goGpsSetting() {
        // The no-argument form lets the page call goGpsSetting() without a param; the param is
        // ignored either way.
        goGpsSetting("");
    }

    /* 위치기능 켜기 */
    @JavascriptInterface
    public void goGpsSetting(String param) {
        // Opens the system location settings; context must be an Activity for the cast below.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ((Activity) context).startActivity(intent);
    }

    /* 푸시보기 */
    @JavascriptInterface
    public void goPushView(String param) {
        String title = context.getString(StringIds.menu_push);
        if (!StringUtils.isEmpty(param)) {
            JSONObject json = JsonUtils.createJSON(param);
            title = JsonUtils.getString(json, "title");
        }
        // The title falls back to the menu_push string both when param is empty and when it lacks
        // a non-empty title.
        if (StringUtils.isEmpty(title)) {
            title = context.getString(StringIds.menu_push);
        }
        // The result comes back to the host activity's onActivityResult under request code 200.
        Intent intent = new Intent(context, NoticsActy.class);
        intent.putExtra("INTENT_PUSH_TITLE", title);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    /* 푸시 설정값 Javascript로 던지기 */
    @JavascriptInterface
    public void isPush(String param) {
        if (!StringUtils.isEmpty(param)) {
            JSONObject json = JsonUtils.createJSON(param);
            String succFn = JsonUtils.getString(json, "succFn");

            webView.post(new PushUrlTask(this, succFn));
        }
    }

    /* input type file 처리 */
    @JavascriptInterface
    public void openFileChooser(String param) {
        if (!StringUtils.isEmpty(param)) {
            JSONObject json = JsonUtils.createJSON(param);
            String type = JsonUtils.getString(json, "type");
            String crop = JsonUtils.getString(json, "crop");
            String cropW = JsonUtils.getString(json, "cropW");
            String cropH = JsonUtils.getString(json, "cropH");
            String succFn = JsonUtils.getString(json, "succFn");
            String desUrl = JsonUtils.getString(json, "desUrl");

            // Both values are kept in AppConfig for the code that handles the activity result, and
            // a later call overwrites them.
            AppConfig.getInstance().setSuccFn(succFn);
            AppConfig.getInstance().setFileUpload(desUrl);

            // Missing fields get defaults before use, so a param like {"crop":"true"} still
            // produces a 100 by 100 crop.
            if (StringUtils.isEmpty(type)) type = "image/*";
            if (StringUtils.isEmpty(cropW)) cropW = "100";
            if (StringUtils.isEmpty(cropH)) cropH = "100";

            // Only the exact string "true" selects cropping, under request code 203. Values like
            // "TRUE" or "1" take the plain picker under 202, and the crop branch ignores type.
            if (!StringUtils.isEmpty(crop) && "true".equals(crop)) {
                AppLog.d("openFileChooser : " + crop);
                //이미지 크롭..
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                //is crop?
                intent.putExtra("crop", crop);
                // aspectX aspectY 는 크롭틀의 비율입니다.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 는 최종 저장되는 이미지 사이즈입니다.
                intent.putExtra("outputX", Integer.parseInt(cropW));
                intent.putExtra("outputY", Integer.parseInt(cropH));
                intent.putExtra("scale", true);
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                ((Activity)context).startActivityForResult(intent, 203);
            } else {

                Intent intent = null;
                Intent i = null;
                // Image types pick from MediaStore's external images. Anything else, for example
                // "application/pdf", goes through ACTION_GET_CONTENT.
                if (type.startsWith("image")) {
                    i = new Intent(Intent.ACTION_PICK);
                    i.setType(type);
                    i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                } else {
                    AppLog.d("type : " + type);
                    i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType(type);
                }

                if (i != null) {
                    intent = Intent.createChooser(i,
                            context.getString(StringIds.file_sel));
                    ((Activity) context).startActivityForResult(intent, 202);
                }
            }
        }
    }

    /* PUSH 사용 사용안함 */
    @JavascriptInterface
    public void pushEnable(String param) {
        if (!StringUtils.isEmpty(param)) {
            JSONObject json = JsonUtils.createJSON(param);
            String isEnable = JsonUtils.getString(json, "enable");
            String succFn = JsonUtils.getString(json, "succFn");

            // Nothing is sent when enable is missing. The server gets Boolean.parseBoolean's
            // result, which is true only for "true" in any case, while PushEnableCallback stores
            // the raw string on success.
            if (!StringUtils.isEmpty(isEnable)) {
                ApiClient.reqSetPushSettingHide(context, new PushEnableCallback(this, isEnable, succFn),
                        Boolean.parseBoolean(isEnable));
            }
        }
    }

    /* Preferences 값 저장 및 조회 */
    @JavascriptInterface
    public void setPreferences(String param) {
        if (!StringUtils.isEmpty(param)) {
            AppLog.d("setPreferences : " + param);
            JSONObject json = JsonUtils.createJSON(param);
            String key = JsonUtils.getString(json, "key");
            String vals = JsonUtils.getString(json, "val");

            AutoApplication application = AppConfig.getInstance().getApplication();
            // vals가 없이 get값을 돌려주는 경우
            if (StringUtils.isEmpty(vals)) {
                String succFn = JsonUtils.getString(json, "succFn");
                webView.post(new PreferenceUrlTask(this, succFn, application, key));
            }
            else {
                application.setSharedPreferences(key, vals);
            }
        }
    }

    /* 공유하기 */
    @JavascriptInterface
    public void sendShare() {
        AppLog.d("sendShare : ");
        // Delegates to the one-argument form, which ignores its param and runs ShareTask on the UI
        // thread.
        sendShare("");
    }

    /* 공유하기 */
    @JavascriptInterface
    public void sendShare(String param) {
        ((Activity) context).runOnUiThread(new ShareTask(this));

    }

    /* 푸시타겟 데이타 전송 */
    @JavascriptInterface
    public void sendTagetPushData(String param) {
        if (!StringUtils.isEmpty(param)) {
            JSONObject json;
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so
                // decoding as UTF-8 gives back param. Naming the charset by string is what forces
                // the checked exception caught below.
                json = JsonUtils.createJSON(new String(param.getBytes(), "utf-8"));

                String userId       = JsonUtils.getString(json, "mem_userId");
                String userName     = JsonUtils.getString(json, "mem_userName");

                String topic1       = JsonUtils.getString(json, "topic1");
                String topic2       = JsonUtils.getString(json, "topic2");
                String topic3       = JsonUtils.getString(json, "topic3");
                String topic4       = JsonUtils.getString(json, "topic4");
                String topic5       = JsonUtils.getString(json, "topic5");

                // The null listener means no response ever reaches the page.
                ApiClient.reqSetTagetPushData(context, null, userId, userName, topic1, topic2, topic3, topic4, topic5);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    /* 다운로드 폴더 안에 저장될 파일명 */
    private static String downloadFileName(String fName, String url, String mimetype) {
        // Only the last path segment of fName is kept, so "docs/../a.pdf" gives "a.pdf". A null
        // fName, "", "." or ".." fall back to a name URLUtil guesses from url and mimetype.
        String name = fName == null ? "" : new File(fName).getName();
        if (StringUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = URLUtil.guessFileName(url, null, mimetype);
        }
        return name;
    }

}
