// Stand-in for the channel SDK's sign-in answer (not rebuilt here).
package com.ql.sdk.listener;

public class LoginResultParam {
    private final String username;
    private final String sign;
    private final String token;
    private final String logintime;

    public LoginResultParam(String username, String sign, String token, String logintime) {
        this.username = username;
        this.sign = sign;
        this.token = token;
        this.logintime = logintime;
    }

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getLogintime() {
        return logintime;
    }
}
