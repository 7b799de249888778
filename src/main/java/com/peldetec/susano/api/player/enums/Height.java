/*
 * Two fixed float heights, one standing and one sneaking, read through getValue.
 */
package com.peldetec.susano.api.player.enums;

public enum Height {
    STANDING(1.8f),
    SNEAKING(1.65f);

    private final float value;

    Height(float value) {
        this.value = value;
    }

    public float getValue() {
        return this.value;
    }
}
