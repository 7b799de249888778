package com.peldetec.susano.api.util.reflections.wrapper.bounding_box;

import com.peldetec.susano.api.util.vector.Vector3Dv2;

/**
 * Axis-aligned box in float coordinates. Min and max are exposed mutable vectors, so callers
 * changing them alter this box.
 */
public class BoundingBox {
    private final BoundingBoxCreator methods;
    private Vector3Dv2 min, max;

    BoundingBox(BoundingBoxCreator methods, Vector3Dv2 min, Vector3Dv2 max) {
        this.methods = methods;
        this.min = min;
        this.max = max;
    }

    /**
     * Returns a moved copy and leaves this box unchanged.
     */
    public BoundingBox offset(float x, float y, float z) {
        return new BoundingBox(this.methods, this.min.copy().add(x, y, z), this.max.copy().add(x, y, z));
    }

    /**
     * Grows only on the side the sign points to. For y from 0 to 1.8, expand(0,-0.5,0) gives -0.5
     * to 1.8. Zero leaves that axis alone.
     */
    public BoundingBox expand(float x, float y, float z) {
        float d0 = this.min.getX();
        float d1 = this.min.getY();
        float d2 = this.min.getZ();
        float d3 = this.max.getX();
        float d4 = this.max.getY();
        float d5 = this.max.getZ();

        if (x < 0.0F) {
            d0 += x;
        } else if (x > 0.0F) {
            d3 += x;
        }

        if (y < 0.0F) {
            d1 += y;
        } else if (y > 0.0F) {
            d4 += y;
        }

        if (z < 0.0F) {
            d2 += z;
        } else if (z > 0.0F) {
            d5 += z;
        }

        return new BoundingBox(this.methods, new Vector3Dv2(d0, d1, d2), new Vector3Dv2(d3, d4, d5));
    }

    /**
     * Clips a move of other along X so it stops at this box. For this.min.x=5, other.max.x=4.6 and
     * offsetX=1, the result is 0.4.
     */
    public float calculateXOffset(BoundingBox other, float offsetX) {
        // The overlap tests are strict, so boxes that only touch faces on Y or Z do not block.
        if (other.max.getY() > this.min.getY() && other.min.getY() < this.max.getY() && other.max.getZ() > this.min.getZ() && other.min.getZ() < this.max.getZ()) {
            // Only clips when other starts fully on the near side. If the boxes already overlap on
            // X, the offset passes through unchanged.
            if (offsetX > 0.0 && other.max.getX() <= this.min.getX()) {
                float d1 = this.min.getX() - other.max.getX();

                if (d1 < offsetX) {
                    offsetX = d1;
                }
            } else if (offsetX < 0.0 && other.min.getX() >= this.max.getX()) {
                float d0 = this.max.getX() - other.min.getX();

                if (d0 > offsetX) {
                    offsetX = d0;
                }
            }

            return offsetX;
        } else {
            return offsetX;
        }
    }

    /**
     * Same clipping as calculateXOffset along Y, with overlap tested on X and Z.
     */
    public float calculateYOffset(BoundingBox other, float offsetY) {
        if (other.max.getX() > this.min.getX() && other.min.getX() < this.max.getX() && other.max.getZ() > this.min.getZ() && other.min.getZ() < this.max.getZ()) {
            if (offsetY > 0.0 && other.max.getY() <= this.min.getY()) {
                float d1 = this.min.getY() - other.max.getY();

                if (d1 < offsetY) {
                    offsetY = d1;
                }
            } else if (offsetY < 0.0 && other.min.getY() >= this.max.getY()) {
                float d0 = this.max.getY() - other.min.getY();

                if (d0 > offsetY) {
                    offsetY = d0;
                }
            }

            return offsetY;
        } else {
            return offsetY;
        }
    }

    /**
     * Same clipping as calculateXOffset along Z, with overlap tested on X and Y.
     */
    public float calculateZOffset(BoundingBox other, float offsetZ) {
        if (other.max.getX() > this.min.getX() && other.min.getX() < this.max.getX() && other.max.getY() > this.min.getY() && other.min.getY() < this.max.getY()) {
            if (offsetZ > 0.0 && other.max.getZ() <= this.min.getZ()) {
                float d1 = this.min.getZ() - other.max.getZ();

                if (d1 < offsetZ) {
                    offsetZ = d1;
                }
            } else if (offsetZ < 0.0 && other.min.getZ() >= this.max.getZ()) {
                float d0 = this.max.getZ() - other.min.getZ();

                if (d0 > offsetZ) {
                    offsetZ = d0;
                }
            }

            return offsetZ;
        } else {
            return offsetZ;
        }
    }

    /**
     * Builds a new server-side box each call. Its coordinates are widened from float to double.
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
