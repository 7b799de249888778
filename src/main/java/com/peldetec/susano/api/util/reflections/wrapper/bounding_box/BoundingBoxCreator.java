/*
 * Bridges BoundingBox and the server's AxisAlignedBB class through reflection. The constructor
 * resolves the six-double constructor and the six corner fields once, choosing field names by
 * compatibility version. createBoundingBox(Object) reads those fields as floats into min and max
 * vectors, and getRaw goes the other way for toRawBB. A round trip therefore passes through float
 * and can lose the precision of the server's double values.
 */
package com.peldetec.susano.api.util.reflections.wrapper.bounding_box;

import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedConstructor;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class BoundingBoxCreator {
    private final WrappedConstructor aabb;
    private final WrappedField minX, minY, minZ, maxX, maxY, maxZ;

    public BoundingBoxCreator(Reflections reflections) {
        this.aabb = reflections.getNMSClass("AxisAlignedBB").getConstructor(double.class, double.class, double.class, double.class, double.class, double.class);
        // THIRTEEN reads fields named minX to maxZ. Every other version reads a to f, mapped in
        // order to minX, minY, minZ, maxX, maxY, maxZ.
        if (!reflections.getCompatibilityVersion().equals(Reflections.CompatibilityVersion.THIRTEEN)) {
            this.minX = reflections.getNMSClass("AxisAlignedBB").getFieldByName("a");
            this.minY = reflections.getNMSClass("AxisAlignedBB").getFieldByName("b");
            this.minZ = reflections.getNMSClass("AxisAlignedBB").getFieldByName("c");
            this.maxX = reflections.getNMSClass("AxisAlignedBB").getFieldByName("d");
            this.maxY = reflections.getNMSClass("AxisAlignedBB").getFieldByName("e");
            this.maxZ = reflections.getNMSClass("AxisAlignedBB").getFieldByName("f");
        } else {
            this.minX = reflections.getNMSClass("AxisAlignedBB").getFieldByName("minX");
            this.minY = reflections.getNMSClass("AxisAlignedBB").getFieldByName("minY");
            this.minZ = reflections.getNMSClass("AxisAlignedBB").getFieldByName("minZ");
            this.maxX = reflections.getNMSClass("AxisAlignedBB").getFieldByName("maxX");
            this.maxY = reflections.getNMSClass("AxisAlignedBB").getFieldByName("maxY");
            this.maxZ = reflections.getNMSClass("AxisAlignedBB").getFieldByName("maxZ");
        }
    }

    public BoundingBox createBoundingBox(Vector3Dv2 min, Vector3Dv2 max) {
        return new BoundingBox(this, min, max);
    }

    public BoundingBox createBoundingBox(Object rawBB) {
        // Each field is fetched with the FLOAT conversion and cast, so the returned box holds
        // float corners.
        return this.createBoundingBox(new Vector3Dv2((float) this.minX.getConvert(rawBB, WrappedField.ConvertType.FLOAT),
                        (float) this.minY.getConvert(rawBB, WrappedField.ConvertType.FLOAT),
                        (float) this.minZ.getConvert(rawBB, WrappedField.ConvertType.FLOAT)),
                new Vector3Dv2((float) this.maxX.getConvert(rawBB, WrappedField.ConvertType.FLOAT),
                        (float) this.maxY.getConvert(rawBB, WrappedField.ConvertType.FLOAT),
                        (float) this.maxZ.getConvert(rawBB, WrappedField.ConvertType.FLOAT)));
    }

    /**
     * Package-private; reached only through BoundingBox.toRawBB, which passes its own min and max.
     */
    Object getRaw(Vector3Dv2 min, Vector3Dv2 max) {
        return this.aabb.newInstance(min.getX(), min.getY(), min.getZ(), max.getX(), max.getY(), max.getZ());
    }
}
