// Stand-in for the channel SDK's logout listener (not rebuilt here).
package com.ql.sdk.listener;

public interface OnLogoutCallback {
    void onSuccess();
}
