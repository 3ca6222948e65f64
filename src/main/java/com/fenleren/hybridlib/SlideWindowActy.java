/*
 * Shows a WebView handed over for a new browser window. onCreate takes the pending window Message
 * from AppConfig, sets this activity's WebView on its WebView.WebViewTransport and sends it, which
 * is how WebView receives the view for a window requested through WebChromeClient.onCreateWindow.
 * With no pending message the activity closes at once. Back steps through the page history before
 * closing. File chooser results are passed on to the chrome client.
 */
package com.fenleren.hybridlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenleren.hybridlib.com.CustomWebViewClient;
import com.fenleren.hybridlib.com.WebChromeClientEx;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.views.WebViewEx;

public class SlideWindowActy extends com.fenleren.hybridlib.com.BaseActivity{
	protected WebViewEx    mWebView = null ;	
	private WebChromeClientEx mChromeClient = null ;
	private ProgressBar mProgressBar = null ;	

	TextView mTitleView = null ;
	/**
	 * push_out is given as both the enter and the exit animation right after finish, replacing the
	 * default closing transition.
	 */
	final void closeActivity() {
		finish();
        overridePendingTransition(AnimResources.push_out, AnimResources.push_out);
	}
	
	@Override
	public void onBackPressed() {
		mWebView.stopLoading() ;
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
        } else {   
        	closeActivity() ;     	
        }         
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.acty_slide_window);
		
		mWebView = (WebViewEx) findViewById(ViewIds.webView);
        mProgressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        mTitleView = (TextView) findViewById(ViewIds.tvTitle);
		findViewById(ViewIds.btnClose).setOnClickListener(new SlideWindowClickListener(this));
		
		CustomWebViewClient webViewClient = new SlideWindowWebViewClient( this, this);
		mChromeClient = new SlideWindowChromeClient(this, this) ;
        webViewClient.setProgressBar(mProgressBar);
        mChromeClient.setProgressBar(mProgressBar);
        // 웹뷰에 처리 객체 설정
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(mChromeClient);
        
        Message message = AppConfig.getInstance().getWebMessage();
        if(null != message) {
        	((WebView.WebViewTransport) message.obj).setWebView(mWebView);
        	message.sendToTarget();
		} else {
			closeActivity() ;
		}        
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == WebChromeClientEx.REQ_FILE_CHOOSER) {
			// The chosen Uri is passed on RESULT_OK and null otherwise, so the chrome client is
			// also told when the pick is cancelled.
			mChromeClient.onResult(resultCode == RESULT_OK ? intent.getData() : null);
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
        mWebView = null;
        
		super.onDestroy();
	}
	
}
