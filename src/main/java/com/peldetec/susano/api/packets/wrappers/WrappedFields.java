/*
 * Converts a raw server packet object into a typed PacketAbstract wrapper.
 */
package com.peldetec.susano.api.packets.wrappers;

public interface WrappedFields<T extends PacketAbstract> {
  T createWrappedPacket(Object rawPacket);
}
