/*
 * Base for wrapped packets, holding only the PacketType tag that each subclass passes to this
 * constructor.
 */
package com.peldetec.susano.api.packets.wrappers;

import com.peldetec.susano.api.packets.PacketType;

public class PacketAbstract {
  private final PacketType packetType;

  public PacketAbstract(PacketType packetType) {
    this.packetType = packetType;
  }

  public PacketType getPacketType() {
    return this.packetType;
  }
}
