/*
 * Bridges a full-screen interstitial ad from the mediation SDK to React Native JavaScript as the
 * module "RNABUInterstitialProAd". JavaScript calls loadAD first, which builds and loads a fresh
 * ad at once if the SDK config is present, or waits for the config callback to do it. JavaScript
 * then calls showAD, which displays the ad on the main thread only if the stored ad reports ready.
 * Progress goes back to JavaScript as device events with no payload: loaded once the ad is cached,
 * opened and closed from the show listener, and not-loaded when showAD finds nothing to show. The
 * ad held in mInterstitialAd is the state that loading, showing and the listener share.
 */
package com.TalmeBex.PaperPackage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GMAdInterstitialFullModule extends ReactContextBaseJavaModule {

    private static final String TAG = GMAdInterstitialFullModule.class.getSimpleName();

    /**
     * Replaced on every loadInteractionAd call, so showAD always acts on the most recent request;
     * it stays null until the first load starts.
     */
    private GMInterstitialFullAd mInterstitialAd;
    /**
     * Static, so each new instance overwrites it, and every instance of this class emits events
     * through the context passed in last.
     */
    private static ReactApplicationContext mReactContext;

    /**
     * Event names that JavaScript subscribes to; they reach the JS side through the device event
     * emitter in sendEvent.
     */
    public static final String EVENT_AD_LOADED = "interstitialProAdLoaded";
    public static final String EVENT_AD_OPEN = "interstitialProAdOpened";
    public static final String EVENT_AD_CLOSE = "interstitialProAdClosed";
    public static final String EVENT_AD_NOT_LOAD = "interstitialProAdNotLoad";


    public GMAdInterstitialFullModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNABUInterstitialProAd";
    }

    /**
     * Emits the named event on the JS device event emitter; every caller here passes null, so
     * listeners receive the name with no data.
     */
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Used only when the config had not loaded yet at loadAD time; when the SDK reports the
     * config, the deferred load runs from here.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    /**
     * The load needs the mediation config, so this runs it at once when the config is present and
     * otherwise hands the same load to mSettingConfigCallback.
     */
    @ReactMethod
    public void loadAD() {
        // 判断config配置是否已经存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            // config配置存在，直接加载插全屏广告
            loadInteractionAd();
        } else {
            // config配置不存在
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // 注册config回调监听，在回调中加载广告
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @ReactMethod
    public void showAD() {
        // Both checks run on the calling thread; a null ad means no load has started yet, and
        // showing is attempted only when the SDK reports the ad ready.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            // Showing touches the activity's views, so the work is posted to the main looper
            // rather than run on the bridge thread that called this method.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is attached just before showing, so the open and close events
                    // belong to this display.
                    mInterstitialAd.setAdInterstitialFullListener(interstitialListener);
                    mInterstitialAd.showAd(getCurrentActivity());
                    Logger.e(TAG, "adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                            + mInterstitialAd.getAdNetworkRitId() + "   preEcpm: " + mInterstitialAd.getPreEcpm());
                }
            });
        } else {
            // Tells JavaScript that nothing could be shown; no retry or load is started here.
            sendEvent(mReactContext, EVENT_AD_NOT_LOAD, null);
            Log.i(TAG,"interstitialProAdNotLoad");
        }
    }

    //加载插全屏广告
    public void loadInteractionAd() {
        // Each call creates a new ad object for the given unit id against the current activity and
        // drops the previous one.
        mInterstitialAd = new GMInterstitialFullAd(getCurrentActivity(), "INTERSTITIAL_FULL_AD_UNIT_ID");
        //设置广告请求参数
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇（GDT）时使用
                .setImageAdSize(600, 600)
                .setVolume(0.5f) //设置初始音量
                .build();
        // The result arrives asynchronously; the failure and plain-load callbacks only log, so
        // JavaScript hears nothing until caching finishes.
        mInterstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialFullLoadFail");
            }
            @Override
            public void onInterstitialFullAdLoad() {
                Log.i(TAG, "onInterstitialFullAdLoad");
            }
            @Override
            public void onInterstitialFullCached() {
                Log.i(TAG, "onInterstitialFullCached");
                // The loaded event waits for the cached callback rather than
                // onInterstitialFullAdLoad, so JavaScript gets its cue to call showAD only after
                // the material is stored.
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
            }
        });
    }




    /**
     * Only the show and close callbacks reach JavaScript, as the open and close events; every
     * other callback, including the reward and video ones, just logs or does nothing.
     */
    GMInterstitialFullAdListener interstitialListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            sendEvent(mReactContext, EVENT_AD_OPEN, null);
            Log.i(TAG, "onInterstitialFullShow");
        }
        @Override
        public void onInterstitialFullShowFail(AdError adError) {
            Log.i(TAG, "onInterstitialFullShowFail");
        }
        @Override
        public void onInterstitialFullClick() {
            Log.i(TAG, "onInterstitialFullClick");
        }
        @Override
        public void onInterstitialFullClosed() {
            sendEvent(mReactContext, EVENT_AD_CLOSE, null);
            Log.i(TAG, "onInterstitialFullClosed");
        }
        @Override
        public void onAdLeftApplication() {
        }
        @Override
        public void onAdOpened() {
            Log.i(TAG, "onAdOpened");
        }
        @Override
        public void onVideoComplete() {
        }
        @Override
        public void onVideoError() {
            Log.i(TAG, "onVideoError");
        }
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
        }
        @Override
        public void onSkippedVideo() {
            Log.i(TAG, "onSkippedVideo");
        }
    };




}
