/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the packet that the plug-in reads by reflection. */
package net.minecraft.server.v1_8_R3;

public class PacketPlayInAbilities {
    private final boolean b;

    public PacketPlayInAbilities(boolean flying) {
        this.b = flying;
    }
}
