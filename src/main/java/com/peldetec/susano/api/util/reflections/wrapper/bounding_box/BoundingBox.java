/*
 * Axis-aligned box given by a min and a max corner. offset and expand build new BoundingBox
 * objects rather than changing this one. The calculate offset methods shorten another box's
 * proposed move along one axis so it stops at this box's face. The stored creator lets toRawBB
 * rebuild a server box from the corners.
 */
package com.peldetec.susano.api.util.reflections.wrapper.bounding_box;

import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class BoundingBox {
    private final BoundingBoxCreator methods;
    private Vector3Dv2 min, max;

    BoundingBox(BoundingBoxCreator methods, Vector3Dv2 min, Vector3Dv2 max) {
        this.methods = methods;
        this.min = min;
        this.max = max;
    }

    public BoundingBox offset(float x, float y, float z) {
        return new BoundingBox(this.methods, this.min.copy().add(x, y, z), this.max.copy().add(x, y, z));
    }

    /**
     * Grows the box only on the side given by each sign, and a zero leaves that axis alone. For a
     * box spanning y 64 to 65.8, expand(0, -0.5, 0) gives y 63.5 to 65.8.
     */
    public BoundingBox expand(float x, float y, float z) {
        float minX = this.min.getX();
        float minY = this.min.getY();
        float minZ = this.min.getZ();
        float maxX = this.max.getX();
        float maxY = this.max.getY();
        float maxZ = this.max.getZ();

        if (x < 0.0F) {
            minX += x;
        } else if (x > 0.0F) {
            maxX += x;
        }

        if (y < 0.0F) {
            minY += y;
        } else if (y > 0.0F) {
            maxY += y;
        }

        if (z < 0.0F) {
            minZ += z;
        } else if (z > 0.0F) {
            maxZ += z;
        }

        return new BoundingBox(this.methods, new Vector3Dv2(minX, minY, minZ), new Vector3Dv2(maxX, maxY, maxZ));
    }

    /**
     * The cap applies only if other overlaps this box strictly on Y and Z and lies fully on the
     * near side of X in the direction of travel. Otherwise offsetX comes back unchanged. With this
     * min X 5, other max X 4.7 and offsetX 0.5, the gap 0.3 is returned.
     */
    public float calculateXOffset(BoundingBox other, float offsetX) {
        if (other.max.getY() > this.min.getY() && other.min.getY() < this.max.getY() && other.max.getZ() > this.min.getZ() && other.min.getZ() < this.max.getZ()) {
            if (offsetX > 0.0 && other.max.getX() <= this.min.getX()) {
                float distance = this.min.getX() - other.max.getX();

                if (distance < offsetX) {
                    offsetX = distance;
                }
            } else if (offsetX < 0.0 && other.min.getX() >= this.max.getX()) {
                float distance = this.max.getX() - other.min.getX();

                if (distance > offsetX) {
                    offsetX = distance;
                }
            }

            return offsetX;
        } else {
            return offsetX;
        }
    }

    /**
     * Same rule on the Y axis, with overlap checked on X and Z. With this max Y 64, other min Y
     * 64.2 and offsetY -0.5, the gap -0.2 is larger than -0.5, so -0.2 is returned.
     */
    public float calculateYOffset(BoundingBox other, float offsetY) {
        if (other.max.getX() > this.min.getX() && other.min.getX() < this.max.getX() && other.max.getZ() > this.min.getZ() && other.min.getZ() < this.max.getZ()) {
            if (offsetY > 0.0 && other.max.getY() <= this.min.getY()) {
                float distance = this.min.getY() - other.max.getY();

                if (distance < offsetY) {
                    offsetY = distance;
                }
            } else if (offsetY < 0.0 && other.min.getY() >= this.max.getY()) {
                float distance = this.max.getY() - other.min.getY();

                if (distance > offsetY) {
                    offsetY = distance;
                }
            }

            return offsetY;
        } else {
            return offsetY;
        }
    }

    /**
     * Same rule on the Z axis, with overlap checked on X and Y; a zero offset is always returned
     * as is.
     */
    public float calculateZOffset(BoundingBox other, float offsetZ) {
        if (other.max.getX() > this.min.getX() && other.min.getX() < this.max.getX() && other.max.getY() > this.min.getY() && other.min.getY() < this.max.getY()) {
            if (offsetZ > 0.0 && other.max.getZ() <= this.min.getZ()) {
                float distance = this.min.getZ() - other.max.getZ();

                if (distance < offsetZ) {
                    offsetZ = distance;
                }
            } else if (offsetZ < 0.0 && other.min.getZ() >= this.max.getZ()) {
                float distance = this.max.getZ() - other.min.getZ();

                if (distance > offsetZ) {
                    offsetZ = distance;
                }
            }

            return offsetZ;
        } else {
            return offsetZ;
        }
    }

    /**
     * Builds a new server box object from the current corners on each call.
     */
    public Object toRawBB() {
        return this.methods.getRaw(min, max);
    }

    @Override
    public String toString() {
        return this.min.toString() + " " + this.max.toString();
    }

    public Vector3Dv2 getMin() {
        return min;
    }

    public Vector3Dv2 getMax() {
        return max;
    }
}
