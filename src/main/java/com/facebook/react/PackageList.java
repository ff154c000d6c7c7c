package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.theweflex.react.WeChatPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages that package.json brings, as React Native's autolinking lists them for this app.
 */
public class PackageList {
  /**
   * The host is not used.
   */
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  /**
   * Returns a new list on each call. AppStartTest expects this order, followed by the app's two ad
   * packages.
   */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new SplashScreenReactPackage(),
      new WeChatPackage()
    ));
  }
}
