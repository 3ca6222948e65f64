/*
 * Reports an upload result to the page. It loads the script string that StringUtils.getJavaLoad
 * builds from AppConfig's success-function name and one argument. MainActivity hands it to
 * UploadFileTask.
 */
package kr.co.solretia;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.network.ResultCallback;
import com.fenleren.hybridlib.util.StringUtils;

class FileUploadCallback implements ResultCallback {
  
  final MainActivity activity;
  
  FileUploadCallback(MainActivity act) {
    this.activity = act;
  }

  @Override
  public void finish(String response) {
      String succFn = AppConfig.getInstance().getSuccFn();
      
      // A null or empty response is reported as the literal argument "false". Any other response
      // is passed on unchanged.
      if(StringUtils.isEmpty(response)) {
          activity.webView.loadUrl(StringUtils.getJavaLoad(succFn, "false"));
      } else {
          activity.webView.loadUrl(StringUtils.getJavaLoad(succFn, response));  
      }
  }
  
}
