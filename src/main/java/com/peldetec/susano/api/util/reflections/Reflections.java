/*
 * Reads the server version once, at construction, from the package of Bukkit.getServer()'s class,
 * and uses it to build full names of server classes and to pick a compatibility layout. A lookup
 * of a missing class fails with IllegalArgumentException, while classExists answers with a
 * boolean.
 */
package com.peldetec.susano.api.util.reflections;

import com.peldetec.susano.api.util.reflections.types.WrappedClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

/**
 * Finds server classes by the version in the running server class's package, for example v1_8_R3
 * in org.bukkit.craftbukkit.v1_8_R3.
 */
public class Reflections {
    /**
     * The last package segment, put between the package prefix and the class name by getNMSClass
     * and getCBClass.
     */
    private final String version;
    private final CompatibilityVersion compatibilityVersion;

    public Reflections() {
        String serverPackage = Bukkit.getServer().getClass().getPackage().getName();
        // A package with no dot gives lastIndexOf -1 and so the whole name.
        this.version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
        Matcher matcher = Pattern.compile("v1_(\\d+)_R\\d+").matcher(this.version);
        // matches() needs the whole segment to fit, so a name such as v1_8_R3_x gives minor 0, and
        // minor 0 leads to NONE.
        int minor = matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
        // 1.7, 1.8 to 1.12 and 1.13 to 1.15 each share a layout; any other server has none.
        this.compatibilityVersion = minor == 7 ? CompatibilityVersion.SEVEN : minor >= 8 && minor <= 12 ? CompatibilityVersion.EIGHT
                : minor >= 13 && minor <= 15 ? CompatibilityVersion.THIRTEEN : CompatibilityVersion.NONE;
    }

    /**
     * On success Class.forName also loads and initializes the class.
     */
    public boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Works only with versioned packages; for example "BlockPosition" becomes
     * net.minecraft.server.v1_8_R3.BlockPosition.
     */
    public WrappedClass getNMSClass(String name) {
        return this.getClass("net.minecraft.server." + this.version + "." + name);
    }

    public WrappedClass getCBClass(String name) {
        return this.getClass("org.bukkit.craftbukkit." + this.version + "." + name);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked IllegalArgumentException carrying
     * the full name.
     */
    private WrappedClass getClass(String name) {
        try {
            return new WrappedClass(Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No class " + name, e);
        }
    }

    public CompatibilityVersion getCompatibilityVersion() {
        return this.compatibilityVersion;
    }

    public enum CompatibilityVersion {
        NONE,
        SEVEN,
        EIGHT,
        THIRTEEN
    }
}
