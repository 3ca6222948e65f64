/*
 * Handles taps on popup menu rows by closing the menu and acting on the URL stored in the row's
 * tag. The string's prefix picks the action: the notice screen, the dialer, sharing, an external
 * browser or a fixed video. Any other string is loaded in the activity's web view.
 */
package com.fenleren.hybridlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenleren.hybridlib.util.DialogHelper;
import com.fenleren.hybridlib.util.StringUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final HybridActy activity;

    MenuItemClickListener(HybridActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The menu closes before any check, so a row without a URL still dismisses it.
        activity.popupMenu.dismiss();
        String strUrl = String.valueOf(view.getTag(StringIds.TAG_DATA));
        if (StringUtils.isEmpty(strUrl))
            return;

        if (strUrl.startsWith("push:")) {
            TextView tvText = (TextView) view.findViewById(ViewIds.tvText);
            // Push rows pass the row's visible label to openNotice, not any part of the URL.
            String pushName = tvText.getText().toString();

            activity.openNotice(pushName);
        } else if (strUrl.startsWith("tel:")) {
            TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Devices without telephony get an error alert instead of a dial intent. ACTION_DIAL
            // only fills in the number; the user still places the call.
            if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                DialogHelper.alert(activity, activity.getResources().getString(StringIds.err_call));
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strUrl));
                activity.startActivity(intent);
            }
        } else if (strUrl.startsWith("share:")) {
            activity.sendShare();
        } else if (strUrl.startsWith("browser:")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // Strips the prefix and opens only the remaining address with ACTION_VIEW.
            browserIntent.setData(Uri.parse(strUrl.substring("browser:".length())));
            activity.startActivity(browserIntent);
        } else if (strUrl.startsWith("video:")) {
            String videoId = strUrl.substring("video:".length());
            // Ids 1 to 3 show ad fragments of type VF, VI and VB, and id 4 shows a video. Any
            // other id does nothing.
            if (videoId.equals("1")) {
                activity.showAdFragment("VF", "http://media.example/video/mp4/full/sample_full.mp4", "https://www.rio2016.com/en");
            } else if (videoId.equals("2")) {
                activity.showAdFragment("VI", "http://media.example/video/mp4/icon/sample_icon.mp4", "http://shop-one.example/");
            } else if (videoId.equals("3")) {
                activity.showAdFragment("VB", "http://media.example/video/mp4/bar/sample_bar.mp4", "https://shop-two.example/");
            } else if (videoId.equals("4")) {
                activity.showVideo("sZxxzY36BLg", "https://www.youtube.com/watch?v=sZxxzY36BLg");
            }
        } else {
            activity.webView.loadUrl(strUrl);
        }
    }
}
