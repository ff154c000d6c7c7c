/*
 * Drives Pangle and GroMore ad modules before TTAdSplash.initTTAdSdk and again after it, through
 * the mocked emitter and the GroMore log. Before init, a Pangle load is expected to report an
 * error, both splash activities to finish at once, and a GroMore load to wait silently. After
 * init, the waiting GroMore load is expected to complete and Pangle loads to succeed.
 */
package com.TalmeBex.PaperPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.mockito.InOrder;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the ad jobs do before JavaScript has called TTAdSplash.initTTAdSdk, and once it has. */
public class BeforeInitTest extends ReactTestCase {

    /**
     * The messages logged under one tag, in order, as ShadowLog kept them during this test.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void pangleLoadsFailAndGroMoreLoadsWaitUntilInitTTAdSdk() throws Exception {
        TTAdPackage ttAdPackage = new TTAdPackage();
        TTAdFullScreenModule fullScreen = module(ttAdPackage, "TTAdFullScreen");
        TTAdSplashModule ttAdSplash = module(ttAdPackage, "TTAdSplash");
        GMAdManageReactPackage gmAdPackage = new GMAdManageReactPackage();
        GMAdRewardedVideoModule rewarded = module(gmAdPackage, "RNABUDRewardedVideo");
        GMAdManageReactModule manage = module(gmAdPackage, "GMAdManage");
        GMAdSplashModule gmAdSplash = module(gmAdPackage, "RNABUDSplash");

        fullScreen.initModule();
        fullScreen.loadAD();
        idle();
        InOrder inOrder = inOrder(emitter);
        inOrder.verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_START_LOAD, null);
        // Start-load and then error, in that order: a Pangle load before init fails but still
        // announces that it started.
        inOrder.verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_ERROR, null);

        ttAdSplash.showSplashAd();
        SplashActivity splash = startedActivity(SplashActivity.class);
        idle();
        // With no SDK started, the splash activity is expected to finish on its own rather than
        // show an ad.
        assertTrue(splash.isFinishing());

        gmAdSplash.showAD();
        GMAdSplashActivity gmSplash = startedActivity(GMAdSplashActivity.class);
        idle();
        assertTrue(gmSplash.isFinishing());

        rewarded.loadAD();
        callReactMethod(manage, "GMLoadConfig");
        idle();
        // Any event whose name starts with "rewardedVideoAd" fails this check. The rewarded load
        // must neither load nor fail while the config is absent.
        verify(emitter, never()).emit(startsWith("rewardedVideoAd"), any());
        // At this point only the GMLoadConfig call has logged, and once: the message that the
        // config is missing and being requested.
        assertEquals(List.of("load ad 当前config配置不存在，正在请求config配置...."), log(GMAdManageReactModule.TAG));

        // The test expects this call to also bring up GroMore's config. The rewarded load that was
        // waiting then emits its loaded event, and the waiting GMLoadConfig callback logs.
        ttAdSplash.initTTAdSdk();
        idle();
        verify(emitter).emit(GMAdRewardedVideoModule.EVENT_AD_LOADED, null);
        callReactMethod(manage, "GMLoadConfig");
        // Three lines in order: the earlier missing-config message, then the callback's message,
        // then the message from the second GMLoadConfig, which now finds the config present.
        assertEquals(List.of("load ad 当前config配置不存在，正在请求config配置....", "load ad 在config 回调中加载广告",
                "load ad 当前config配置存在，直接加载广告"), log(GMAdManageReactModule.TAG));

        fullScreen.loadAD();
        idle();
        verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_LOADED, null);
        fullScreen.showAD();
        idle();
        // The same full-screen module that failed before init is expected to load, show and close
        // now, without a second initModule call.
        verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_CLOSE, null);
    }
}
