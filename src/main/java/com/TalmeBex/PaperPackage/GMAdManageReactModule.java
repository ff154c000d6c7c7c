/*
 * Lets JavaScript start the mediation SDK's config step early, as the module "GMAdManage".
 * GMLoadConfig checks whether the config is already loaded, and if not it registers a callback.
 * Unlike the ad modules, neither path loads an ad, and the callback only logs the config's
 * arrival.
 */
package com.TalmeBex.PaperPackage;

import android.util.Log;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class GMAdManageReactModule extends ReactContextBaseJavaModule {

    public static final String TAG = "GMAdManageReactModule";
    /**
     * Static; every construction overwrites it with the given context.
     */
    private static ReactApplicationContext mContext;

    public GMAdManageReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "GMAdManage";
    }

    /**
     * Only logs when the config arrives; ad modules that need the config register their own
     * callbacks.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.i(TAG, "load ad 在config 回调中加载广告");
        }
    };

    @ReactMethod
    private void GMLoadConfig() {
        // 判断config配置是否已经存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.i(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            // config配置不存在
            Log.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // 注册config回调监听
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


}
