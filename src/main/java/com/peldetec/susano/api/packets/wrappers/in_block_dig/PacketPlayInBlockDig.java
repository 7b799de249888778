/*
 * Immutable wrapper for an incoming block dig packet, holding the block position as a vector and
 * the decoded dig action.
 */
package com.peldetec.susano.api.packets.wrappers.in_block_dig;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayInBlockDig extends PacketAbstract {
  /**
   * Built from three coordinates that the converter reads as Float values.
   */
  private final Vector3Dv2 position;
  private final DigType digType;

  PacketPlayInBlockDig(Vector3Dv2 position, DigType digType) {
    super(PacketType.PacketPlayInBlockDig);
    this.position = position;
    this.digType = digType;
  }

  public Vector3Dv2 getPosition() {
    return this.position;
  }

  public DigType getDigType() {
    return this.digType;
  }
}
