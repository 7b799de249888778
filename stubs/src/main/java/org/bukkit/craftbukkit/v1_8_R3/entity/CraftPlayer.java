/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the CraftBukkit members that the plug-in reaches by reflection, and the host's part. */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;

public class CraftPlayer extends CraftEntity implements Player {
    private final EntityEquipment equipment = new EntityEquipment();

    public CraftPlayer(EntityPlayer entity) {
        super(entity);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) this.entity;
    }

    /**
     * The eyes are 1.62 above the feet.
     */
    @Override
    public Location getEyeLocation() {
        Location feet = this.getLocation();
        return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.62, feet.getZ(), feet.getYaw(), feet.getPitch());
    }

    @Override
    public EntityEquipment getEquipment() {
        return this.equipment;
    }
}
