// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.api;

/** One bidder's answer; the stand-in has no bidding, so it lists none. */
public interface GMAdEcpmInfo {
    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    int getReqBiddingType();

    String getPreEcpm();

    String getLevelTag();

    String getErrorMsg();
}
