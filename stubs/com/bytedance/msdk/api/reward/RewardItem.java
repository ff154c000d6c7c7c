// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    float getAmount();
}
