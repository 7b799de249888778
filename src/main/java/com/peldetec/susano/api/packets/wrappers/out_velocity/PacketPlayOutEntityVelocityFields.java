/*
 * Reads a raw server velocity packet into a PacketPlayOutEntityVelocity. Four handles for fields a
 * to d are reflected once per instance. createWrappedPacket reads a as the entity id and b, c, d
 * as the velocity components.
 */
package com.peldetec.susano.api.packets.wrappers.out_velocity;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayOutEntityVelocityFields implements WrappedFields<PacketPlayOutEntityVelocity>
{
	private final WrappedField entityId = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayOutEntityVelocity").getFieldByName("a");
	private final WrappedField velocityX = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayOutEntityVelocity").getFieldByName("b");
	private final WrappedField velocityY = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayOutEntityVelocity").getFieldByName("c");
	private final WrappedField velocityZ = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayOutEntityVelocity").getFieldByName("d");

	/**
	 * The id is requested as INT and each component as FLOAT, and the division is done in float.
	 * For example, a raw x of 4000 becomes 0.5 and -8000 becomes -1.0.
	 */
	@Override
	public PacketPlayOutEntityVelocity createWrappedPacket(Object rawPacket)
	{
		// velocity components are sent scaled by 8000
		return new PacketPlayOutEntityVelocity((int) this.entityId.getConvert(rawPacket, WrappedField.ConvertType.INT),
				new Vector3Dv2(((float) this.velocityX.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)) / 8000.0f, ((float) this.velocityY.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)) / 8000.0f,
						((float) this.velocityZ.getConvert(rawPacket, WrappedField.ConvertType.FLOAT)) / 8000.0f));
	}
}
