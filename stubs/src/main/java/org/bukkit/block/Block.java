/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    Location getLocation();

    World getWorld();
}
