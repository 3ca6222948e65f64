/*
 * Caches the AutoApplication, removes the title bar, locks portrait, hides the soft keyboard and
 * registers each new activity with AppConfig as the top context.
 */
package com.fenleren.hybridlib.com;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.fenleren.hybridlib.model.AppConfig;

public class BaseActivity extends FragmentActivity {
    public AutoApplication application = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs AutoApplication as the manifest's application class. Subclasses must call
        // super.onCreate before setContentView, because requestWindowFeature below fails once
        // content is set.
        application = (AutoApplication) getApplication();
        /***타이틀바 없애기***/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /***화면 세로로보기***/
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /***소프트 키보드 숨기기***/
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AppConfig.getInstance().setTopContext(this);
    }
}
