/*
 * Shows an UploadFileTask's progress dialog on the UI thread, dismissing it first if it is already
 * showing so that show starts from a hidden dialog.
 */
package com.fenleren.hybridlib.network;

final class UploadProgressRunnable implements Runnable {
    final UploadFileTask uploadTask;

    UploadProgressRunnable(UploadFileTask uploadFileTask) {
        this.uploadTask = uploadFileTask;
    }

    public void run() {
        if (this.uploadTask.progressDialog.isShowing()) {
            this.uploadTask.progressDialog.dismiss();
        }
        this.uploadTask.progressDialog.show();
    }
}
