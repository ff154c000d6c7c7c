/*
 * A React Native view that holds one GroMore banner ad. The setters fill in the slot id and size,
 * and loadBanner then loads at once or, if the mediation SDK's config is not loaded yet, waits for
 * it. When the ad loads, its view replaces any child and is measured and laid out by hand. Load,
 * show and close are reported to JavaScript as events aimed at this view's id.
 */
package com.TalmeBex.PaperPackage;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * GroMore 聚合 Banner 广告视图，由 RNGMAdBannerManager 创建，事件发给 JS 中对应的视图
 */
public class GMAdBanner extends FrameLayout {
    private static final String TAG = "GMAdBanner";
    /**
     * Supplies both the current activity the ad is built with and the JS module that events go
     * through.
     */
    private final ReactContext mContext;
    /**
     * Replaced on every load, so only the latest ad's view and callbacks are referenced here.
     */
    private GMBannerAd mBannerAd;
    private String mAdSlotID;
    private int mAdWidth;
    private int mAdHeight;

    public GMAdBanner(ReactContext context) {
        super(context);
        mContext = context;
    }

    public void setAdSlotID(String adSlotID) {
        mAdSlotID = adSlotID;
    }

    public void setAdWidth(int adWidth) {
        mAdWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        mAdHeight = adHeight;
    }

    /**
     * Registered only when loadBanner finds the config missing; it then does the same load that
     * loadBanner would have done directly.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.i(TAG, "load ad 在config 回调中加载广告");
            loadBannerAd();
        }
    };

    /**
     * The slot id and size are read only inside loadBannerAd, which may run later from the config
     * callback, so the setters must have been called before this point.
     */
    public void loadBanner() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBannerAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadBannerAd() {
        mBannerAd = new GMBannerAd(mContext.getCurrentActivity(), mAdSlotID);
        mBannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                sendEvent(RNGMAdBannerManager.EVENT_AD_SHOW);
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                // The banner view is taken off before JavaScript hears of the close, so the view
                // is already empty when the event arrives.
                removeAllViews();
                sendEvent(RNGMAdBannerManager.EVENT_AD_CLOSED);
            }
        });
        // Uses the width and height last given to the setters. Both are 0 if the setters were
        // never called.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setImageAdSize(mAdWidth, mAdHeight)
                .build();
        mBannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // A failure is only logged. No event reaches JavaScript, which therefore never
                // gets a loaded event for this attempt.
                Log.i(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onAdLoaded() {
                // Sent before the ad's view is attached. GroMoreAdTest expects this event to come
                // before the show event.
                sendEvent(RNGMAdBannerManager.EVENT_AD_LOADED);
                View view = mBannerAd.getBannerView();
                // Clearing the children first means a second load replaces the earlier banner
                // instead of stacking another one on it.
                removeAllViews();
                addView(view);
                // React Native 不会为原生加入的子视图布局，这里按本视图的大小手动布局
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                // Uses this view's current size. If the view has not been laid out yet, getWidth
                // and getHeight are 0, and the banner is measured and laid out at 0×0.
                view.layout(0, 0, getWidth(), getHeight());
            }
        });
    }

    private void sendEvent(String eventName) {
        // getId is the React tag of this view. A banner made with tag 7 sends every event to 7.
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), eventName, null);
    }
}
