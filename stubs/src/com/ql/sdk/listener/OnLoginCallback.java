// Stand-in for the channel SDK's sign-in listener (not rebuilt here).
package com.ql.sdk.listener;

public interface OnLoginCallback {
    void onLoginFailure(int code, String message);

    void onLoginSuccess(LoginResultParam loginResultParam);
}
