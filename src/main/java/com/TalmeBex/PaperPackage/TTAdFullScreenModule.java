/*
 * A React Native module named "TTAdFullScreen" that loads a full-screen video ad and then shows it
 * when asked, reporting progress to JavaScript as device events. initModule must run first,
 * because it creates the loader that loadAD uses. loadAD emits the start-load event, then asks for
 * the ad. On success it stores the ad, binds a close listener, sets mIsLoaded and emits the loaded
 * event. On failure it emits the error event. showAD plays the stored ad on the main thread and
 * drops the reference, so each successful load allows one show. Closing the ad emits the close
 * event.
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

public class TTAdFullScreenModule extends ReactContextBaseJavaModule {

    /**
     * Static, so every instance shares it, and the most recently constructed module sets the
     * context that events go through.
     */
    private static ReactApplicationContext mReactContext;
    public static final String EVENT_AD_START_LOAD = "BUAdFullScreenAdStartLoad";
    public static final String EVENT_AD_LOADED = "BUAdFullScreenAdLoaded";
    public static final String EVENT_AD_ERROR = "BUAdFullScreenAdError";
    public static final String EVENT_AD_CLOSE = "BUAdFullScreenAdClose";

    private TTFullScreenVideoAd mTTAd;
    /**
     * Set to false at the start of each loadAD and set to true only in the load-success callback.
     */
    private boolean mIsLoaded = false;
    private TTAdNative mTTAdNative;
    private static final String TAG = TTAdFullScreenModule.class.getSimpleName();
    /**
     * Screen width in dp, filled in by initModule.
     */
    private int wWidth;

    public TTAdFullScreenModule(ReactApplicationContext reactContext){
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "TTAdFullScreen";
    }

    public int px2dip(ReactApplicationContext mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params)
    {
        // Each event is emitted with null params, so JavaScript tells events apart only by name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @ReactMethod
    public void initModule() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mReactContext);

        DisplayMetrics dm = mReactContext.getResources().getDisplayMetrics();
        int sWidth = dm.widthPixels; // 标准视图宽度
        // Rounds to the nearest dp. For example, 1080 px at density 3.0 gives 360.
        wWidth = px2dip(mReactContext, sWidth);
    }

    @ReactMethod
    public void loadAD(){

        Log.i(TAG, "全屏广告请求 loadAD");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945811881")
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Reset before the request, so an ad kept from an earlier load cannot be shown until this
        // request succeeds.
        mIsLoaded = false;
        sendEvent(mReactContext, EVENT_AD_START_LOAD, null);

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int errCode, String msg) {
                sendEvent(mReactContext, EVENT_AD_ERROR, null);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(TAG, "全屏广告请求成功：");
                mTTAd = ad;

                bindAdListener(ad);
                mIsLoaded = true;
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @ReactMethod
    public void showAD(){
        // Two checks are needed: mTTAd is cleared after a show, and mIsLoaded is cleared when a
        // new load starts.
        if(null != mTTAd && mIsLoaded) {
            // React methods run off the UI thread, so the show is posted to the main looper.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the runnable runs later. If showAD is called twice
                    // quickly, both calls pass the outer check, but the second runnable finds null
                    // and returns.
                    if (mTTAd == null) {
                        return;
                    }
                    mTTAd.showFullScreenVideoAd(getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Clearing the reference limits each loaded ad to one show. mIsLoaded stays
                    // true, but the null check still blocks showAD.
                    mTTAd = null;
                }
            });
        }
        else
        {
            Log.i(TAG, "请先加载全屏广告");
            Log.i(TAG, "mIsLoaded" + String.valueOf(mIsLoaded));
        }
    }

    private void bindAdListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // Close is the only interaction reported to JavaScript; the other callbacks do
                // nothing.
                sendEvent(mReactContext, EVENT_AD_CLOSE, null);
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }
}
