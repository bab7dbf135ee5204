/*
 * Launcher step that immediately starts MainActivity and finishes itself, so it does not stay on
 * the back stack.
 */
package com.cl.c3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
    	System.out.println("M2 SplashScreenActiviy enter: ");
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }	

}
