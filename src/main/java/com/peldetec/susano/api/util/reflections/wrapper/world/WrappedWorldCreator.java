/*
 * Builds WrappedWorld objects and answers their collision-box queries with reflection chosen at
 * construction. For the THIRTEEN compatibility version it scans the blocks around a box through
 * block-level methods; for any other version it calls the WorldServer getCubes method and converts
 * the raw list it returns. The handles of the unused path stay null, so each path must touch only
 * its own group. Every WrappedWorld routes its queries back here.
 */
package com.peldetec.susano.api.util.reflections.wrapper.world;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.peldetec.susano.api.util.math.FloatMath;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedConstructor;
import com.peldetec.susano.api.util.reflections.types.WrappedMethod;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBoxCreator;
import com.peldetec.susano.api.util.reflections.wrapper.entity.WrappedEntityPlayer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class WrappedWorldCreator {
    private final BoundingBoxCreator boundingBoxCreator;
    private final boolean scanBlocks;
    private final WrappedConstructor blockPosition;
    private final WrappedMethod getType;
    private final WrappedMethod getCollisionShape;
    private final WrappedMethod getBoundingBox;
    private final WrappedMethod isEmpty;
    private final WrappedMethod getHandle;
    private final WrappedMethod getCollisionBoxes;

    private final Map<String, WrappedWorld> worlds;

    public WrappedWorldCreator(BoundingBoxCreator boundingBoxCreator, Reflections reflections) {
        this.boundingBoxCreator = boundingBoxCreator;
        this.scanBlocks = reflections.getCompatibilityVersion().equals(Reflections.CompatibilityVersion.THIRTEEN);
        this.getHandle = reflections.getCBClass("CraftWorld").getMethod("getHandle");
        // Single-call path: getCubes returns the colliding boxes, with parameter types taken from
        // the wrapped Entity and AxisAlignedBB classes.
        if (!this.scanBlocks) {
            this.getCollisionBoxes = reflections.getNMSClass("WorldServer").getMethod("getCubes", reflections.getNMSClass("Entity").getParent(), reflections.getNMSClass("AxisAlignedBB").getParent());
            this.blockPosition = null;
            this.getType = null;
            this.getCollisionShape = null;
            this.getBoundingBox = null;
            this.isEmpty = null;
        } else {
            this.getCollisionBoxes = null;
            // Scanning path: boxes are built per block from a BlockPosition, the block data at it
            // and that data's collision shape.
            this.blockPosition = reflections.getNMSClass("BlockPosition").getConstructor(int.class, int.class, int.class);
            this.getType = reflections.getNMSClass("World").getMethod("getType", reflections.getNMSClass("BlockPosition").getParent());
            this.getCollisionShape = reflections.getNMSClass("IBlockData").getMethod("getCollisionShape", reflections.getNMSClass("IBlockAccess").getParent(), reflections.getNMSClass("BlockPosition").getParent());
            // The scan offsets each result by its block coordinates, so these shape bounds are
            // treated as local to the block.
            this.getBoundingBox = reflections.getNMSClass("VoxelShape").getMethod("getBoundingBox");
            this.isEmpty = reflections.getNMSClass("VoxelShape").getMethod("isEmpty");
        }
        this.worlds = Maps.newHashMap();
    }

    /**
     * Reuse is decided by identity, not equals: a cached wrapper is kept only while it holds this
     * very World object, otherwise getHandle is invoked again.
     */
    public WrappedWorld getWrappedWorld(World world) {
        // Cached by world name. A later world with the same name, as after a reload, replaces the
        // wrapper of the old one and its server handle.
        return this.worlds.compute(world.getName(), (name, wrapped) -> wrapped != null && wrapped.getWorld() == world ? wrapped : new WrappedWorld(this, world, this.getHandle.invoke(world)));
    }

    @SuppressWarnings("unchecked")
    List<BoundingBox> getCollisionBoxes(WrappedWorld world, WrappedEntityPlayer player, BoundingBox boundingBox) {
        // Single-call path: the player's server entity and the raw form of the box go to getCubes,
        // and each returned element becomes a BoundingBox through boundingBoxCreator.
        if (!this.scanBlocks)
            return ((List<Object>) this.getCollisionBoxes.invoke(world.getWorldServer(), player.getEntityPlayer(), boundingBox.toRawBB())).stream().map(this.boundingBoxCreator::createBoundingBox).collect(Collectors.toList());
        // 1.13: scan the surrounding blocks and collect their collision shapes
        List<BoundingBox> boxes = Lists.newArrayList();
        // Lower bounds are widened by one block and upper bounds are exclusive. For example, min x
        // 2.3 and max x 3.7 give minX=1 and maxX=4, so blocks 1 to 3 are scanned.
        int minX = (int) FloatMath.floor(boundingBox.getMin().getX()) - 1;
        int maxX = (int) FloatMath.floor(boundingBox.getMax().getX()) + 1;
        // Y follows the same rule: a box from 64.0 to 65.8 gives minY 63 and maxY 66, so layers 63
        // to 65 are scanned.
        int minY = (int) FloatMath.floor(boundingBox.getMin().getY()) - 1;
        int maxY = (int) FloatMath.floor(boundingBox.getMax().getY()) + 1;
        int minZ = (int) FloatMath.floor(boundingBox.getMin().getZ()) - 1;
        int maxZ = (int) FloatMath.floor(boundingBox.getMax().getZ()) + 1;


        // Work grows with box volume: bounds like the 2.3 to 3.7 example on all three axes give
        // three blocks per axis, so 27 block lookups.
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                for (int z = minZ; z < maxZ; ++z) {
                    Block block = world.getWorld().getBlockAt(x, y, z);
                    // Air is skipped before any reflective call, so only non-air blocks cost a
                    // BlockPosition and a shape lookup.
                    if (!block.getType().equals(Material.AIR)) {
                        Object blockPosition = this.blockPosition.newInstance(x, y, z);
                        Object voxelShape = this.getCollisionShape.invoke(this.getType.invoke(world.getWorldServer(), blockPosition), world.getWorldServer(), blockPosition);
                        // Empty shapes add nothing; the rest add their bounding box shifted to the
                        // block's coordinates.
                        if (!(boolean) this.isEmpty.invoke(voxelShape))
                            boxes.add(this.boundingBoxCreator.createBoundingBox(this.getBoundingBox.invoke(voxelShape)).offset(x, y, z));
                    }
                }
            }
        }

        return boxes;
    }
}
