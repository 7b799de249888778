/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
    public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL");
    public static final Enchantment DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER");

    private Enchantment(String name) {
        BY_NAME.put(name, this);
    }

    /**
     * Null for a name that no enchantment has.
     */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }
}
