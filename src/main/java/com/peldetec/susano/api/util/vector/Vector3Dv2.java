/*
 * Holds a position or velocity as three floats and converts it to and from Bukkit locations and to
 * a horizontal pair. Each setter and arithmetic method writes into the instance and returns it for
 * chaining, so one shared instance changes for every holder.
 */
package com.peldetec.susano.api.util.vector;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Mutable triple. Arithmetic methods change this instance and return it, so call copy() to keep
 * the original.
 */
public class Vector3Dv2 {
    /**
     * Floats, so doubles from a Location lose precision: 64.1 comes back from toLocation as about
     * 64.09999847.
     */
    private float x;
    private float y;
    private float z;

    public Vector3Dv2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3Dv2(Location location) {
        this((float) location.getX(), (float) location.getY(), (float) location.getZ());
    }

    /**
     * The pair's x and y become the horizontal x and z, and y is 0.
     */
    public Vector3Dv2(Vector2Dv2 vector) {
        this(vector.getX(), 0, vector.getY());
    }

    public Vector3Dv2 add(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /**
     * Passing this vector itself works: its values are read into parameters before any field
     * changes, so v.add(v) doubles v and v.subtract(v) zeroes it.
     */
    public Vector3Dv2 add(Vector3Dv2 vector) {
        return this.add(vector.x, vector.y, vector.z);
    }

    public Vector3Dv2 subtract(float x, float y, float z) {
        return this.add(-x, -y, -z);
    }

    public Vector3Dv2 subtract(Vector3Dv2 vector) {
        return this.subtract(vector.x, vector.y, vector.z);
    }

    /**
     * Scales each axis by its own factor; for a uniform scale pass the same factor three times.
     */
    public Vector3Dv2 multiply(float x, float y, float z) {
        this.x *= x;
        this.y *= y;
        this.z *= z;
        return this;
    }

    public Vector3Dv2 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /**
     * The only way to keep a value before an arithmetic call changes it.
     */
    public Vector3Dv2 copy() {
        return new Vector3Dv2(this.x, this.y, this.z);
    }

    /**
     * The horizontal part: x stays x and z becomes y.
     */
    public Vector2Dv2 toVector2D() {
        return new Vector2Dv2(this.x, this.z);
    }

    /**
     * Widens the floats back to doubles, keeping any float rounding; yaw and pitch are 0.
     */
    public Location toLocation(World world) {
        return new Location(world, this.x, this.y, this.z);
    }

    @Override
    public String toString() {
        // Float formatting, so whole numbers print with .0, as in (1.0, 63.0, -2.0), which
        // PluginTest matches.
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }

    public Vector3Dv2 setX(float x) {
        this.x = x;
        return this;
    }

    public Vector3Dv2 setY(float y) {
        this.y = y;
        return this;
    }

    public Vector3Dv2 setZ(float z) {
        this.z = z;
        return this;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
