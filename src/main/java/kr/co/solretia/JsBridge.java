/*
 * Object exposed to page JavaScript; MainActivity registers it as HybridIfEx. WebView calls
 * @JavascriptInterface methods on a background thread, so these methods do not touch views.
 * Instead they post the raw JSON string as msg.obj under a MSG_ code. The handler, MainActivity's
 * ToolbarHandler, then does the UI work on its own thread. Null or empty JSON is dropped, and
 * nothing is posted when no handler was given.
 */
package kr.co.solretia;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.util.StringUtils;

import org.json.JSONObject;

public class JsBridge {

    private Context context;
    private Handler handler;

    public JsBridge(Context context, Handler handler) {

        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void showToast(String message) {
    	Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Message codes shared with the handler. ToolbarHandler switches on MSG_SHOW_TOP.
     */
    public static final int MSG_SHOW_TOP = 117;
    public static final int MSG_HOME = 118;
    public static final int MSG_LOGIN = 119;
    
    @JavascriptInterface
    public void showToolbar(String json)
    {
        if(!StringUtils.isEmpty(json))
        {
            AppLog.d("showToolbar : " + json);

            if(handler != null) {
                // obtainMessage takes a Message from the shared pool. obj carries the JSON text
                // exactly as the page sent it.
                handler.sendMessage(handler.obtainMessage(MSG_SHOW_TOP, json));
            }
        }
    }

    @JavascriptInterface
    public void isHome(String json)
    {
        if(!StringUtils.isEmpty(json))
        {
            AppLog.d("isHome : " + json);
            JSONObject obj = JsonUtils.createJSON(json);
            JsonUtils.getBoolean(obj, "isHome");
            JsonUtils.getString(obj, "title");
            JsonUtils.getBoolean(obj, "visible");
            if(handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_HOME, json));
            }
        }
    }

    @JavascriptInterface
    public void isLogin(String json)
    {
        if(!StringUtils.isEmpty(json))
        {
            AppLog.d("isLogin : " + json);
            JSONObject obj = JsonUtils.createJSON(json);
            JsonUtils.getBoolean(obj, "isLogin");
            JsonUtils.getString(obj, "imgSrc");
            JsonUtils.getString(obj, "name");
            JsonUtils.getString(obj, "email");
            JsonUtils.getString(obj, "link");
            if(handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_LOGIN, json));
            }
        }
    }
    
}
