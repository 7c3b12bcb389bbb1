// Stand-in for the Gensee SDK's com.gensee.media.PlaySpeed (the SDK cannot be had).
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(0, 1.0F), SPEED_125(1, 1.25F), SPEED_150(2, 1.5F), SPEED_200(4, 2.0F);

    private final int value;
    final float rate;

    PlaySpeed(int value, float rate) {
        this.value = value;
        this.rate = rate;
    }

    public int getValue() {
        return value;
    }
}
