/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    List<Player> getPlayers();

    List<Entity> getEntities();

    Block getBlockAt(int x, int y, int z);
}
