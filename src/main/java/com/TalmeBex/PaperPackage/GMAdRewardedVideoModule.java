/*
 * Loads and shows a rewarded video ad through the mediation ad SDK for JavaScript, which calls it
 * as "RNABUDRewardedVideo" and gets each stage back as a device event. loadAD either loads at
 * once, when the SDK config is present, or registers a config callback that loads once the config
 * arrives. loadRewardAD keeps a cached ready ad or builds a new ad and slot; its callbacks set
 * loadSuccess and emit loaded or failed events. showAD applies the same readiness check, then
 * attaches the display listener and shows the ad on the main thread. Closing the ad clears
 * loadSuccess, so the next load builds a fresh ad.
 */
package com.TalmeBex.PaperPackage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class GMAdRewardedVideoModule extends ReactContextBaseJavaModule {
    private static final String TAG = GMAdRewardedVideoModule.class.getSimpleName();
    /**
     * Static and overwritten by every constructor, so all instances send events through the
     * context of the most recently built module.
     */
    private static ReactApplicationContext mReactContext = null;
    private GMRewardAd mRewardAd;
    /**
     * Set true by the load and cache callbacks and false by load failure or ad close; together
     * with isReady it decides whether an ad is reused or shown.
     */
    private boolean loadSuccess;
    /**
     * Event names that JavaScript subscribes to on the device event emitter; every emit in this
     * class sends null params.
     */
    public static final String EVENT_AD_LOAD_ERROR = "rewardedVideoAdFailedToLoad";
    public static final String EVENT_AD_LOADED = "rewardedVideoAdLoaded";
    public static final String EVENT_AD_NOT_READY = "rewardedVideoAdNotReady";
    public static final String EVENT_AD_OPEN = "rewardedVideoAdOpened";
    public static final String EVENT_CLOSE = "rewardedVideoAdClosed";
    public static final String EVENT_REWARDED = "rewardedVideoAdRewarded";
    public GMAdRewardedVideoModule(
            ReactApplicationContext context
    ) {
        super(context);
        mReactContext = context;
    }
    /**
     * Registered only by loadAD when no config is present yet; configLoad then starts the real
     * load, so JavaScript calls loadAD the same way in both cases.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadRewardAD();
        }
    };
    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @ReactMethod
    public void loadAD() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            //有配置，直接加载
            loadRewardAD();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //无配置，先请求配置，在config 回调中加载广告
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    public void loadRewardAD() {
        // Returns early when a loaded, ready ad is already held, so a repeated loadAD does not
        // throw away a cached ad. After a close, loadSuccess is false, so the next call gets past
        // this check and builds a new ad.
        if(loadSuccess&&mRewardAd!=null&&mRewardAd.isReady()){
            Log.e(TAG,"激励视频已缓存");
            return;
        }
        // Replaces mRewardAd on every call that gets past the check, bound to whatever activity is
        // current at that moment.
        mRewardAd = new GMRewardAd(getCurrentActivity(), "947452002");
        // Slot settings: muted with volume 0, a reward amount of 1, rendering on a SurfaceView.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()

                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setRewardAmount(1)
                .setUseSurfaceView(true)
                .build();
        mRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG,"onRewardVideoCached....缓存成功" + mRewardAd.isReady());
                loadSuccess = true;
                sendEvent(mReactContext, EVENT_AD_LOADED, null);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // The flag is already true at this stage, but showAD also requires isReady, so
                // showing still waits for the ad to report ready.
                loadSuccess = true;
                // Logs the bidding eCPM details for each candidate; a null or empty list just
                // skips the logging.
                List<GMAdEcpmInfo> list = mRewardAd.getMultiBiddingEcpm();
                if (list != null && !list.isEmpty()) {
                    for (GMAdEcpmInfo ecpmInfo : list) {
                        Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()+
                                "  AdNetworkRitId:"+ecpmInfo.getAdNetworkRitId()+
                                "  ReqBiddingType:"+ecpmInfo.getReqBiddingType() +
                                "  PreEcpm:"+ecpmInfo.getPreEcpm()+"  LevelTag:"+ecpmInfo.getLevelTag()+
                                "  ErrorMsg:"+ecpmInfo.getErrorMsg());
                    }
                }

                Log.e(TAG, "load RewardVideo ad success !" + mRewardAd.isReady());

                if (null != mRewardAd) {
                    Log.d(TAG, "reward ad loadinfos: " + mRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                // A failure clears the flag and reports to JavaScript; nothing here retries, so a
                // new loadAD call is needed.
                loadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + error.code+ ", " + error.message);
                if (null != mRewardAd) {
                    Log.d(TAG, "reward ad loadinfos: " + mRewardAd.getAdLoadInfoList());
                }
                sendEvent(mReactContext, EVENT_AD_LOAD_ERROR, null);
            }
        });

    }

    @ReactMethod
    public void showAD() {
        // When this check fails, no show is attempted and JavaScript gets the not-ready event
        // instead.
        if(loadSuccess&&mRewardAd!=null&&mRewardAd.isReady()) {
            // React methods run off the UI thread, so the show is posted to the main looper.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is attached right before each show, so its open, reward and
                    // close events belong to this display.
                    mRewardAd.setRewardAdListener(mRewardedAdListener);
                    mRewardAd.showRewardAd(getCurrentActivity());
                    Logger.e(TAG, "adNetworkPlatformId: " + mRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mRewardAd.getAdNetworkRitId() + "   preEcpm: " + mRewardAd.getPreEcpm());
                }
            });
        } else {
            Log.d(TAG, "请先加载广告");
            sendEvent(mReactContext, EVENT_AD_NOT_READY, null);
        }
    }
    /**
     * Turns display callbacks into JavaScript events; click, skip, completion, video-error and
     * show-fail callbacks only log or do nothing.
     */
    private GMRewardedAdListener mRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            sendEvent(mReactContext, EVENT_AD_OPEN, null);
            Log.d(TAG, "onRewardedAdShow");
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            // A null error is logged as code 0 with an empty message.
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + (error != null ? error.thirdSdkErrorCode : 0)  + ", errMsg: " + (error!= null? error.thirdSdkErrorMessage : ""));
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            sendEvent(mReactContext, EVENT_CLOSE, null);
            // Clearing the flag after close makes the next loadRewardAD create a new ad instead of
            // returning early.
            loadSuccess = false;
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG, "onRewardVerify");
            // The reward event comes only from reward verification, separately from the close
            // event.
            sendEvent(mReactContext, EVENT_REWARDED, null);
        }

    };

    @Override
    public String getName() {
        return "RNABUDRewardedVideo";
    }
}
