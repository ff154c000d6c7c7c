/*
 * Drives each GroMore module and the banner view manager the way JavaScript would, after
 * initTTAdSdk has run in @Before. Each test checks the order of events on the mocked emitter, or
 * on the view-event module for the banner, and what happens once onHostDestroy leaves no current
 * activity.
 */
package com.TalmeBex.PaperPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InOrder;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Set;

/** GroMore's ads as JavaScript drives them through GMAdManageReactPackage, once initTTAdSdk has run. */
public class GroMoreAdTest extends ReactTestCase {
    /**
     * A new package for each test, since JUnit makes a new instance of this class for every test
     * method.
     */
    private final GMAdManageReactPackage gmAdPackage = new GMAdManageReactPackage();

    /**
     * Runs before each test and idles the looper, so GroMore's config is already there when a test
     * first loads.
     */
    @Before
    public void initTTAdSdk() {
        TTAdSplashModule ttAdSplash = module(new TTAdPackage(), "TTAdSplash");
        ttAdSplash.initTTAdSdk();
        idle();
    }

    @Test
    public void rewardedVideoLoadsPlaysThroughAndFailsWithoutActivity() {
        GMAdRewardedVideoModule rewarded = module(gmAdPackage, "RNABUDRewardedVideo");
        rewarded.loadAD();
        idle();
        verify(emitter).emit(GMAdRewardedVideoModule.EVENT_AD_LOADED, null);
        rewarded.showAD();
        // Showing is expected to run the whole ad, from open through reward to close, within this
        // one idle.
        idle();
        InOrder inOrder = inOrder(emitter);
        inOrder.verify(emitter).emit(GMAdRewardedVideoModule.EVENT_AD_OPEN, null);
        inOrder.verify(emitter).emit(GMAdRewardedVideoModule.EVENT_REWARDED, null);
        inOrder.verify(emitter).emit(GMAdRewardedVideoModule.EVENT_CLOSE, null);
        rewarded.showAD();
        // A second show after the first has played is expected to report not-ready. A played ad
        // must be loaded again.
        verify(emitter).emit(GMAdRewardedVideoModule.EVENT_AD_NOT_READY, null);

        // After onHostDestroy there is no current activity, so the next load is expected to fail
        // with a load-error event.
        reactContext.onHostDestroy();
        rewarded.loadAD();
        idle();
        verify(emitter).emit(GMAdRewardedVideoModule.EVENT_AD_LOAD_ERROR, null);
    }

    @Test
    public void interstitialFullOpensAndClosesOnceLoaded() {
        GMAdInterstitialFullModule interstitial = module(gmAdPackage, "RNABUInterstitialProAd");
        interstitial.showAD();
        // A show before any load is expected to report not-loaded at once, without idling the
        // looper.
        verify(emitter).emit(GMAdInterstitialFullModule.EVENT_AD_NOT_LOAD, null);
        interstitial.loadAD();
        idle();
        verify(emitter).emit(GMAdInterstitialFullModule.EVENT_AD_LOADED, null);
        interstitial.showAD();
        idle();
        InOrder inOrder = inOrder(emitter);
        inOrder.verify(emitter).emit(GMAdInterstitialFullModule.EVENT_AD_OPEN, null);
        inOrder.verify(emitter).emit(GMAdInterstitialFullModule.EVENT_AD_CLOSE, null);
    }

    @Test
    public void interstitialOpensAndClosesOnceLoaded() {
        GMAdInterstitialModule interstitial = module(gmAdPackage, "RNABUInterstitialAd");
        interstitial.showAD();
        verify(emitter).emit(GMAdInterstitialModule.EVENT_AD_NOT_LOAD, null);
        interstitial.loadAD();
        idle();
        verify(emitter).emit(GMAdInterstitialModule.EVENT_AD_LOADED, null);
        interstitial.showAD();
        idle();
        InOrder inOrder = inOrder(emitter);
        inOrder.verify(emitter).emit(GMAdInterstitialModule.EVENT_AD_OPEN, null);
        inOrder.verify(emitter).emit(GMAdInterstitialModule.EVENT_AD_CLOSE, null);
    }

    /**
     * The test expects this module to show the ad as soon as it is cached, without showAD, and to
     * emit nothing to JavaScript. It checks this through the module's own log tag.
     */
    @Test
    public void interstitialProSplashShowsItselfOnceCached() {
        GMAdInterstitialProSplashModule interstitial = module(gmAdPackage, "RNABUInterstitialProSplashAd");
        interstitial.loadAD();
        idle();
        assertTrue(ShadowLog.getLogsForTag("GMAdInterstitialProSplashModule").stream()
                .anyMatch(item -> item.msg.equals("onInterstitialFullShow")));
        verifyNoInteractions(emitter);
    }

    @Test
    public void splashShowsTheAdFinishesWhenSkippedOrDismissedAndNeedsAnActivity() {
        GMAdSplashModule gmAdSplash = module(gmAdPackage, "RNABUDSplash");
        gmAdSplash.showAD();
        GMAdSplashActivity skipped = startedActivity(GMAdSplashActivity.class);
        idle();
        ViewGroup container = skipped.findViewById(R.id.splash_container);
        // One child holds the ad. Clicking the first view inside it is expected to skip the ad and
        // finish the activity.
        assertEquals(1, container.getChildCount());
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(skipped.isFinishing());

        gmAdSplash.showAD();
        GMAdSplashActivity dismissed = startedActivity(GMAdSplashActivity.class);
        idle();
        // The second splash is left alone after loading, so it is still running.
        assertFalse(dismissed.isFinishing());
        // Moves the main looper four seconds ahead. By then the ad is expected to have dismissed
        // itself and finished the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dismissed.isFinishing());

        reactContext.onHostDestroy();
        gmAdSplash.showAD();
        // With no current activity, showAD is expected to start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerLoadsRendersAndClosesForItsView() {
        RNGMAdBannerManager manager = (RNGMAdBannerManager) gmAdPackage.createViewManagers(reactContext).get(0);
        // 7 is the React tag. Every event this banner sends must carry it.
        GMAdBanner banner = manager.createView(7, new ThemedReactContext(reactContext, activity), null, null, null);
        // The slot id and a 320×50 size go through the manager's property setters, as JavaScript
        // props would.
        manager.updateProperties(banner, new ReactStylesDiffMap(
                JavaOnlyMap.of("adSlotID", "947452003", "adWidth", 320, "adHeight", 50)));
        // The banner is put in the activity's layout before loading, because onAdLoaded sizes the
        // ad from the banner's own width and height.
        activity.setContentView(banner);
        manager.receiveCommand(banner, manager.getCommandsMap().get("loadBanner"), null);
        idle();
        InOrder inOrder = inOrder(viewEvents);
        // Loaded must come before show, as GMAdBanner sends the loaded event before the ad view is
        // attached.
        inOrder.verify(viewEvents).receiveEvent(7, RNGMAdBannerManager.EVENT_AD_LOADED, null);
        inOrder.verify(viewEvents).receiveEvent(7, RNGMAdBannerManager.EVENT_AD_SHOW, null);

        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The close click is expected to send the closed event to tag 7 and to leave the banner
        // with no children.
        verify(viewEvents).receiveEvent(7, RNGMAdBannerManager.EVENT_AD_CLOSED, null);
        assertEquals(0, banner.getChildCount());
        // The exported event names differ from the event constants checked above, and only these
        // three are expected.
        assertEquals(Set.of("onAdLoaded", "onAdRender", "onUserCloseAd"),
                manager.getExportedCustomDirectEventTypeConstants().keySet());
    }
}
