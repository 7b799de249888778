package org.bukkit.craftbukkit.v1_16_R3;

/**
 * A server of a version that the plug-in does not support.
 */
public class CraftServer extends org.bukkit.craftbukkit.v1_8_R3.CraftServer {
}
