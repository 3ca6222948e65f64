/*
 * Lists the backend calls, each pairing a method name with an HTTP mode; every constant uses POST.
 * getReqUrl appends the method name to the API base path. Two constants share GetPushList, so the
 * constant, not the URL, tells those two apart.
 */
package com.fenleren.hybridlib.api;

public enum RequestType {
    REQ_GET_APPINFO("GetAppInfo", "POST"),
    REQ_GET_ADINFO("AdInfo", "POST"),
    REQ_GET_GOODLIST("GetGoodList", "POST"),
    REQ_GET_PUSHCONT("GetPushCont", "POST"),
    REQ_SET_PUSHINFO("SetPushInfo", "POST"),
    REQ_SET_PUSHSETTING("UdpPushInfo", "POST"),
    REQ_SET_ANALYTICS("SetAnalytics", "POST"),
    REQ_GET_PUSHLIST("GetPushList", "POST"),
    REQ_GET_PUSHLIST_MORE("GetPushList", "POST"),
    REQ_SET_TAGETPUSHDATA("SetTagetPushData", "POST");

    private String method;
    private String mode;

    private RequestType(String method, String mode) {
        this.method = method;
        this.mode = mode;
    }

    public String getReqMethod() {
        return this.method;
    }

    public String getReqMode() {
        return this.mode;
    }

    public String getReqUrl() {
        return "http://api.backend.example/AutoBuilder/" + this.method;
    }
}
