/*
 * Turns raw block dig packets into PacketPlayInBlockDig wrappers for two server packet layouts.
 * For the SEVEN compatibility version, the three coordinates and an integer dig action sit
 * directly on the packet. For other versions, the packet holds a block position object whose
 * coordinates are read through BaseBlockPosition, and the action is an enum. The constructor
 * resolves the matching fields once, and createWrappedPacket uses whether blockPosition is null to
 * choose the layout.
 */
package com.peldetec.susano.api.packets.wrappers.in_block_dig;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayInBlockDigFields implements WrappedFields<PacketPlayInBlockDig> {
  /**
   * Null marks the SEVEN layout; createWrappedPacket relies on this instead of checking the
   * version again.
   */
  private final WrappedField blockPosition;
  private final WrappedField x;
  private final WrappedField y;
  private final WrappedField z;
  private final WrappedField digType;

  public PacketPlayInBlockDigFields() {
    if (SusanoAPI.getInstance().getReflections().getCompatibilityVersion().equals(Reflections.CompatibilityVersion.SEVEN)) {
      this.blockPosition = null;
      this.x = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("a");
      this.y = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("b");
      this.z = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("c");
      this.digType = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("e");
    } else {
      this.blockPosition = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("a");
      this.x = SusanoAPI.getInstance().getReflections().getNMSClass("BaseBlockPosition").getFieldByName("a");
      this.y = SusanoAPI.getInstance().getReflections().getNMSClass("BaseBlockPosition").getFieldByName("b");
      this.z = SusanoAPI.getInstance().getReflections().getNMSClass("BaseBlockPosition").getFieldByName("c");
      this.digType = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInBlockDig").getFieldByName("c");
    }
  }

  @Override
  public PacketPlayInBlockDig createWrappedPacket(Object rawPacket) {
    Vector3Dv2 pos;
    if (this.blockPosition == null) {
      pos = new Vector3Dv2((Float) this.x.getConvert(rawPacket, WrappedField.ConvertType.FLOAT), (Float) this.y.getConvert(rawPacket, WrappedField.ConvertType.FLOAT), (Float) this.z.getConvert(rawPacket, WrappedField.ConvertType.FLOAT));
    } else {
      // The coordinates come from the nested position object, not from the packet itself.
      Object blockPos = this.blockPosition.get(rawPacket);
      pos = new Vector3Dv2((Float) this.x.getConvert(blockPos, WrappedField.ConvertType.FLOAT), (Float) this.y.getConvert(blockPos, WrappedField.ConvertType.FLOAT), (Float) this.z.getConvert(blockPos, WrappedField.ConvertType.FLOAT));
    }
    DigType digType;
    if (this.blockPosition == null) {
      // SEVEN layout: the integer is used as an ordinal, so 2 gives STOP_DESTROY_BLOCK, and a
      // value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
      digType = DigType.values()[(Integer) this.digType.get(rawPacket)];
    } else {
      // Other layouts: the server enum's constant name must equal a DigType name, or valueOf
      // throws IllegalArgumentException.
      digType = DigType.valueOf(((Enum) this.digType.get(rawPacket)).name());
    }
    return new PacketPlayInBlockDig(pos, digType);
  }
}
