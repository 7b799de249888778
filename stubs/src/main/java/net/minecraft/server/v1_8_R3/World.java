/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return this.world;
    }

    /**
     * The full-block boxes of the non-air blocks in every cell that the box touches.
     */
    public List<AxisAlignedBB> getCubes(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> cubes = new ArrayList<>();
        for (int x = (int) Math.floor(box.a); x <= (int) Math.floor(box.d); x++) {
            for (int y = (int) Math.floor(box.b); y <= (int) Math.floor(box.e); y++) {
                for (int z = (int) Math.floor(box.c); z <= (int) Math.floor(box.f); z++) {
                    if (this.world.getType(x, y, z) != Material.AIR) {
                        cubes.add(new AxisAlignedBB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return cubes;
    }
}
