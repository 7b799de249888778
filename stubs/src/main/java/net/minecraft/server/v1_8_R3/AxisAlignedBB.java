/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

/**
 * a, b and c are the min corner; d, e and f the max corner.
 */
public class AxisAlignedBB {
    public final double a, b, c, d, e, f;

    public AxisAlignedBB(double a, double b, double c, double d, double e, double f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
