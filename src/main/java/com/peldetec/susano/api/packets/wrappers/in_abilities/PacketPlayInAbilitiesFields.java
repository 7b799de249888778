/*
 * Builds PacketPlayInAbilities wrappers by reading one field of the server's PacketPlayInAbilities
 * class by reflection.
 */
package com.peldetec.susano.api.packets.wrappers.in_abilities;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.types.WrappedField;

public class PacketPlayInAbilitiesFields implements WrappedFields<PacketPlayInAbilities> {
  /**
   * Resolved once per converter instance and reused for every packet.
   */
  private final WrappedField flying = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInAbilities").getFieldByName("b");

  @Override
  public PacketPlayInAbilities createWrappedPacket(Object rawPacket) {
    // The raw value is cast to Boolean and unboxed, so a null would throw NullPointerException.
    return new PacketPlayInAbilities((Boolean) this.flying.get(rawPacket));
  }
}
