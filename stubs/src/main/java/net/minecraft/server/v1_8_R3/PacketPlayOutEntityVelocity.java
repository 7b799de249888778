/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

/**
 * a is the entity id; b, c and d the velocity times 8000.
 */
public class PacketPlayOutEntityVelocity {
    private final int a, b, c, d;

    public PacketPlayOutEntityVelocity(int entityId, double x, double y, double z) {
        this.a = entityId;
        this.b = (int) (x * 8000.0);
        this.c = (int) (y * 8000.0);
        this.d = (int) (z * 8000.0);
    }
}
