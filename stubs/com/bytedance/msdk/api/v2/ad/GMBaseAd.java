// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** What the stand-in's ads share: loading, readiness and the mediation's report. */
public abstract class GMBaseAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Activity mActivity;
    private final String mAdUnitId;
    private boolean mReady;

    protected GMBaseAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    /** Answers on the main looper: fails before initialize, with no activity or no ad unit id; else loads. */
    protected void load(final Consumer<AdError> onFail, final Runnable onLoad) {
        mHandler.post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                onFail.accept(new AdError(AdError.ERROR_CODE_NOT_INIT, "GroMore is not initialized"));
            } else if (mActivity == null || TextUtils.isEmpty(mAdUnitId)) {
                onFail.accept(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "no activity or ad unit id"));
            } else {
                mReady = true;
                onLoad.run();
            }
        });
    }

    /** Ready from a load until the ad is shown. */
    public boolean isReady() {
        return mReady;
    }

    protected void shown() {
        mReady = false;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.emptyList();
    }

    public List<String> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    /**
     * These return fixed values here; GroMore gives the loaded ad's network and eCPM.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return mAdUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }
}
