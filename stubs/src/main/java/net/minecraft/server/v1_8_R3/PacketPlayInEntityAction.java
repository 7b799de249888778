/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

public class PacketPlayInEntityAction {
    final EnumPlayerAction animation;

    public PacketPlayInEntityAction(EnumPlayerAction action) {
        this.animation = action;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
