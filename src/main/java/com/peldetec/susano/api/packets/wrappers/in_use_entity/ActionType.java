package com.peldetec.susano.api.packets.wrappers.in_use_entity;

import java.util.Arrays;

/**
 * The server's use-entity actions, matched by name.
 */
public enum ActionType
{
	INTERACT,
	ATTACK,
	INTERACT_AT,
	UNKNOWN;
	
	/**
	 * An unknown name returns UNKNOWN, never null.
	 */
	public static ActionType fromString(String string)
	{
		return Arrays.stream(values()).filter(actionType -> actionType.name().equals(string)).findFirst().orElse(UNKNOWN);
	}
}
