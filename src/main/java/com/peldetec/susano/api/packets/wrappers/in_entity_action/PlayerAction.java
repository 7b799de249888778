package com.peldetec.susano.api.packets.wrappers.in_entity_action;

import java.util.Arrays;

/**
 * Declaration order matters: 1.7's one-based int actions, less one, are read as indexes into
 * values(), so reordering changes their meaning.
 */
public enum PlayerAction
{
	START_SNEAKING,
	STOP_SNEAKING,
	STOP_SLEEPING,
	START_SPRINTING,
	STOP_SPRINTING,
	START_RIDING_JUMP,
	STOP_RIDING_JUMP,
	OPEN_INVENTORY,
	START_FALL_FLYING,
	UNKNOWN;

	/**
	 * An unknown name returns UNKNOWN, never null.
	 */
	public static PlayerAction fromString(String string)
	{
		return Arrays.stream(values()).filter(playerAction -> playerAction.name().equals(string)).findFirst().orElse(UNKNOWN);
	}
}
