// Stand-in for the channel SDK's payment listener (not rebuilt here).
package com.ql.sdk.listener;

public interface OnPayCallback {
    void payError(int code, String message);

    void paySuccess(int code, String message);
}
