/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

public class PacketPlayInBlockDig {
    private final BlockPosition a;
    private final EnumPlayerDigType c;

    public PacketPlayInBlockDig(BlockPosition position, EnumPlayerDigType type) {
        this.a = position;
        this.c = type;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
