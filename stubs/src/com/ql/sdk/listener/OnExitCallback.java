// Stand-in for the channel SDK's exit listener (not rebuilt here).
package com.ql.sdk.listener;

public interface OnExitCallback {
    void fail();

    void success();
}
