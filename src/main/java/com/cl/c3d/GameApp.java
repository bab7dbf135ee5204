/*
 * Application entry point that runs the base application setup, then initializes the SDK manager
 * and the log uploader with this context, in that order.
 */
package com.cl.c3d;

import com.qilin.sdk.LogUpload;
import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.mandi.ManDiApplication;

public class GameApp extends ManDiApplication {
	
    public void onCreate()
    {
    	System.out.println("GameApp :enter ");
        super.onCreate();
        
        QILINSDKManager.init(this);
        QILINSDKManager.getInstance().initApplication(this);
        
        LogUpload.getInstance().init(this);
        System.out.println("GameApp :finish ");
        
    }
}
