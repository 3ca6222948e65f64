package com.fenleren.hybridlib.fragment;

import android.content.Intent;

/**
 * Implemented by the activity hosting the ad fragments. A fragment reports a tapped ad through it
 * the way a finished activity reports to onActivityResult; the Intent's data holds the ad's link.
 */
public interface OnFragmentResultListener {

    void onFragmentResult(int requestCode, int resultCode, Intent data);
}
