/*
 * Drives each Pangle module from TTAdPackage the way JavaScript would, after initTTAdSdk has run
 * in @Before. verify without a count means exactly once, so the double showAD calls check that a
 * second show gives no second reward, close or open. The splash and permission tests also cover a
 * missing current activity.
 */
package com.TalmeBex.PaperPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Pangle's ads as JavaScript drives them through TTAdPackage, once initTTAdSdk has run. */
public class PangleAdTest extends ReactTestCase {
    private final TTAdPackage ttAdPackage = new TTAdPackage();
    private TTAdSplashModule ttAdSplash;

    @Before
    public void initTTAdSdk() {
        ttAdSplash = module(ttAdPackage, "TTAdSplash");
        ttAdSplash.initTTAdSdk();
        idle();
    }

    @Test
    public void rewardVideoLoadsAndRewardsWhenShown() {
        TTAdRewardVideoModule reward = module(ttAdPackage, "TTAdRewardVideo");
        reward.initModule();
        reward.loadAD();
        idle();
        verify(emitter).emit(TTAdRewardVideoModule.EVENT_AD_LOADED, null);
        reward.showAD();
        reward.showAD();
        idle();
        verify(emitter).emit(TTAdRewardVideoModule.EVENT_REWARDED, null);
    }

    @Test
    public void fullScreenLoadsAndClosesWhenShownOnce() {
        TTAdFullScreenModule fullScreen = module(ttAdPackage, "TTAdFullScreen");
        fullScreen.initModule();
        fullScreen.loadAD();
        idle();
        verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_LOADED, null);
        fullScreen.showAD();
        fullScreen.showAD();
        idle();
        verify(emitter).emit(TTAdFullScreenModule.EVENT_AD_CLOSE, null);
    }

    @Test
    public void expressInterstitialRendersAndOpensOnLoad() {
        TTAdInterstitialModule interstitial = module(ttAdPackage, "TTAdInterstitial");
        interstitial.initModule();
        interstitial.loadAD();
        idle();
        verify(emitter).emit(TTAdInterstitialModule.EVENT_AD_OPEN, null);
    }

    @Test
    public void newInterstitialOpensOnlyOnceLoaded() {
        TTAdNewInterstitialModule interstitial = module(ttAdPackage, "TTAdNewInterstitial");
        interstitial.initModule();
        interstitial.showAD();
        // Reported at once, with no looper idle, when nothing has been loaded yet.
        verify(emitter).emit(TTAdNewInterstitialModule.EVENT_AD_NOT_LOAD, null);
        interstitial.loadAD();
        idle();
        interstitial.showAD();
        interstitial.showAD();
        idle();
        verify(emitter).emit(TTAdNewInterstitialModule.EVENT_AD_OPEN, null);
    }

    @Test
    public void splashShowsTheAdAndFinishesWhenSkippedAndNeedsAnActivity() {
        ttAdSplash.showSplashAd();
        SplashActivity splash = startedActivity(SplashActivity.class);
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // One child holds the ad, and the splash stays open until the click inside it.
        assertEquals(1, container.getChildCount());
        assertFalse(splash.isFinishing());
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());

        reactContext.onHostDestroy();
        ttAdSplash.showSplashAd();
        // With no current activity, showSplashAd is expected to start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkAndRequestPermissionAsksOnlyForMissingPermissions() throws Exception {
        callReactMethod(ttAdSplash, "checkAndRequestPermission");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test expects request code 1024 and exactly the two missing permissions, in this
        // order.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        reactContext.onHostDestroy();
        // With no current activity, this call is only expected not to throw.
        callReactMethod(ttAdSplash, "checkAndRequestPermission");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(granted);
        callReactMethod(ttAdSplash, "checkAndRequestPermission");
        // When both permissions are already granted, the call is expected to make no request.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
