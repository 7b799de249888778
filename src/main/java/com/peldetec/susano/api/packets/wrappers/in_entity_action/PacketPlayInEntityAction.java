/*
 * Immutable wrapper pairing the entity-action packet type with one decoded PlayerAction, which is
 * UNKNOWN when the server's action name has no matching constant.
 */
package com.peldetec.susano.api.packets.wrappers.in_entity_action;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;

public class PacketPlayInEntityAction extends PacketAbstract
{
	private final PlayerAction playerAction;

	public PacketPlayInEntityAction(PlayerAction playerAction)
	{
		super(PacketType.PacketPlayInEntityAction);
		this.playerAction = playerAction;
	}

	public PlayerAction getPlayerAction()
	{
		return this.playerAction;
	}
}
