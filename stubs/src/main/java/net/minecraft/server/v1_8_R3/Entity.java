/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

public class Entity {
    private static int entityCount;
    private final int id = entityCount++;
    public final World world;
    public double locX, locY, locZ;
    public float yaw, pitch;
    private byte flags;

    public Entity(World world, double x, double y, double z) {
        this.world = world;
        this.locX = x;
        this.locY = y;
        this.locZ = z;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Flag 1 is sneaking and flag 3 sprinting.
     */
    protected boolean getFlag(int flag) {
        return (this.flags & 1 << flag) != 0;
    }

    protected void setFlag(int flag, boolean value) {
        this.flags = (byte) (value ? this.flags | 1 << flag : this.flags & ~(1 << flag));
    }
}
