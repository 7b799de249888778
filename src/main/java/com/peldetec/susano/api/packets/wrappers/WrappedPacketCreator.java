/*
 * Maps each concrete PacketType to the WrappedFields converter that builds its wrapper from a raw
 * packet. The constructor creates one converter per type. Converters such as
 * PacketPlayInAbilitiesFields resolve their reflective fields when created, so building this class
 * needs SusanoAPI's reflections to be usable.
 */
package com.peldetec.susano.api.packets.wrappers;

import com.google.common.collect.Maps;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.in_abilities.PacketPlayInAbilitiesFields;
import com.peldetec.susano.api.packets.wrappers.in_block_dig.PacketPlayInBlockDigFields;
import com.peldetec.susano.api.packets.wrappers.in_entity_action.PacketPlayInEntityActionFields;
import com.peldetec.susano.api.packets.wrappers.in_flying.PacketPlayInFlyingFields;
import com.peldetec.susano.api.packets.wrappers.in_use_entity.PacketPlayInUseEntityFields;
import com.peldetec.susano.api.packets.wrappers.out_velocity.PacketPlayOutEntityVelocityFields;

import java.util.Map;

public class WrappedPacketCreator {
  /**
   * The raw WrappedFields type lets one map hold converters for different wrapper classes; lookups
   * yield PacketAbstract.
   */
  private final Map<PacketType, WrappedFields> wrappedFields = Maps.newHashMapWithExpectedSize(5);

  /**
   * Every PacketType except NULL gets an entry, so createWrappedPacket finds a converter for any
   * non-NULL type.
   */
  public WrappedPacketCreator() {
    this.wrappedFields.put(PacketType.PacketPlayInAbilities, new PacketPlayInAbilitiesFields());
    this.wrappedFields.put(PacketType.PacketPlayInBlockDig, new PacketPlayInBlockDigFields());
    this.wrappedFields.put(PacketType.PacketPlayInEntityAction, new PacketPlayInEntityActionFields());
    this.wrappedFields.put(PacketType.PacketPlayInFlying, new PacketPlayInFlyingFields());
    this.wrappedFields.put(PacketType.PacketPlayInUseEntity, new PacketPlayInUseEntityFields());
    this.wrappedFields.put(PacketType.PacketPlayOutEntityVelocity, new PacketPlayOutEntityVelocityFields());
  }

  public PacketAbstract createWrappedPacket(PacketType packetType, Object rawPacket) {
    // NULL returns null at once, so callers must expect a null wrapper for unrecognised packets.
    return packetType.equals(PacketType.NULL) ? null : this.wrappedFields.get(packetType).createWrappedPacket(rawPacket);
  }

  public Map<PacketType, WrappedFields> getWrappedFields() {
    return this.wrappedFields;
  }
}
