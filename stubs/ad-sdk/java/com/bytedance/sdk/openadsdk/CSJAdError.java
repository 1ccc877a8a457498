// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
