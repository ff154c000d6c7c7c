/*
 * Full-screen activity that loads a splash ad into its container and finishes itself when the ad
 * ends or cannot be shown. onCreate inflates the layout, sizes the ad to the screen minus 80dp of
 * height and starts the load. On a successful load the ad is shown in the container. Load failure,
 * timeout, show failure, skip and dismiss each call goToMainActivity, which finishes with a fade
 * and returns to the activity beneath. The listener must be set before loading so that the display
 * callbacks reach it.
 */
package com.TalmeBex.PaperPackage;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.List;

public class GMAdSplashActivity extends Activity {
    private static final String TAG = "GMAdSplashActivity";
    /**
     * Load timeout in milliseconds, passed to the slot; when it is exceeded, onAdLoadTimeout
     * closes the screen.
     */
    private static final int AD_TIME_OUT = 4000;
    private GMSplashAd mSplashAd;
    private RelativeLayout mSplashContainer;
    private int adWidth;
    private int adHeight;
    //开屏广告是否已经加载
    private boolean mHasLoaded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化，获取开屏所需的尺寸
        setContentView(R.layout.activity_splash);
        //center container
        mSplashContainer = findViewById(R.id.splash_container);
        // With no launch intent the layout is still shown, but no size is computed and no ad is
        // requested.
        if (getIntent() == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();

        float density = dm.density;

        adWidth = dm.widthPixels;
        // Height in pixels is the screen height minus 80dp; for example, at density 3 with a
        // 1920px screen, 1920 - 240 = 1680.
        adHeight = dm.heightPixels - (int)(80 * density);
        loadSplashAd();
    }
    private void loadSplashAd() {
        //创建开屏广告对象并请求广告，对请求回调的广告作渲染处理
        mSplashAd = new GMSplashAd(this, "887677980");
        // Set before loadAd so the show, skip and dismiss callbacks of the loaded ad reach
        // mSplashAdListener.
        mSplashAd.setAdSplashListener(mSplashAdListener);
        // Slot uses the computed pixel size and the 4000 ms timeout, with button type and download
        // type both 1.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(adWidth, adHeight)
                .setTimeOut(AD_TIME_OUT)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        // Extra network request info built from two fixed IDs and passed to loadAd together with
        // the slot.
        PangleNetworkRequestInfo networkRequestInfo = new PangleNetworkRequestInfo("5174611", "887481805");
        mSplashAd.loadAd(adSlot, networkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (mSplashAd != null) {
                    List<GMAdEcpmInfo> list = mSplashAd.getMultiBiddingEcpm();
                    if (list != null && !list.isEmpty()) {
                        for (GMAdEcpmInfo ecpmInfo : list) {
                            Log.i(TAG, "多阶+client相关信息 AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId()+
                                    "  AdNetworkRitId:"+ecpmInfo.getAdNetworkRitId()+
                                    "  ReqBiddingType:"+ecpmInfo.getReqBiddingType() +
                                    "  PreEcpm:"+ecpmInfo.getPreEcpm()+"  LevelTag:"+ecpmInfo.getLevelTag()+
                                    "  ErrorMsg:"+ecpmInfo.getErrorMsg());
                        }
                    }
                    // Renders the ad into the container; the screen now stays open until the
                    // listener reports skip, dismiss or show failure.
                    mSplashAd.showAd(mSplashContainer);
                    Logger.e(TAG, "adNetworkPlatformId: " + mSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mSplashAd.getAdNetworkRitId() + "   preEcpm: " + mSplashAd.getPreEcpm());
                    if (null != mSplashAd) {
                        Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
                    }
                }
                Log.i(TAG, "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                // Marks loading as finished before leaving, the same as the timeout path does.
                mHasLoaded = true;
                Log.i(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                if (null != mSplashAd) {
                    Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
                }
                // A failed load leaves at once, so the user is never kept on an empty splash
                // screen.
                goToMainActivity();

            }

            @Override
            public void onAdLoadTimeout() {
                mHasLoaded = true;
                Log.i(TAG, "开屏广告加载超时.......");
                if (null != mSplashAd) {
                    Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
                }
                goToMainActivity();
            }
        });
    }
    /**
     * Package-private field; the skip, dismiss and show-failure callbacks all close the screen,
     * while click and show only log.
     */
    GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
            goToMainActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            goToMainActivity();
        }
    };
    /**
     * 关闭开屏页，回到主页面
     */
    private void goToMainActivity() {
        // finish is followed by the fade override, so the return to the previous activity fades
        // instead of using the default transition.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


}
