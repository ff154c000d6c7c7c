/*
 * Bridges a regular (non-full-screen) interstitial ad from the mediation SDK to React Native
 * JavaScript as the module "RNABUInterstitialAd". loadAD must be called before showAD: it loads a
 * fresh ad at once when the SDK config is present, or registers a config callback that loads it
 * later. showAD displays the stored ad on the main thread when it is ready, and otherwise emits a
 * not-loaded event. The load callback and the show listener report loaded, opened and closed to
 * JavaScript as payload-free device events.
 */
package com.TalmeBex.PaperPackage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GMAdInterstitialModule extends ReactContextBaseJavaModule {

    private static final String TAG = GMAdInterstitialModule.class.getSimpleName();

    /**
     * Overwritten on each loadInteractionAd call; null until the first load, which showAD checks
     * before use.
     */
    private GMInterstitialAd mInterstitialAd;
    /**
     * Static, so the context from the most recently built instance serves every instance of this
     * class.
     */
    private static ReactApplicationContext mReactContext;

    /**
     * These names differ from the full-screen module's names, so JavaScript can tell the two ad
     * kinds apart.
     */
    public static final String EVENT_AD_LOADED = "interstitialAdLoaded";
    public static final String EVENT_AD_OPEN = "interstitialAdOpened";
    public static final String EVENT_AD_CLOSE = "interstitialAdClosed";
    public static final String EVENT_AD_NOT_LOAD = "interstitialAdNotLoad";


    public GMAdInterstitialModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNABUInterstitialAd";
    }

    /**
     * Emits the event on the JS device event emitter; every call here passes null, so only the
     * event name is delivered.
     */
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Runs the deferred load once the SDK reports that its config has arrived; it is registered
     * only from loadAD's else branch.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    /**
     * The SDK config must exist before an ad can load, so this branches between loading now and
     * waiting for mSettingConfigCallback.
     */
    @ReactMethod
    public void loadAD() {
        // 判断config配置是否已经存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            // config配置存在，直接加载插屏广告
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
        // A null ad means loadAD has not produced one yet; showing is attempted only when the SDK
        // reports the ad ready.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            // The display goes through the main looper because it works on the activity's UI,
            // while this method runs on the bridge thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is set immediately before showAd so that this display's
                    // callbacks reach JavaScript.
                    mInterstitialAd.setAdInterstitialListener(interstitialListener);
                    mInterstitialAd.showAd(getCurrentActivity());
                    Logger.e(TAG, "adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                            + mInterstitialAd.getAdNetworkRitId() + "   preEcpm: " + mInterstitialAd.getPreEcpm());
                }
            });
        } else {
            // JavaScript gets an explicit not-loaded event instead of silence when there is
            // nothing to show.
            sendEvent(mReactContext, EVENT_AD_NOT_LOAD, null);
            Log.i(TAG,"interstitialAdNotLoad");
        }
    }

    //加载插屏广告
    public void loadInteractionAd() {
        // A new ad object is created for the given unit id on each call, bound to whatever
        // activity is current at that moment.
        mInterstitialAd = new GMInterstitialAd(getCurrentActivity(), "INTERSTITIAL_AD_UNIT_ID");
        //设置广告请求参数
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇（GDT）时使用
                .setImageAdSize(600, 600)
                .setVolume(0.5f) //设置初始音量
                .build();
        // The failure callback only logs, so JavaScript gets no event when a load fails.
        mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialLoadFail");
            }
            @Override
            public void onInterstitialLoad() {
                // Unlike the full-screen module, there is no separate cached step here, so the
                // loaded event is sent as soon as the load callback fires.
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
                Log.i(TAG, "onInterstitialAdLoad");
            }
        });
    }




    /**
     * Show and close are forwarded to JavaScript as the open and close events; the click, fail,
     * opened and left-application callbacks only log or do nothing.
     */
    GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            sendEvent(mReactContext, EVENT_AD_OPEN, null);
            Log.i(TAG, "onInterstitialShow");
        }
        @Override
        public void onInterstitialShowFail(AdError adError) {
            Log.i(TAG, "onInterstitialShowFail");
        }
        @Override
        public void onInterstitialAdClick() {
            Log.i(TAG, "onInterstitialClick");
        }
        @Override
        public void onInterstitialClosed() {
            sendEvent(mReactContext, EVENT_AD_CLOSE, null);
            Log.i(TAG, "onInterstitialClosed");
        }
        @Override
        public void onAdLeftApplication() {
        }
        @Override
        public void onAdOpened() {
            Log.i(TAG, "onAdOpened");
        }
    };

}
