/*
 * Reads a raw server movement packet into a PacketPlayInFlying. Eight reflected field handles are
 * looked up by name on the server's PacketPlayInFlying class when an instance is created, so
 * SusanoAPI and its reflections must be ready before construction. createWrappedPacket then reads
 * every handle from the given raw packet and passes the values to the wrapper's package-private
 * constructor.
 */
package com.peldetec.susano.api.packets.wrappers.in_flying;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.vector.Vector2Dv2;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayInFlyingFields implements WrappedFields<PacketPlayInFlying>
{
	private final WrappedField x = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("x");
	private final WrappedField y = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("y");
	private final WrappedField z = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("z");
	private final WrappedField yaw = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("yaw");
	private final WrappedField pitch = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("pitch");
	/**
	 * The ground state is looked up by the field name f, so a server class without that name
	 * breaks this lookup at construction.
	 */
	private final WrappedField onGround = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("f");
	private final WrappedField hasLook = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("hasLook");
	private final WrappedField hasPos = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInFlying").getFieldByName("hasPos");

	@Override
	public PacketPlayInFlying createWrappedPacket(Object rawPacket)
	{
		// Coordinates and angles are requested as FLOAT. Yaw and pitch are reduced with %, which
		// keeps the sign of the dividend: -370 gives -10 and 725 gives 5, so results lie strictly
		// between -360 and 360. The three booleans are cast straight from get, so a null field
		// value fails on unboxing. hasPos is passed before hasLook to match the constructor, even
		// though the handles are declared the other way round.
		return new PacketPlayInFlying(
				new Vector3Dv2((float) this.x.getConvert(rawPacket, WrappedField.ConvertType.FLOAT), (float) this.y.getConvert(rawPacket, WrappedField.ConvertType.FLOAT),
						(float) this.z.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)),
				new Vector2Dv2(((float) this.yaw.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)) % 360f, ((float) this.pitch.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)) % 360f),
				(boolean) this.onGround.get(rawPacket), (boolean) this.hasPos.get(rawPacket), (boolean) this.hasLook.get(rawPacket));
	}
}
