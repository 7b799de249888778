/*
 * Mutable float pair, filled from a Location as yaw in x and pitch in y. Its chainable arithmetic
 * changes this instance in place and returns it, so copy gives an independent instance to work on
 * first, and toVector3D turns the angles into a direction.
 */
package com.peldetec.susano.api.util.vector;

import com.peldetec.susano.api.util.math.FloatMath;

import org.bukkit.Location;

public class Vector2Dv2 {
    private float x;
    private float y;

    public Vector2Dv2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2Dv2(Location location) {
        this(location.getYaw(), location.getPitch());
    }

    public Vector2Dv2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2Dv2 add(Vector2Dv2 vector) {
        return this.add(vector.x, vector.y);
    }

    public Vector2Dv2 add(float amount) {
        return this.add(amount, amount);
    }

    public Vector2Dv2 subtract(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2Dv2 subtract(Vector2Dv2 vector) {
        return this.subtract(vector.x, vector.y);
    }

    public Vector2Dv2 subtract(float amount) {
        return this.subtract(amount, amount);
    }

    public Vector2Dv2 multiply(float x, float y) {
        this.x *= x;
        this.y *= y;
        return this;
    }

    public Vector2Dv2 multiply(Vector2Dv2 vector) {
        return this.multiply(vector.x, vector.y);
    }

    public Vector2Dv2 multiply(float amount) {
        return this.multiply(amount, amount);
    }

    /**
     * Dividing by zero follows float rules and gives infinity or NaN instead of throwing.
     */
    public Vector2Dv2 divide(float x, float y) {
        this.x /= x;
        this.y /= y;
        return this;
    }

    public Vector2Dv2 divide(Vector2Dv2 vector) {
        return this.divide(vector.x, vector.y);
    }

    public Vector2Dv2 divide(float amount) {
        return this.divide(amount, amount);
    }

    public Vector2Dv2 copy() {
        return new Vector2Dv2(this.x, this.y);
    }

    /**
     * Treats x as yaw and y as pitch in degrees: x = -cos(pitch)·sin(yaw), y = -sin(pitch), z =
     * cos(pitch)·cos(yaw). Yaw 0 with pitch 0 gives (0, 0, 1), pitch 90 gives (0, -1, 0), and the
     * length is 1 up to rounding.
     */
    public Vector3Dv2 toVector3D() {
        float xz = FloatMath.cos(FloatMath.toRadians(this.getY()));
        return new Vector3Dv2(-xz * FloatMath.sin(FloatMath.toRadians(this.getX())), -FloatMath.sin(FloatMath.toRadians(this.getY())), xz * FloatMath.cos(FloatMath.toRadians(this.getX())));
    }

    public float length() {
        return FloatMath.sqrt(lengthSquared());
    }

    /**
     * Skips the square root, for comparing against a squared threshold.
     */
    public float lengthSquared() {
        return this.x * this.x + this.y * this.y;
    }

    public Vector2Dv2 setX(float x) {
        this.x = x;
        return this;
    }

    public Vector2Dv2 setY(float y) {
        this.y = y;
        return this;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
