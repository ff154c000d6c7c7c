/*
 * React activity that hosts the "KnowledgePaper" component and shows the splash screen before
 * super.onCreate builds the React view.
 */
package com.TalmeBex.PaperPackage;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);  // 这里展示开屏图
    super.onCreate(savedInstanceState);
  }
  /**
   * 返回要加载的React主页面模块名称
   */
  @Override
  protected String getMainComponentName() {
    return "KnowledgePaper";
  }
}
