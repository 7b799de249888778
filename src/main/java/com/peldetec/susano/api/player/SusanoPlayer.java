/*
 * Per-player state joining the Bukkit player, its wrapped server entity, and a map of named data
 * objects. It also tracks height, sprinting and sneaking flags, which start as STANDING, false and
 * false and change only through the setters. Construction needs SusanoAPI with RuntimeUtils
 * already loaded, and it fires a PLAYER_CREATION generic event once setup is complete.
 */
package com.peldetec.susano.api.player;

import com.google.common.collect.Maps;
import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.player.data.AbstractData;
import com.peldetec.susano.api.player.data.LocationInformation;
import com.peldetec.susano.api.player.data.TimeInformation;
import com.peldetec.susano.api.player.enums.Height;
import com.peldetec.susano.api.updaters.GenericUpdater;
import com.peldetec.susano.api.util.reflections.wrapper.entity.WrappedEntityPlayer;

import java.util.Map;

import org.bukkit.entity.Player;

public class SusanoPlayer
{
	private final Player bukkitPlayer;
	private final WrappedEntityPlayer wrappedEntityPlayer;
	private final Map<String, AbstractData> data;
	
	private Height height;
	private boolean sprinting;
	private boolean sneaking;
	
	public SusanoPlayer(Player player)
	{
		// Must be assigned before createEntityPlayer runs, because that call reads getBukkitPlayer
		// from this partly built object.
		this.bukkitPlayer = player;
		this.wrappedEntityPlayer = SusanoAPI.getInstance().getRuntimeUtils().createEntityPlayer(this);
		this.data = Maps.newHashMap();
		this.height = Height.STANDING;
		// The keys location and time must stay in line with the casts in the getters. If getData()
		// is used to replace either entry with another type, those getters throw
		// ClassCastException.
		this.data.put("location", new LocationInformation(this));
		this.data.put("time", new TimeInformation());
		// Fired last, so handlers see the wrapped entity and both data entries in place.
		SusanoAPI.getInstance().getChannelInjector().runGenericEvent(this, GenericUpdater.Type.PLAYER_CREATION, null);
	}
	
	public LocationInformation getLocationInformation()
	{
		return (LocationInformation) this.data.get("location");
	}
	
	public TimeInformation getTimeInformation()
	{
		return (TimeInformation) this.data.get("time");
	}
	
	public Player getBukkitPlayer()
	{
		return this.bukkitPlayer;
	}
	
	public WrappedEntityPlayer getWrappedEntityPlayer()
	{
		return this.wrappedEntityPlayer;
	}
	
	public Height getHeight()
	{
		return this.height;
	}
	
	public boolean isSprinting()
	{
		return this.sprinting;
	}
	
	public boolean isSneaking()
	{
		return this.sneaking;
	}
	
	/**
	 * Returns the live map itself, so callers' additions and removals change this player's data.
	 */
	public Map<String, AbstractData> getData()
	{
		return this.data;
	}
	
	public void setHeight(Height height)
	{
		this.height = height;
	}
	
	public void setSprinting(boolean sprinting)
	{
		this.sprinting = sprinting;
	}
	
	public void setSneaking(boolean sneaking)
	{
		this.sneaking = sneaking;
	}
	
}
