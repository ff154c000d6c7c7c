/*
 * Application that owns the React Native host and reports app foreground and background changes to
 * JavaScript. The host uses the autolinked packages plus two manually added ad packages, turns
 * developer support off and loads "index" as the JS entry. onCreate initializes SoLoader, then
 * registers a front/back helper whose callbacks emit "onAppResume" or "onAppBackground". They emit
 * only when a React context already exists; otherwise the change goes unreported.
 */
package com.TalmeBex.PaperPackage;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support is always off, so the bundled JavaScript is used rather than a
          // development server.
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();  // 此处提供了一般RN组件包
          // These two packages are not autolinked, so they are appended by hand after the
          // generated list.
          packages.add( new TTAdPackage());  // 注册穿山甲模块包
          packages.add(new GMAdManageReactPackage());  // 注册集成的聚合广告 SDK包
          return packages;
        }
        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {  // 重写 Application 的初始化方法
    super.onCreate();  // 调用父类的 onCreate 方法
    SoLoader.init(this, false);  // 初始化 SoLoader，参数为 Application 的 Context 实例和 boolean 值
    new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
      @Override
      public void onFront() {
        Log.i("MainApplication", "应用切到前台处理");
        // The React context is null until React has loaded, and a transition that happens before
        // then is dropped.
        ReactContext currentReactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if(currentReactContext != null) {
          sendEvent(currentReactContext, "onAppResume", null);
        }
      }

      @Override
      public void onBack() {
        Log.i("MainApplication", "应用切到后台处理");
        ReactContext currentReactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if(currentReactContext != null) {
          sendEvent(currentReactContext, "onAppBackground", null);
        }
      }
    });
  }
  private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }

  private static void initializeFlipper(Context context) {
  }
}
