/*
 * A React Native module named "TTAdNewInterstitial" that preloads a full-screen video ad and shows
 * it on demand. initModule creates the loader and records the screen size in dp. loadAD returns
 * early if an ad is already ready. Otherwise it asks for one, stores it when it loads, and marks
 * it ready only after a video-cached callback arrives. showAD plays the ready ad on the main
 * thread and clears both fields, so the next loadAD fetches a new ad. If nothing is ready, showAD
 * emits EVENT_AD_NOT_LOAD instead. Showing emits EVENT_AD_OPEN; the other callbacks only log.
 */
package com.TalmeBex.PaperPackage;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TTAdNewInterstitialModule extends ReactContextBaseJavaModule {

    public static final String EVENT_AD_OPEN = "TTADInterstitialAdOpened";
    /**
     * Emitted only by showAD, when it has no cached ad to play.
     */
    public static final String EVENT_AD_NOT_LOAD = "TTADInterstitialAdNotLoad";
    private static ReactApplicationContext mContext;
    private TTAdNative mTTAdNative;
    private static final String TAG = TTAdNewInterstitialModule.class.getSimpleName();
    private int wWidth;
    private int wHeight;
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * True only from the cache callback until the ad is shown, so a stored ad that is not yet
     * cached cannot be shown.
     */
    private boolean mIsLoaded = false;

    public TTAdNewInterstitialModule(ReactApplicationContext reactContext){
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "TTAdNewInterstitial";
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
        int sHeight = dm.heightPixels; // 标准视图高度
        wWidth = px2dip(mContext, sWidth);
        // For example, 1080 x 2340 px at density 3.0 gives 360 x 780 dp.
        wHeight = px2dip(mContext, sHeight);
    }

    @ReactMethod
    public void showAD(){
        //在获取到广告后展示
        if (mttFullVideoAd != null && mIsLoaded) {
            // React methods run off the UI thread, so the show is posted to the main looper.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because two quick showAD calls can both pass the outer check.
                    // The second runnable then finds null and returns.
                    if (mttFullVideoAd == null) {
                        return;
                    }
                    mttFullVideoAd.showFullScreenVideoAd(getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Both fields are cleared so that the next loadAD call gets past its early
                    // return and requests a new ad.
                    mttFullVideoAd = null;
                    mIsLoaded = false;
                }
            });
        } else {
            // No ad is shown and no load is started. JavaScript only receives this event.
            sendEvent(mContext, EVENT_AD_NOT_LOAD, null);
            Log.i(TAG, EVENT_AD_NOT_LOAD);
        }
    }

    @ReactMethod
    public void loadAD(){

        // Skips the request only when an ad is stored and cached. A stored ad that is still
        // caching does not stop a new request, and the new result replaces it.
        if(mttFullVideoAd != null && mIsLoaded){
            Log.i(TAG, "新插屏广告已加载");
            return;
        }

        Log.i(TAG, "广告请求 loadAD");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946459813")
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // onError is empty, so a failed load leaves the fields unchanged and sends no event.
        // JavaScript only finds out when showAD emits EVENT_AD_NOT_LOAD.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                // Cleared because this ad replaces any earlier one, so showAD waits for this ad's
                // own cache callback.
                mIsLoaded = false;
                bindAdListener(ad);
            }

            /**
             * 视频缓存成功, 缓存完成后才允许展示广告.
             */
            @Override
            public void onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached");
                mIsLoaded = true;
            }

            /**
             * 视频缓存成功
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i(TAG, "onFullScreenVideoCached");
                // Both cache callback overloads set the flag, so either one allows a show.
                mIsLoaded = true;
            }
        });
    }

    private void bindAdListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
                // Uses the same event name as TTAdInterstitialModule.
                sendEvent(mContext, EVENT_AD_OPEN, null);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "onSkippedVideo");
            }
        });
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params)
    {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
