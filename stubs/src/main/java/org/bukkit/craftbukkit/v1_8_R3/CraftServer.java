/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the CraftBukkit members that the plug-in reaches by reflection, and the host's part. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * The server; the plug-in reads its version from this class's package.
 */
public class CraftServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<World> worlds = new CopyOnWriteArrayList<>();

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public List<World> getWorlds() {
        return this.worlds;
    }

    public CraftWorld createWorld(String name) {
        CraftWorld world = new CraftWorld(name);
        this.worlds.add(world);
        return world;
    }

    /**
     * Loads the plug-in whose plugin.yml is on the class path, from its main class, and enables it.
     */
    public Plugin loadPlugin() throws IOException, ReflectiveOperationException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
            String main = reader.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow(() -> new IOException("plugin.yml has no main")).substring(5).trim();
            Plugin plugin = (Plugin) Class.forName(main).getDeclaredConstructor().newInstance();
            this.pluginManager.enablePlugin(plugin);
            return plugin;
        }
    }

    /**
     * Builds and links the server player, its connection, network manager and channel, puts the
     * player in the world and fires PlayerJoinEvent.
     */
    public CraftPlayer joinPlayer(CraftWorld world, double x, double y, double z) {
        EntityPlayer handle = new EntityPlayer(world.getHandle(), x, y, z);
        new PlayerConnection(new NetworkManager(), handle);
        CraftPlayer player = new CraftPlayer(handle);
        world.addEntity(player);
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Fires PlayerKickEvent, then the player quits.
     */
    public void kickPlayer(CraftPlayer player) {
        this.pluginManager.callEvent(new PlayerKickEvent(player));
        this.quitPlayer(player);
    }

    public void quitPlayer(CraftPlayer player) {
        this.pluginManager.callEvent(new PlayerQuitEvent(player));
        ((CraftWorld) player.getWorld()).removeEntity(player);
    }
}
