// Stand-in for the Gensee SDK's com.gensee.player.VideoRate (the SDK cannot be had).
package com.gensee.player;

public enum VideoRate {
    RATE_NORMAL, RATE_LOW
}
