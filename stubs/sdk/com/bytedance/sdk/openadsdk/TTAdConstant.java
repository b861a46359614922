// Stand-in for the ad SDK (an outside ad service, not rebuilt): serves a plain placeholder ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { GAME_GIFT_BONUS }
}
