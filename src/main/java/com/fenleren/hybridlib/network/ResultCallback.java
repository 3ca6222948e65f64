/*
 * Receives the response body text of a successful UploadFileTask upload.
 */
package com.fenleren.hybridlib.network;

public interface ResultCallback {
    void finish(String result);
}
