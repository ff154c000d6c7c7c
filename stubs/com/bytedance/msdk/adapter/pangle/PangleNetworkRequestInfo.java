// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.adapter.pangle;

/** Pangle's ids for a fallback request; the stand-in serves its ads itself and doesn't use them. */
public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adUnitId) {
    }
}
