/*
 * Pairs a Bukkit world with its server-side handle and sends collision-box queries back to the
 * WrappedWorldCreator that built it, which chooses how to compute them.
 */
package com.peldetec.susano.api.util.reflections.wrapper.world;

import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.reflections.wrapper.entity.WrappedEntityPlayer;

import java.util.List;

import org.bukkit.World;

public class WrappedWorld {
    private final WrappedWorldCreator methods;
    private final World world;
    private Object worldServer;

    /**
     * Package-private; instances come from WrappedWorldCreator.getWrappedWorld, which caches them
     * by world name.
     */
    WrappedWorld(WrappedWorldCreator methods, World world, Object worldServer) {
        this.methods = methods;
        this.world = world;
        this.worldServer = worldServer;
    }

    public List<BoundingBox> getCollisionBoxes(WrappedEntityPlayer player, BoundingBox boundingBox) {
        return this.methods.getCollisionBoxes(this, player, boundingBox);
    }

    public World getWorld() {
        return world;
    }

    public Object getWorldServer() {
        return worldServer;
    }
}
