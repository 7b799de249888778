/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the CraftBukkit members that the plug-in reaches by reflection, and the host's part. */
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/**
 * A cell of a world; its type is read from and written to the world.
 */
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The server block of this cell's material: ice is slippery, every other block has the
     * default friction.
     */
    public net.minecraft.server.v1_8_R3.Block getNMSBlock() {
        return new net.minecraft.server.v1_8_R3.Block(this.getType() == Material.ICE ? 0.98F : 0.6F);
    }

    @Override
    public Material getType() {
        return this.world.getType(this.x, this.y, this.z);
    }

    @Override
    public void setType(Material type) {
        this.world.setType(this.x, this.y, this.z, type);
    }

    @Override
    public Location getLocation() {
        return new Location(this.world, this.x, this.y, this.z);
    }

    @Override
    public World getWorld() {
        return this.world;
    }
}
