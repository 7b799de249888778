/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the CraftBukkit members that the plug-in reaches by reflection, and the host's part. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {
    protected final net.minecraft.server.v1_8_R3.Entity entity;

    public CraftEntity(net.minecraft.server.v1_8_R3.Entity entity) {
        this.entity = entity;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return this.entity;
    }

    @Override
    public int getEntityId() {
        return this.entity.getId();
    }

    @Override
    public Location getLocation() {
        return new Location(this.getWorld(), this.entity.locX, this.entity.locY, this.entity.locZ, this.entity.yaw, this.entity.pitch);
    }

    @Override
    public World getWorld() {
        return this.entity.world.getWorld();
    }
}
