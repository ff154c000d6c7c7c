/*
 * Starts the GroMore mediation SDK with a fixed app id and with the app's label as its name. A
 * static flag makes every later init call do nothing.
 */
package com.TalmeBex.PaperPackage;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * GroMore 聚合广告SDK的初始化（只做一次）
 */
public class GMAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                    .setAppId("5174611")
                    .setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            // Set only after initialize returns, so if initialize throws, the next init call tries
            // again.
            sInit = true;
        }
    }
}
