/*
 * Exposes splash-ad and permission helpers to React Native. initTTAdSdk initializes two ad
 * managers on the main thread, showSplashAd opens SplashActivity over the current activity, and
 * the permission methods either delegate to the ad manager holder or request missing phone-state
 * and fine-location permissions directly. Every React method uses the context stored at
 * construction.
 */
package com.TalmeBex.PaperPackage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

public class TTAdSplashModule extends ReactContextBaseJavaModule {

    private static ReactApplicationContext mContext;

    public TTAdSplashModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getName() {
        return "TTAdSplash";
    }

    @ReactMethod
    public void showSplashAd() {
        Activity curActivity = getCurrentActivity();
        // Without a foreground activity there is nothing to launch from, so the call is dropped
        // silently.
        if (curActivity == null) {
            return;
        }
        Intent sIntent = new Intent(mContext, SplashActivity.class);
        curActivity.startActivity(sIntent);
        // Zero enter and exit animations make the splash appear without a transition.
        curActivity.overridePendingTransition(0, 0);
    }

    @ReactMethod
    public void requestPermissionIfNecessary() {
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
    }

    @ReactMethod
    public void initTTAdSdk() {
        // Posted to the main looper so both initializations run on the UI thread,
        // TTAdManagerHolder before GMAdManagerHolder.
        new Handler(Looper.getMainLooper()).post(new Runnable()  {
            public void run() {
                TTAdManagerHolder.init(mContext);
                GMAdManagerHolder.init(mContext);
            }
        });
    }

    @ReactMethod
    private void checkAndRequestPermission() {

        // Runtime permissions only exist from Android 6.0 (API 23); earlier versions grant them at
        // install, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        List<String> lackedPermission = new ArrayList<String>();
        if (!(ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        // 权限都已经有了，不需要再去申请
        if (lackedPermission.size() == 0) {
            return;
        }

        // 申请权限
        if (getCurrentActivity() == null) {
            return;
        }
        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        // Requests only the missing ones; 1024 is the request code handed back to the activity's
        // permission result callback.
        ActivityCompat.requestPermissions(getCurrentActivity(), requestPermissions, 1024);
    }
}
