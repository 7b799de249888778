/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the Bukkit API members that the plug-in calls. */
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack[] armorContents = new ItemStack[4];

    /**
     * Boots, leggings, chestplate and helmet; an empty slot is null.
     */
    public ItemStack[] getArmorContents() {
        return this.armorContents.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        this.armorContents = items.clone();
    }
}
