/*
 * Lists the packet kinds the library wraps, with NULL for anything unrecognised; a constant may
 * also list child packet names that resolve to it.
 */
package com.peldetec.susano.api.packets;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

public enum PacketType {
  NULL,
  PacketPlayInFlying("PacketPlayInPositionLook", "PacketPlayInPosition", "PacketPlayInLook"),
  PacketPlayInAbilities,
  PacketPlayInUseEntity,
  PacketPlayInBlockDig,
  PacketPlayInEntityAction,
  PacketPlayOutEntityVelocity;

  private final Set<String> children;

  /**
   * Constants declared without arguments get an empty children set.
   */
  PacketType(String... types) {
    this.children = Sets.newHashSet(types);
  }

  /**
   * Checks each constant's name, then its children, in declaration order. For example,
   * "PacketPlayInLook" yields PacketPlayInFlying, and an unknown name yields NULL.
   */
  public static PacketType fromString(String string) {
    return Arrays.stream(values()).filter(packetType -> packetType.name().equals(string) || packetType.getChildren().stream().anyMatch(child -> child.equals(string))).findFirst().orElse(NULL);
  }

  public Set<String> getChildren() {
    return this.children;
  }
}
