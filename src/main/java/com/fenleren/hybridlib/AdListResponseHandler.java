/*
 * Handles the ad list reply for HybridActy. On a success code it turns each listAdInfo entry into
 * an AdItem, then stores the first item's adType on the activity and uses it for the whole list.
 * Types VB, VF and VI show only the first ad in a fragment. VY plays a video whose id is taken
 * from the first imgUrl. Any other type shows the whole list. An empty list shows nothing and
 * leaves the activity's adType as it was, and any other code is only logged.
 */
package com.fenleren.hybridlib;

import com.fenleren.hybridlib.api.ResultCode;
import com.fenleren.hybridlib.model.AdItem;
import com.fenleren.hybridlib.network.ResponseListener;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.JsonUtils;
import com.fenleren.hybridlib.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AdListResponseHandler implements ResponseListener {
    final HybridActy mActivity ;
    
    AdListResponseHandler(HybridActy activity) {
    	mActivity = activity;
    }

	@Override
	public void responseData(int requestType, String code, JSONObject response) {
		if(ResultCode.SUCCESS.getCode().equals(code)) {
			ArrayList<AdItem> adList = new ArrayList<AdItem>();
			JSONArray listAdInfo = JsonUtils.getJSONArray(response, "listAdInfo");
	        for(int i=0; i<listAdInfo.length(); i++) {
	        	JSONObject listAdInfoItem = JsonUtils.getJSONObject(listAdInfo, i) ;
	        	AdItem item = new AdItem();
	        	item.setStartDate(JsonUtils.getString(listAdInfoItem, "startDate"));
	        	item.setEndDate(JsonUtils.getString(listAdInfoItem, "endDate"));
	        	item.setInsDate(JsonUtils.getString(listAdInfoItem, "insDate"));	        	
	        	item.setImgUrl(JsonUtils.getString(listAdInfoItem, "imgUrl"));
	        	item.setLinkUrl(JsonUtils.getString(listAdInfoItem, "linkUrl"));
	        	item.setAdType(JsonUtils.getString(listAdInfoItem, "adType"));
	        	item.setAppId(JsonUtils.getString(listAdInfoItem, "appId"));
	        	adList.add(item);
	        }
	
			// adType 값이 "VY" 일 경우 리스트 값중 0번째 값의 imgUrl 값으로 youtubeid를 파싱하여 해당 비디오를 보여주게 처리한다.
	        if(adList != null && adList.size() > 0) {
		        // Screen type
		        mActivity.adType = adList.get(0).getAdType();
		        
		        // Only the image and link of item 0 are passed on, so later entries are not shown
		        // for these three types.
		        if("VB".equals(mActivity.adType) || "VF".equals(mActivity.adType) || "VI".equals(mActivity.adType)) { // screen ad is one.
		        	mActivity.showAdFragment(mActivity.adType, adList.get(0).getImgUrl(), adList.get(0).getLinkUrl()); 
		        } else if("VY".equals(mActivity.adType)){
		        	String videoId = mActivity.extractYoutubeId(adList.get(0).getImgUrl());
		        	// When no id can be extracted from the image URL, this reply shows nothing at
		        	// all.
		        	if(!StringUtils.isEmpty(videoId)){
		        		mActivity.showVideo(videoId, adList.get(0).getLinkUrl());
		        	}
		        	return;
		        } else {
		        	mActivity.showAdList(mActivity.adType, adList) ;
		        }
	        }
		} else {
			AppLog.e("TAG", "Error!!! : " + code);
		}
	}

}
