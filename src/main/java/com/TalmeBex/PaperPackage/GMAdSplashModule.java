/*
 * Native module "RNABUDSplash" whose showAD opens the splash ad activity on top of the current
 * activity with no transition, and does nothing when no activity is current.
 */
package com.TalmeBex.PaperPackage;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class GMAdSplashModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext mContext = null;
    public GMAdSplashModule(
            ReactApplicationContext context
    ) {
        super(context);
        mContext = context;
    }

    @ReactMethod
    public void showAD() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // The intent is built from the stored context, but it is started from the current activity
        // so the splash screen opens on top of it.
        Intent intent = new Intent(mContext, GMAdSplashActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(0, 0);
    }

    @Override
    public String getName() {
        return "RNABUDSplash";
    }
}
