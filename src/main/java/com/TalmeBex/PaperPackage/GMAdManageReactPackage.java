/*
 * Registers the ad bridge modules and the banner view manager with React Native, handing each one
 * the same application context.
 */
package com.TalmeBex.PaperPackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class GMAdManageReactPackage implements ReactPackage {

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // The list holds six native modules, each registered under the name its getName returns;
        // each constructor stores the context in its class's static field.
        return Arrays.<NativeModule>asList(
                new GMAdManageReactModule(reactContext),
                new GMAdSplashModule(reactContext),
                new GMAdRewardedVideoModule(reactContext),
                new GMAdInterstitialFullModule(reactContext),
                new GMAdInterstitialModule(reactContext),
                new GMAdInterstitialProSplashModule(reactContext) //开屏页插屏广告
        );
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // Supplies the banner ad view manager as the only view manager for JavaScript to render.
        return Arrays.<ViewManager> asList(new RNGMAdBannerManager());
    }

}
