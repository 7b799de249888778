/*
 * Float versions of common math functions, each computed in double by Math and cast to float, plus
 * clamping, degree–radian conversion and signed angle differences.
 */
package com.peldetec.susano.api.util.math;

public class FloatMath {
    public static float PI = 3.1415927f;

    public static float sin(float rad) {
        return (float) Math.sin(rad);
    }

    public static float cos(float rad) {
        return (float) Math.cos(rad);
    }

    public static float acos(float rad) {
        return (float) Math.acos(rad);
    }

    public static float sqrt(float val) {
        return (float) Math.sqrt(val);
    }

    public static float floor(float val) {
        return (float) Math.floor(val);
    }

    public static float clamp(float val, float min, float max) {
        return val <= min ? min : val >= max ? max : val;
    }

    public static float toRadians(float deg) {
        return deg * 0.017453292f;
    }

    public static float toDegrees(float rad) {
        return rad / 0.017453292f;
    }

    /**
     * Returns b minus a wrapped into the range -180 to 180. For a = 350 and b = 10, the raw -340
     * becomes 20. Only one 360 correction is applied, so a raw difference beyond ±540 is not fully
     * wrapped.
     */
    public static float getAngleDiff(float a, float b) {
        float diff = b - a;
        if (diff < -180) diff += 360;
        if (diff > 180) diff -= 360;
        return diff;
    }
}
