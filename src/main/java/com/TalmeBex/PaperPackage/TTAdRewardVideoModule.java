/*
 * Bridges a rewarded video ad to React Native in three calls: initModule creates the ad loader,
 * loadAD fetches an ad, and showAD plays it on the main thread. Load callbacks store the ad, mark
 * it ready through mIsLoaded and emit the loaded event so JavaScript knows showAD will work. A
 * listener bound to each loaded ad emits the rewarded event once the reward is verified.
 */
package com.TalmeBex.PaperPackage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TTAdRewardVideoModule extends ReactContextBaseJavaModule {

    /**
     * Created in initModule and used by loadAD, so initModule must be called first.
     */
    private TTAdNative mTTAdNative;

    private static final String TAG = TTAdRewardVideoModule.class.getSimpleName();
    private static ReactApplicationContext mReactContext;
    private int wWidth;
    /**
     * showAD needs this set together with a stored ad; only the cached callbacks set it.
     */
    private boolean mIsLoaded = false;
    private TTRewardVideoAd mttRewardVideoAd;

    public static final String EVENT_AD_LOADED = "BUAdRewardedVideoAdLoaded";
    public static final String EVENT_AD_ERROR = "rewardedVideoAdError";
    public static final String EVENT_AD_HAS_EXPIRED = "rewardedVideoAdHasExpired";
    public static final String EVENT_AD_HAS_SHOWN = "rewardedVideoAdHasShown";
    public static final String EVENT_REWARDED = "BUAdrewardedVideoAdRewarded";

    public TTAdRewardVideoModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    /**
     * Pushes a named event to JavaScript listeners through the device event emitter; every call
     * here passes null params.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactMethod
    public void initModule() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mReactContext);
        int w = mReactContext.getResources().getDisplayMetrics().widthPixels;
        wWidth = px2dip(mReactContext, w);
    }

    @ReactMethod
    public void loadAD() {
        Log.i(TAG, "激励广告请求 loadAD");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945731649")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // The load callback stores the ad and clears the ready flag; a later cached callback sets
        // it again and announces the ad.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "激励广告请求失败：" + message);
            }

            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
                Log.i(TAG, "激励广告请求成功：");
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                mIsLoaded = true;
                Log.i(TAG, "激励广告请求成功：");
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mIsLoaded = false;
                mttRewardVideoAd = ttRewardVideoAd;
                bindAdListener(ttRewardVideoAd);
            }
        });
    }

    @ReactMethod
    public void showAD() {
        if (mttRewardVideoAd != null && mIsLoaded) {
            // React methods run off the main thread, so the show call is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Re-checked because two quick showAD calls both post a runnable, and the
                    // first clears the field before the second runs.
                    if (mttRewardVideoAd == null) {
                        return;
                    }
                    mttRewardVideoAd.showRewardVideoAd(getCurrentActivity());
                    // Cleared so each loaded ad plays at most once; another loadAD is required
                    // before the next show.
                    mttRewardVideoAd = null;
                }
            });
        }
    }

    @Override
    public String getName() {
        return "TTAdRewardVideo";
    }

    /**
     * Only reward verification is forwarded to JavaScript; the other interaction callbacks are
     * left empty.
     */
    private void bindAdListener(TTRewardVideoAd ad) {
        //设置广告互动监听回调
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() { }

            @Override
            public void onAdVideoBarClick() { }

            @Override
            public void onAdClose() { }

            @Override
            public void onVideoComplete() { }

            @Override
            public void onVideoError() { }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                       String rewardName, int errorCode, String errorMsg) {
                //视频广告完整播放，并且奖励验证服务器返回奖励有效时会回调此方法
                if (rewardVerify) {
                    // Amount and name are not forwarded; JavaScript receives just the event.
                    sendEvent(mReactContext, EVENT_REWARDED, null);
                }
            }

            @Override
            public void onSkippedVideo() { }
        });
    }

    /**
     * Adds 0.5 before truncating to round non-negative results to the nearest integer: 1080 px at
     * density 2.75 is 392.7, plus 0.5 is 393.2, cast to 393.
     */
    public int px2dip(ReactApplicationContext context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
