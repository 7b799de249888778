/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

public class Block {
    public final float frictionFactor;

    public Block(float frictionFactor) {
        this.frictionFactor = frictionFactor;
    }
}
