/*
 * Registers five native modules with React Native, constructing each one with the same application
 * context. It supplies no view managers.
 */
package com.TalmeBex.PaperPackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class TTAdPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        return Arrays.asList(new TTAdInterstitialModule(reactContext), new TTAdRewardVideoModule(reactContext) , new TTAdFullScreenModule(reactContext), new TTAdSplashModule(reactContext), new TTAdNewInterstitialModule(reactContext));
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // Returns an empty list because none of these modules provides a native UI view.
        return Arrays.asList();
    }
}
