/*
 * Applies JsBridge messages to MainActivity, which builds this handler on the main thread. For
 * MSG_SHOW_TOP it parses the JSON in msg.obj and shows or hides the toolbar from its isShow field.
 * Other codes are ignored.
 */
package kr.co.solretia;

import android.os.Handler;
import android.os.Message;

import com.fenleren.hybridlib.util.JsonUtils;

import org.json.JSONObject;

class ToolbarHandler extends Handler {
  
  final MainActivity activity;
  
  ToolbarHandler(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void handleMessage(Message msg) {
      switch (msg.what) {
          case JsBridge.MSG_SHOW_TOP:

              // String.valueOf turns a null obj into the text "null" rather than throwing.
              String json = String.valueOf(msg.obj);

              JSONObject obj = JsonUtils.createJSON(json);

              boolean isShow = JsonUtils.getBoolean(obj, "isShow");
              
              activity.setToolbarVisible(isShow);

              break;
      }
  }
}
