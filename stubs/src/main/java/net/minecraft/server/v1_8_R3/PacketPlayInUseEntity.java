/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

public class PacketPlayInUseEntity {
    private final int a;
    private final EnumEntityUseAction action;

    public PacketPlayInUseEntity(int entityId, EnumEntityUseAction action) {
        this.a = entityId;
        this.action = action;
    }

    public enum EnumEntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
