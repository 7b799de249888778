/*
 * Immutable snapshot of an incoming movement packet: position, yaw and pitch, the ground flag, and
 * two flags saying whether the packet carried a position and a look.
 */
package com.peldetec.susano.api.packets.wrappers.in_flying;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.util.vector.Vector2Dv2;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

public class PacketPlayInFlying extends PacketAbstract
{
	private final Vector3Dv2 location;
	private final Vector2Dv2 direction;
	private final boolean onGround;
	private final boolean pos;
	private final boolean look;

	/**
	 * Package-private, so only code in this package, such as the fields reader, builds instances.
	 */
	PacketPlayInFlying(Vector3Dv2 location, Vector2Dv2 direction, boolean onGround, boolean hasPos, boolean hasLook)
	{
		super(PacketType.PacketPlayInFlying);
		this.location = location;
		this.direction = direction;
		this.onGround = onGround;
		this.pos = hasPos;
		this.look = hasLook;
	}

	public Vector3Dv2 getLocation()
	{
		return this.location;
	}

	public Vector2Dv2 getDirection()
	{
		return this.direction;
	}

	public boolean isOnGround()
	{
		return this.onGround;
	}

	/**
	 * Location and direction are filled from the raw fields whatever these flags say, so read them
	 * with the matching flag in mind.
	 */
	public boolean isPos()
	{
		return this.pos;
	}

	public boolean isLook()
	{
		return this.look;
	}
}
