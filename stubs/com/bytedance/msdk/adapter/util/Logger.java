// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
