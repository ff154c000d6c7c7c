/*
 * Shows a splash ad in its own activity and closes the activity once the ad is over. onCreate
 * inflates the layout, gets an ad loader from TTAdManagerHolder, converts the screen size from
 * pixels to dp and then calls loadAD. loadAD asks for a splash ad sized from those dp values. When
 * the ad loads, its view goes into the container and its interaction callbacks are bound. Errors,
 * timeouts, failed display, clicks, skips and countdown end all lead to goToMainActivity, which
 * finishes this activity with a fade.
 */
package com.TalmeBex.PaperPackage;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/**
 * 穿山甲广告SDK开屏广告的类
 * 负责穿山甲广告SDK的广告创建，展示，监听
 */

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private TTAdNative mTTAdNative;
    private static ReactApplicationContext mContext;

    //展示广告的容器
    private RelativeLayout mSplashContainer;

    private TTNativeExpressAd mTTAd;

    private int adWidth;
    private int adHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        // Must be set before loadAD runs, because loadAD calls loadSplashAd on it with no null
        // check.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        float density = dm.density;

        int wWidth = dm.widthPixels; // 标准视图宽度
        int wHeight = dm.heightPixels; // 标准视图高度

        // The int cast truncates. For example, 1080 px at density 3.0 gives 360 dp.
        adWidth = (int) (wWidth / density);
        // For example, 2340 px at density 3.0 gives 780 dp, and subtracting 80 leaves 700.
        adHeight = (int) (wHeight / density) - 80;


        Log.i(TAG, "adWidth "+adWidth);
        Log.i(TAG, "adHeight "+adHeight);


        // Called last because the slot size reads adWidth and adHeight, which are only filled in
        // above.
        loadAD();
    }

    public int px2dip(ReactApplicationContext mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp. For example, 1080 px at density
        // 2.75 gives 392.7 + 0.5, which becomes 393.
        return (int) (pxValue / scale + 0.5f);
    }

    @ReactMethod
    public void loadAD() {
        Log.i(TAG, "开屏广告请求 loadAD");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887481805")
                .setImageAcceptedSize(adWidth > 0 ? adWidth * 2 : 1080, adHeight > 0 ? adHeight * 2 : 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "开屏广告错误 " + message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "开屏广告超时 ");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i(TAG, "开屏广告加载成功");

                bindAdListener(ad);

                View view = ad.getSplashView();
                // The view is attached only if the ad has one, the container was found and the
                // activity is not already closing. Otherwise the splash is dismissed at once.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing())
                {
                    // Clearing first keeps exactly one ad view in the container if a second ad
                    // loads.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                }
                else
                {
                    Log.i(TAG, "开屏广告展示失败");
                    goToMainActivity();
                }
            }

        });
    }

    private void bindAdListener(TTSplashAd ad)
    {
        // Showing only logs. Click, skip and countdown end each dismiss the splash.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked");
                goToMainActivity();
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                goToMainActivity();
            }
        });
    }

    private void goToMainActivity() {

        // Starts no other activity; it just leaves the splash and returns to the activity below it
        // in the task.
        this.finish();
        // Called after finish so the fade applies to this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void hideSplashScreen() {
    }

}
