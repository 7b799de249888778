package com.peldetec.susano.api.packets.wrappers.in_entity_action;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.WrappedFields;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedField;

public class PacketPlayInEntityActionFields implements WrappedFields<PacketPlayInEntityAction>
{
	private final WrappedField playerAction = SusanoAPI.getInstance().getReflections().getNMSClass("PacketPlayInEntityAction").getFieldByName("animation");
	// the action is stored as an int on 1.7 and as an enum on later versions
	private final boolean enumType = !SusanoAPI.getInstance().getReflections().getCompatibilityVersion().equals(Reflections.CompatibilityVersion.SEVEN);

	@Override
	public PacketPlayInEntityAction createWrappedPacket(Object rawPacket)
	{
		// On the enum path the server constant is matched by name, and one missing from PlayerAction
		// gives UNKNOWN. On 1.7 the one-based int, less one, indexes PlayerAction.values().
		return new PacketPlayInEntityAction(this.enumType ? PlayerAction.fromString(((Enum) this.playerAction.get(rawPacket)).name()) : PlayerAction.values()[(int) this.playerAction.get(rawPacket) - 1]);
	}
}
