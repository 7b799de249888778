/*
 * Reads a raw server entity-interaction packet into a PacketPlayInUseEntity, using reflected
 * handles resolved once per instance.
 */
package com.peldetec.susano.api.packets.wrappers.in_use_entity;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.types.WrappedField;

public class PacketPlayInUseEntityFields implements WrappedFields<PacketPlayInUseEntity>
{
	private final WrappedField actionType = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInUseEntity").getFieldByName("action");
	/**
	 * The id is found as the first int-typed field rather than by name.
	 */
	private final WrappedField id = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInUseEntity").getFirstFieldByType(int.class);
	
	@Override
	public PacketPlayInUseEntity createWrappedPacket(Object rawPacket)
	{
		// The action enum is matched by its constant name. A null action value fails on the name()
		// call.
		return new PacketPlayInUseEntity(ActionType.fromString(((Enum) this.actionType.get(rawPacket)).name()), (int) this.id.get(rawPacket));
	}
}
