package com.fenleren.hybridlib;

import android.os.Bundle;

import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.StringUtils;

/**
 * GCM 푸시 수신시 화면에 보여주는 팝업창 액티비티
 */
public class GCMPopupActivity extends com.fenleren.hybridlib.com.BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras come from the push intent. The popup closes without a dialog when push alerts are
		// off, or when both title and message are empty.
		String title = getIntent().getStringExtra("title");
		String msg 	= getIntent().getStringExtra("msg") ;
		String linkUrl = getIntent().getStringExtra("link") ;
		String popImgUrl = getIntent().getStringExtra("popImgUrl") ;
		
		// push alert setting
		if(!AppConfig.getInstance().isShowPushAlert() ) {
			// 알람 표시 안함
			finish();
		} else if(StringUtils.isEmpty(title) && StringUtils.isEmpty(msg)) {
			finish();
		} else {
			if(!StringUtils.isEmpty(popImgUrl)) {
				// The image path is relative and gets the images host prefix. An empty path is
				// left unchanged.
				popImgUrl = "http://images.example" + popImgUrl;
			}
			// The white theme dialog takes separate confirm, dismiss and link listeners.
			if(AppConfig.getInstance().isWhiteTheme()){
				DialogHelper.alertWhite(this, 
						title, // 타이틀 
						null, StringIds.confirm, -1, -1,
						msg, linkUrl, popImgUrl, // 메시지 			
						new FinishOnClickListener(this), // 확인 버튼 클릭 이벤트 
						null, null,
						new GCMPopupDismissListener(this),
						new GCMPopupLinkListener(this, linkUrl));
		
			} else {
				DialogHelper.alert(this, 
						title, // 타이틀 
						msg, linkUrl, popImgUrl, // 메시지 			
						new GCMPopupClickListener(this),  
						new GCMPopupOnDismissListener(this));
			}
		}
	}
}
