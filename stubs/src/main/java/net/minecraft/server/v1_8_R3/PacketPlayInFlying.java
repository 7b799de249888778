/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

/**
 * f is on-ground. A client sends one of the three nested kinds, or this one with neither position
 * nor look.
 */
public class PacketPlayInFlying {
    protected double x, y, z;
    protected float yaw, pitch;
    protected boolean f;
    protected boolean hasPos;
    protected boolean hasLook;

    public PacketPlayInFlying(boolean onGround) {
        this.f = onGround;
    }

    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition(double x, double y, double z, boolean onGround) {
            super(onGround);
            this.x = x;
            this.y = y;
            this.z = z;
            this.hasPos = true;
        }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook(float yaw, float pitch, boolean onGround) {
            super(onGround);
            this.yaw = yaw;
            this.pitch = pitch;
            this.hasLook = true;
        }
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            super(onGround);
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
            this.hasPos = true;
            this.hasLook = true;
        }
    }
}
