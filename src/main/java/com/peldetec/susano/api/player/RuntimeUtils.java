/*
 * Facade over four reflection-backed creators for wrapped players, blocks, bounding boxes and
 * worlds, plus an armor-enchantment lookup. load must run before any other method; until then the
 * creator fields are null and every call throws. Inside load, the bounding-box creator is built
 * before the world creator because the world creator receives that same instance.
 */
package com.peldetec.susano.api.player;

import com.peldetec.susano.api.player.enums.Height;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.wrapper.block.WrappedBlock;
import com.peldetec.susano.api.util.reflections.wrapper.block.WrappedBlockCreator;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBoxCreator;
import com.peldetec.susano.api.util.reflections.wrapper.entity.WrappedEntityPlayer;
import com.peldetec.susano.api.util.reflections.wrapper.entity.WrappedEntityPlayerCreator;
import com.peldetec.susano.api.util.reflections.wrapper.world.WrappedWorld;
import com.peldetec.susano.api.util.reflections.wrapper.world.WrappedWorldCreator;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;

public class RuntimeUtils
{
	private WrappedEntityPlayerCreator wrappedEntityPlayerCreator;
	private WrappedBlockCreator wrappedBlockCreator;
	private BoundingBoxCreator boundingBoxCreator;
	private WrappedWorldCreator wrappedWorldCreator;
	
	public void load(Reflections reflections)
	{
		this.wrappedEntityPlayerCreator = new WrappedEntityPlayerCreator(reflections);
		this.wrappedBlockCreator = new WrappedBlockCreator(reflections);
		this.boundingBoxCreator = new BoundingBoxCreator(reflections);
		this.wrappedWorldCreator = new WrappedWorldCreator(this.boundingBoxCreator, reflections);
	}
	
	public WrappedBlock createWrappedBlock(Block block)
	{
		// Passes null as the creator's first argument and builds the position from the block's
		// location.
		return this.wrappedBlockCreator.createWrappedBlock(null, new Vector3Dv2(block.getLocation()), block.getWorld());
	}
	
	public WrappedEntityPlayer createEntityPlayer(SusanoPlayer player)
	{
		// Uses only the Bukkit player, so it can be called while a SusanoPlayer is still being
		// constructed.
		return this.wrappedEntityPlayerCreator.createWrappedEntityPlayer(player.getBukkitPlayer());
	}
	
	public BoundingBox createBoundingBox(Vector3Dv2 min, Vector3Dv2 max)
	{
		return this.boundingBoxCreator.createBoundingBox(min, max);
	}
	
	public BoundingBox createBoundingBox(SusanoPlayer player, Vector3Dv2 location)
	{
		// Builds a box 0.6 wide centred horizontally on location, with its bottom at location's y.
		// The height comes from the player's own sneaking flag, not from Bukkit. For location (10,
		// 64, 10) and standing height h, min is (9.7, 64, 9.7) and max is (10.3, 64 + h, 10.3).
		// Each corner starts from its own copy() call.
		return this.boundingBoxCreator.createBoundingBox(location.copy().subtract(0.3f, 0f, 0.3f), location.copy().add(0.3f, (player.isSneaking() ? Height.SNEAKING : Height.STANDING).getValue(), 0.3f));
	}
	
	public WrappedWorld getWrappedWorld(World world)
	{
		return this.wrappedWorldCreator.getWrappedWorld(world);
	}
	
	/**
	 * The enchantment is resolved by its Bukkit name. An unknown name, empty armor slots, or no
	 * enchanted pieces all give 0. Otherwise the result is the highest level across the armor
	 * pieces: boots at 3 and a helmet at 1 give 3.
	 */
	public int getMaxEnchantmentModifier(SusanoPlayer player, String enchantment)
	{
		final Enchantment enchant = Enchantment.getByName(enchantment);
		if(enchant == null)
		{
			return 0;
		}
		return Arrays.stream(player.getBukkitPlayer().getEquipment().getArmorContents()).map(item -> item == null ? 0 : item.getEnchantmentLevel(enchant)).max(Integer::compareTo).orElse(0);
	}
}
