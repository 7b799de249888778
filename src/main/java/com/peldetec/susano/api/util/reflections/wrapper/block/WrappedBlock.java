/*
 * Fixed holder for one block's raw server object, bounding box, location and material, built by
 * WrappedBlockCreator. It keeps a reference to that creator, so getSlipperiness reads the friction
 * value reflectively from the raw object on every call instead of storing it.
 */
package com.peldetec.susano.api.util.reflections.wrapper.block;

import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

import org.bukkit.Material;

public class WrappedBlock {
    private final WrappedBlockCreator methods;
    private final Object rawBlock;
    private final BoundingBox boundingBox;
    private final Vector3Dv2 location;
    private final Material material;

    /**
     * Package-private, so blocks are built only through WrappedBlockCreator in this package.
     */
    WrappedBlock(WrappedBlockCreator methods, Object rawBlock, BoundingBox boundingBox, Vector3Dv2 location, Material material) {
        this.methods = methods;
        this.rawBlock = rawBlock;
        this.boundingBox = boundingBox;
        this.location = location;
        this.material = material;
    }

    public float getSlipperiness() {
        return this.methods.getSlipperiness(this);
    }

    public WrappedBlockCreator getMethods() {
        return methods;
    }

    public Object getRawBlock() {
        return rawBlock;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public Vector3Dv2 getLocation() {
        return location;
    }

    public Material getMaterial() {
        return material;
    }
}
