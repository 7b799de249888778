/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

public class BaseBlockPosition {
    private final int a, b, c;

    public BaseBlockPosition(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
