/*
 * Robolectric tests of how the app starts up. They check that AppFrontBackHelper reports front and
 * back at the outermost activity starts and stops, that the React Native host gives exactly five
 * packages in a fixed order whose module and view-manager names form a known set, and that both
 * WeChat entry activities finish once the WeChat module is registered.
 */
package com.TalmeBex.PaperPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.TalmeBex.PaperPackage.wxapi.WXEntryActivity;
import com.TalmeBex.PaperPackage.wxapi.WXPayEntryActivity;
import com.theweflex.react.WeChatModule;
import com.theweflex.react.WeChatPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppStartTest extends ReactTestCase {

    @Test
    public void appGoesToFrontWithFirstStartedActivityAndBackWithLastStopped() {
        AppFrontBackHelper.OnAppStatusListener listener = mock(AppFrontBackHelper.OnAppStatusListener.class);
        new AppFrontBackHelper().register(RuntimeEnvironment.getApplication(), listener);

        // Starting the first activity takes the count from 0 to 1, so onFront is expected right
        // here.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        verify(listener).onFront();
        // A second activity that starts and stops only moves the count 1→2→1, so no callback fires
        // for it.
        Robolectric.buildActivity(Activity.class).create().start().stop();
        first.stop();
        verify(listener).onBack();
        // Exactly one onFront and one onBack are allowed. Any extra edge, such as front firing for
        // the second activity, fails here.
        verifyNoMoreInteractions(listener);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hostHandsReactNativeEveryPackageAndTheNamesJavaScriptUses() throws Exception {
        ReactNativeHost host = new MainApplication().getReactNativeHost();
        // getPackages is not public on ReactNativeHost, so it is reached by reflection and made
        // accessible.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(host);

        // The three packages that PackageList lists come first, then the app's own Pangle and
        // GroMore packages.
        assertEquals(5, packages.size());
        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(1) instanceof SplashScreenReactPackage);
        assertTrue(packages.get(2) instanceof WeChatPackage);
        assertTrue(packages.get(3) instanceof TTAdPackage);
        assertTrue(packages.get(4) instanceof GMAdManageReactPackage);
        Set<String> names = new HashSet<>();
        // subList(1, …) skips MainReactPackage, so the set holds only the names that the other
        // four packages export.
        for (ReactPackage reactPackage : packages.subList(1, packages.size())) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                names.add(module.getName());
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                names.add(manager.getName());
            }
        }
        // Compared as a whole set, so adding, removing or renaming any module or view manager in
        // those four packages fails this test.
        assertEquals(Set.of("SplashScreen", "RCTWeChat",
                "TTAdInterstitial", "TTAdRewardVideo", "TTAdFullScreen", "TTAdSplash", "TTAdNewInterstitial",
                "GMAdManage", "RNABUDSplash", "RNABUDRewardedVideo", "RNABUInterstitialProAd",
                "RNABUInterstitialAd", "RNABUInterstitialProSplashAd", "RNABUADBannerView"), names);
    }

    @Test
    public void weChatEntriesHandTheirIntentToTheRegisteredModuleAndFinish() {
        WeChatModule weChat = module(new WeChatPackage(), "RCTWeChat");
        weChat.initialize();
        Callback registered = mock(Callback.class);
        // The test expects the callback to be invoked with null and false.
        weChat.registerApp("wx0000000000000000", "", registered);
        verify(registered).invoke(null, false);

        // Each entry activity is built with this intent, and each is expected to be finishing once
        // create returns.
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }
}
