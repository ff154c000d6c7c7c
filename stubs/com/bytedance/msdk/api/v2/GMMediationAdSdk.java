// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static GMAdConfig sConfig;
    private static final List<GMSettingConfigCallback> sConfigCallbacks = new ArrayList<>();

    /** The config is there at once; the callbacks waiting for it run. */
    public static void initialize(Context context, GMAdConfig config) {
        // Config is ready at once; GroMore fetches it remotely first.
        sConfig = config;
        List<GMSettingConfigCallback> waiting = new ArrayList<>(sConfigCallbacks);
        sConfigCallbacks.clear();
        for (GMSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return sConfig != null;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoadSuccess()) {
            callback.configLoad();
        } else {
            sConfigCallbacks.add(callback);
        }
    }
}
