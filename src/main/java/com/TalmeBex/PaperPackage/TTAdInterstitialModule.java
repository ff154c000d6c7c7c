/*
 * A React Native module named "TTAdInterstitial" that loads an express interstitial ad and shows
 * it as soon as it finishes rendering, so there is no separate show call. initModule must come
 * first, because it creates the loader and records the screen width in dp. loadAD asks for one ad
 * at 90% of that width, keeps the first result, binds its listener and renders it. A successful
 * render displays the ad over the current activity, and the show callback emits EVENT_AD_OPEN.
 * Load errors are only logged.
 */
package com.TalmeBex.PaperPackage;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class TTAdInterstitialModule extends ReactContextBaseJavaModule {

    public static final String EVENT_AD_OPEN = "TTADInterstitialAdOpened";
    /**
     * Static, so every instance shares it, and the last module constructed sets the context used
     * for events.
     */
    private static ReactApplicationContext mContext;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private static final String TAG = TTAdInterstitialModule.class.getSimpleName();
    /**
     * Stays 0 until initModule runs.
     */
    private int wWidth;

    public TTAdInterstitialModule(ReactApplicationContext reactContext){
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "TTAdInterstitial";
    }

    public int px2dip(ReactApplicationContext mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @ReactMethod
    public void initModule() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int sWidth = dm.widthPixels; // 标准视图宽度
        wWidth = px2dip(mContext, sWidth);
    }

    @ReactMethod
    public void loadAD(){

        Log.i(TAG, "广告请求 loadAD");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946159659")
                .setAdCount(1)
                .setExpressViewAcceptedSize((float)(wWidth*0.9), 0)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "广告请求失败："+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "广告请求成功");

                // A null or empty result returns early and leaves mTTAd as it was.
                if(ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);

                // Rendering happens asynchronously. The ad appears later in onRenderSuccess, not
                // here.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                // The event name is the same string that TTAdNewInterstitialModule uses, so
                // JavaScript listeners cannot tell which module sent it.
                sendEvent(mContext, EVENT_AD_OPEN, null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Uses the mTTAd field, so it shows whichever ad that field holds when rendering
                // finishes.
                mTTAd.showInteractionExpressAd(getCurrentActivity());
            }
        });
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params)
    {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
