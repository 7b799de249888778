/*
 * Resolves reflective handles to the server Block frictionFactor field and the CraftBlock
 * getNMSBlock method once per instance, then uses them to wrap Bukkit blocks. createWrappedBlock
 * looks up the block at a location in a world and stores its raw server block and its material.
 * getSlipperiness later reads the friction field from that raw block.
 */
package com.peldetec.susano.api.util.reflections.wrapper.block;

import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.reflections.types.WrappedMethod;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

import org.bukkit.World;

public class WrappedBlockCreator {
    private final WrappedField frictionFactor;
    private final WrappedMethod getNMSBlock;

    public WrappedBlockCreator(Reflections reflections) {
        this.frictionFactor = reflections.getNMSClass("Block").getFieldByName("frictionFactor");
        this.getNMSBlock = reflections.getCBClass("block.CraftBlock").getMethod("getNMSBlock");
    }

    public WrappedBlock createWrappedBlock(BoundingBox boundingBox, Vector3Dv2 location, World world) {
        // The location is turned into a Bukkit block twice, once to fetch the raw server block and
        // once to read its material.
        return new WrappedBlock(this, this.getNMSBlock.invoke(location.toLocation(world).getBlock()), boundingBox, location,
                location.toLocation(world).getBlock().getType());
    }

    float getSlipperiness(WrappedBlock block) {
        return (float) this.frictionFactor.get(block.getRawBlock());
    }
}
