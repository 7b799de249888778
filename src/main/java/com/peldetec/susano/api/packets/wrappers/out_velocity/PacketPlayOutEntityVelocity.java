/*
 * Wrapper for an outgoing entity velocity packet, holding the entity id and the velocity already
 * divided back to unscaled units.
 */
package com.peldetec.susano.api.packets.wrappers.out_velocity;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayOutEntityVelocity extends PacketAbstract
{
	private int id;
	private Vector3Dv2 velocity;

	public PacketPlayOutEntityVelocity(int id, Vector3Dv2 velocity)
	{
		super(PacketType.PacketPlayOutEntityVelocity);
		this.id = id;
		this.velocity = velocity;
	}

	public int getId()
	{
		return this.id;
	}

	public Vector3Dv2 getVelocity()
	{
		return this.velocity;
	}
}
