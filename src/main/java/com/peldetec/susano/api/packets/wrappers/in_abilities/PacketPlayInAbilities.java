/*
 * Immutable wrapper for an incoming abilities packet; the package-private constructor limits
 * creation to this package's converter.
 */
package com.peldetec.susano.api.packets.wrappers.in_abilities;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;

public class PacketPlayInAbilities extends PacketAbstract {
  private final boolean flying;

  PacketPlayInAbilities(boolean flying) {
    super(PacketType.PacketPlayInAbilities);
    this.flying = flying;
  }

  public boolean isFlying() {
    return this.flying;
  }
}
