/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        this.enchantments.put(enchantment, level);
    }

    /**
     * 0 when the item does not carry the enchantment.
     */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return this.enchantments.getOrDefault(enchantment, 0);
    }
}
