// Stand-in for the channel SDK's role report listener (not rebuilt here).
package com.ql.sdk.listener;

public interface OnUploadCallback {
    void upLoadFail(int code, String message);

    void upLoadSucced();
}
