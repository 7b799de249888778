/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    List<World> getWorlds();
}
