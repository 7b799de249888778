/*
 * Gathers players by walking every world's player list into one Set, which drops any duplicates.
 */
package com.peldetec.susano.api.util.compat;

import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BukkitActions {
    public static Set<Player> getOnlinePlayers() {
        return Bukkit.getWorlds().stream().flatMap(world -> world.getPlayers().stream()).collect(Collectors.toSet());
    }
}
