/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the CraftBukkit members that the plug-in reaches by reflection, and the host's part. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Holds the world's blocks (every cell not set is air) and entities.
 */
public class CraftWorld implements World {
    private final String name;
    private final WorldServer handle = new WorldServer(this);
    /**
     * Keys are [x, y, z] lists; unlike a CraftBukkit world, there are no chunks or height limits.
     */
    private final Map<List<Integer>, Material> blocks = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    public WorldServer getHandle() {
        return this.handle;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public List<Player> getPlayers() {
        return this.entities.stream().filter(Player.class::isInstance).map(Player.class::cast).collect(Collectors.toList());
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(this.entities);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        // A new block on each call without loading chunks, unlike CraftBukkit, which reads the
        // chunk.
        return new CraftBlock(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return this.blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            this.blocks.remove(Arrays.asList(x, y, z));
        } else {
            this.blocks.put(Arrays.asList(x, y, z), type);
        }
    }

    public void addEntity(Entity entity) {
        this.entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        this.entities.remove(entity);
    }
}
