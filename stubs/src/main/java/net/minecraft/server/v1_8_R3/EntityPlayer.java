/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends Entity {
    public PlayerConnection playerConnection;

    public EntityPlayer(World world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
