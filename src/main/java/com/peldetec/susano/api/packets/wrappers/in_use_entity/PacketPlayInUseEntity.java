/*
 * Wrapper for an incoming entity-interaction packet, holding the action type and the target's
 * numeric entity id.
 */
package com.peldetec.susano.api.packets.wrappers.in_use_entity;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class PacketPlayInUseEntity extends PacketAbstract
{
	private final ActionType actionType;
	private final int id;
	
	public PacketPlayInUseEntity(ActionType actionType, int id)
	{
		super(PacketType.PacketPlayInUseEntity);
		this.actionType = actionType;
		this.id = id;
	}
	
	/**
	 * Scans every entity in the given world on each call and returns the first whose id matches,
	 * or null when none does, such as an entity in another world.
	 */
	public Entity getEntity(World world)
	{
		return world.getEntities().stream().filter(entity -> entity.getEntityId() == this.id).findFirst().orElse(null);
	}
	
	public ActionType getActionType()
	{
		return this.actionType;
	}
	
	public int getId()
	{
		return this.id;
	}
}
