/*
 * Base class of the ad fragments. A subclass sets requestCode from its arguments and calls
 * sendLink when an ad is tapped, storeToday when the ad should stay hidden for the day, and remove
 * when it closes. The host activity receives results through OnFragmentResultListener.
 */
package com.fenleren.hybridlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenleren.hybridlib.util.StringUtils;

/**
 * What the ad fragments share: a tapped ad's link goes to the activity as a result for
 * requestCode, a once-a-day ad stores today under SPKEY_ADVERT, and the fragment removes itself.
 */
abstract class AdFragment extends Fragment {

    /** Default SharedPreferences key HybridActy reads (through AutoApplication) before a once-a-day ad. */
    private static final String SPKEY_ADVERT = "SPKEY_ADVERT";

    /**
     * Read from the "requestCode" argument by each subclass in onCreateView and handed back
     * unchanged, so the activity can tell which ad request a link answers.
     */
    protected int requestCode;

    /**
     * Hands link to the activity as an OK result; an empty link reports nothing.
     */
    protected void sendLink(String link) {
        Activity activity = getActivity();
        // Nothing is reported either when the fragment is detached (getActivity is null) or when
        // the activity does not implement the listener.
        if (!StringUtils.isEmpty(link) && activity instanceof OnFragmentResultListener) {
            Intent data = new Intent();
            data.setData(Uri.parse(link));
            ((OnFragmentResultListener) activity).onFragmentResult(requestCode, Activity.RESULT_OK, data);
        }
    }

    /** Keeps the ad away for the rest of the day. */
    protected static void storeToday(Context context) {
        // apply writes in the background, and a later read in the same process already sees the
        // new day key.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SPKEY_ADVERT, StringUtils.getDayByAD()).apply();
    }

    protected void remove() {
        FragmentManager manager = getFragmentManager();
        // The manager is null once the fragment is detached. commitAllowingStateLoss lets the
        // removal go through even after the activity has saved its state.
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
