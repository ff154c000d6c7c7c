/*
 * Starts the Pangle SDK once, with a fixed app id and with the app's label as its name, and hands
 * out the SDK's ad manager.
 */
package com.TalmeBex.PaperPackage;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK的初始化（只做一次）与 TTAdManager 的获取
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Does not call init. It only returns what TTAdSdk.getAdManager gives.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("5174611")
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            // Set after TTAdSdk.init returns, so later calls skip the SDK and a failed init is
            // tried again.
            sInit = true;
        }
    }
}
