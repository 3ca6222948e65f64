/*
 * Shows the push notice list with swipe-to-refresh, and a switch that saves the push on/off
 * setting on the server. onCreate builds the views and asks for the first page. Replies to
 * requestPushSetting, requestPushList and requestPushMore all come back to responseData, which
 * tells them apart by request type. The switch's tag marks changes made by code rather than by the
 * user. After a saved setting, the value is written to shared preferences and the tag is cleared;
 * after a failed save, the switch is flipped back.
 */
package com.fenleren.hybridlib;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenleren.hybridlib.adapter.NoticeAdapter;
import com.fenleren.hybridlib.api.RequestType;
import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.model.NoticeItem;
import com.fenleren.hybridlib.gcm.GCMIntentService;
import com.fenleren.hybridlib.network.ApiClient;
import com.fenleren.hybridlib.network.ResponseListener;
import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticsActy extends com.fenleren.hybridlib.com.BaseActivity implements ResponseListener {
	private RecyclerView mRecyclerView ;
	private View mEmptyArea ;
	private SwipeRefreshLayout mSwipeRefresh ;
	NoticeAdapter mAdapter ;
	ToggleButton mPushToggle = null ;
	int mTotalCount ;
	
	/**
     * API서버 요청 : 푸시 설정 저장
     */
    final void requestPushSetting(boolean isCheck) {
    	// The identifier returned by startGCMService is sent along with the new on/off value.
    	String identify = GCMIntentService.startGCMService(this);
    	ApiClient.reqSetPushSetting(this, this, RequestType.REQ_SET_PUSHSETTING, identify, isCheck ) ;
    }    
    
	/**
     * API서버 요청 : 푸시 리스트 요청
     */
    final void requestPushList() {
    	ApiClient.reqGetPushList(this, this) ;
    }    
    
	/**
     * API서버 요청 : 푸시 리스트 요청
     */
    final void requestPushMore() {
    	// Sends the adapter's current item count as a string as the paging value, e.g. "20" once
    	// 20 notices are loaded.
    	ApiClient.reqGetPushMore(this, this, String.valueOf(mAdapter.getItemCount())) ;
    }    
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(LayoutIds.acty_notics);
		String noticeTitle = getIntent().getStringExtra("INTENT_PUSH_TITLE") ;
		if(StringUtils.isEmpty(noticeTitle)) {
			noticeTitle = getString(StringIds.menu_push) ;
		}
		TextView tvTitle = (TextView) findViewById(ViewIds.tvTitle);
		tvTitle.setText(noticeTitle);
		
		findViewById(ViewIds.btnClose).setOnClickListener(new NoticsCloseClickListener(this));
		
		mPushToggle = (ToggleButton) findViewById(ViewIds.toggleButton1);
		mPushToggle.setOnCheckedChangeListener(new NoticsCheckedChangeListener(this));
		// The tag is set to true before every programmatic setChecked here, including the revert
		// on failure, so the listener skips that change and clears the tag.
		mPushToggle.setTag(true);
		// The stored setting is read as a string and parsed, so any value other than "true"
		// (ignoring case) leaves the switch off.
		mPushToggle.setChecked( Boolean.parseBoolean(application.getSharedPreferences("SPKEY_GCM", true)));
		// An unchanged switch calls no listener, so the tag is cleared here for the user's first tap.
		mPushToggle.setTag(null);
		
		ApiClient.reqGetPushList(this, this) ;
		
		mSwipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.swipeRefreshLayout);
		mSwipeRefresh.setOnRefreshListener(new NoticsRefreshListener(this)); // swipe to refresh
		mSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);  
		
		// recycler view init
		mEmptyArea = findViewById(ViewIds.areaEmpty) ;
		mRecyclerView = (RecyclerView) findViewById(ViewIds.recyclerView) ;
		// Fixed size lets the RecyclerView skip measuring itself again when only the adapter's
		// contents change.
		mRecyclerView.setHasFixedSize(true);	
		mRecyclerView.addItemDecoration(new NoticsItemDecoration(this)); // item list gap value 
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		
		// Starts with no data; each successful list reply, first page or more, adds its items
		// through addItem.
		mAdapter = new NoticeAdapter(this, null) ;
		mAdapter.setOnListEvent(new NoticsLastRefreshListener(this)); // 마지막 리프레쉬 시 이벤트 처리 
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void responseData(int requestType, String code, JSONObject response) {
		// requestType arrives as an int and is compared with each RequestType's ordinal.
		if(requestType == RequestType.REQ_SET_PUSHSETTING.ordinal()) {
			if(ResultCode.SUCCESS.getCode().equals(code)) {
				// 서버에 푸시 설정값 저장 성공
				DialogHelper.alert(this, mPushToggle.isChecked() ? StringIds.gcm_on: StringIds.gcm_off) ;
				application.setSharedPreferences("SPKEY_GCM", mPushToggle.isChecked()) ;	
				mPushToggle.setTag(null);
			} else {
				// 서버에 푸시 설정값 저장 실패
				mPushToggle.setTag(true);
				// Inverting the switch undoes the user's change, e.g. it turns back off after a
				// failed attempt to save on.
				mPushToggle.setChecked( !mPushToggle.isChecked() ) ;
			}
		} else if(requestType == RequestType.REQ_GET_PUSHLIST.ordinal() || requestType == RequestType.REQ_GET_PUSHLIST_MORE.ordinal()) {
			// The refresh spinner stops on every list reply, failures included, and a failed reply
			// changes nothing else on screen.
			mSwipeRefresh.setRefreshing(false);
			if(ResultCode.SUCCESS.getCode().equals(code)) {
				// totalCnt alone picks list or empty view; a count of 0 hides the list even if
				// earlier pages had filled the adapter.
				mTotalCount = Integer.valueOf(JsonUtils.getString(response, "totalCnt") ) ;
				if(mTotalCount > 0) {					
					JSONArray list = JsonUtils.getJSONArray(response, "pushList");
					ArrayList<NoticeItem> dataList = new ArrayList<>();
					for(int i=0; i<list.length(); i++) {
						JSONObject item = JsonUtils.getJSONObject(list, i) ;
						NoticeItem noticeItem = new NoticeItem() ;
						noticeItem.setKey(JsonUtils.getString(item, "identify"));
						noticeItem.setTitle(JsonUtils.getString(item, "title"));
						noticeItem.setMessage(JsonUtils.getString(item, "msg"));
						noticeItem.setLinkUrl(JsonUtils.getString(item, "link"));
						String regDate = JsonUtils.getString(item, "regDate") ;
						// regDate is parsed twice with the same pattern, once for the day and once
						// for the time.
						noticeItem.setDay(StringUtils.getDay(regDate,"yyyy-MM-dd HH:mm:ss.SSS")) ;
						noticeItem.setTime(StringUtils.getTime(regDate,"yyyy-MM-dd HH:mm:ss.SSS")) ;
						
						noticeItem.setImageFileUrl(JsonUtils.getString(item, "imgFile"));
						dataList.add(noticeItem);
					}
					mAdapter.addItem(dataList) ;
					mEmptyArea.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
				} else {
					mEmptyArea.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			}
		}
	}

}
