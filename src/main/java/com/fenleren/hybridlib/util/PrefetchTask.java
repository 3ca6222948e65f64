/*
 * Runs prefetch on an AsyncTask background thread; this prefetch returns null, and subclasses may
 * override it.
 */
package com.fenleren.hybridlib.util;

import android.os.AsyncTask;

class PrefetchTask extends AsyncTask<String, Void, String> {

    protected String prefetch(String... param) {
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return prefetch(params);
    }

}
