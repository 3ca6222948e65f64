/*
 * Runs on the UI thread to show a RequestTask's progress dialog, held on its sender. If the dialog
 * is already showing, it is dismissed first so that show starts from a hidden dialog.
 */
package com.fenleren.hybridlib.network;

final class RequestProgressRunnable implements Runnable {
    final RequestTask requestTask;

    RequestProgressRunnable(RequestTask requestTask) {
        this.requestTask = requestTask;
    }

    public void run() {
        if (this.requestTask.sender.progressDialog.isShowing()) {
            this.requestTask.sender.progressDialog.dismiss();
        }
        this.requestTask.sender.progressDialog.show();
    }
}
