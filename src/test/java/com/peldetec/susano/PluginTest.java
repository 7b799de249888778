/*
 * Runs the plug-in against TestServer's world and players and checks one behaviour per test:
 * hooking and unhooking channels, turning movement, action, interaction and server velocity
 * packets into player state, running updaters in order, and the runtime helpers. The class shares
 * one loaded plug-in and one world, set up once in enable. The tests that need a player join their
 * own at their own spot on the floor, and updaters added by one test stay registered for the rest.
 * Inbound packets go through TestServer.send, and outgoing velocity packets are checked after
 * TestServer.sync.
 */
package com.peldetec.susano;

import static com.peldetec.susano.packets.channelhandler.TestServer.assertVector;
import static com.peldetec.susano.packets.channelhandler.TestServer.channel;
import static com.peldetec.susano.packets.channelhandler.TestServer.join;
import static com.peldetec.susano.packets.channelhandler.TestServer.position;
import static com.peldetec.susano.packets.channelhandler.TestServer.send;
import static com.peldetec.susano.packets.channelhandler.TestServer.susano;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.packets.wrappers.in_abilities.PacketPlayInAbilities;
import com.peldetec.susano.api.packets.wrappers.in_block_dig.PacketPlayInBlockDig;
import com.peldetec.susano.api.packets.wrappers.in_use_entity.ActionType;
import com.peldetec.susano.api.player.RuntimeUtils;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.player.data.LocationInformation;
import com.peldetec.susano.api.player.enums.Height;
import com.peldetec.susano.api.updaters.GenericUpdater;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;
import com.peldetec.susano.api.util.compat.BukkitActions;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.wrapper.block.WrappedBlock;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.vector.Vector3Dv2;
import com.peldetec.susano.packets.channelhandler.ChannelHandlerAbstract;
import com.peldetec.susano.packets.channelhandler.TestServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the plug-in does, one test each, through the plug-in as the stand-in server loads and joins it.
 */
public class PluginTest {
    /**
     * Online before the plug-in loads, so it shows players already online getting hooked; later
     * tests also use it as an entity to attack or to name in a velocity packet.
     */
    private static CraftPlayer early;

    @BeforeClass
    public static void enable() throws Exception {
        TestServer.setUp(new CraftServer());
        early = TestServer.server.joinPlayer(TestServer.world, -6.5, 64, -6.5);
        TestServer.load();
    }

    @Test
    public void enableDetectsTheVersionAndHooksPlayersAlreadyOnline() {
        assertTrue(TestServer.plugin.isEnabled());
        assertEquals(Reflections.CompatibilityVersion.EIGHT, SusanoAPI.getInstance().getReflections().getCompatibilityVersion());
        assertNotNull(SusanoAPI.getInstance().getRuntimeUtils().getWrappedWorld(TestServer.world));
        // Inbound events pass from the pipeline's head onward, so with the plug-in's handler first
        // it gets each read before packet_handler does.
        assertEquals(Arrays.asList("susano_player_handler", "packet_handler"), channel(early).pipeline().names().subList(0, 2));
        // A second load of the already loaded API is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SusanoAPI.getInstance().load());
    }

    @Test
    public void joinHooksBeforeThePacketHandlerAndQuitOrKickUnhooks() throws Exception {
        CraftPlayer player = join(-4.5, 64, -6.5);
        assertEquals(Arrays.asList("susano_player_handler", "packet_handler"), channel(player).pipeline().names().subList(0, 2));
        // The plug-in's player holds the very Bukkit player object that joined.
        assertSame(player, susano(player).getBukkitPlayer());
        TestServer.server.quitPlayer(player);
        // syncChannels lets the channel finish its pending work before the pipeline is checked.
        TestServer.syncChannels();
        assertNull(channel(player).pipeline().get("susano_player_handler"));
        CraftPlayer kicked = join(-2.5, 64, -6.5);
        // A kick unhooks the channel just as a quit does.
        TestServer.server.kickPlayer(kicked);
        TestServer.syncChannels();
        assertNull(channel(kicked).pipeline().get("susano_player_handler"));
    }

    @Test
    public void movementPacketsUpdateLocationInformation() throws Exception {
        CraftPlayer player = join(0.5, 64, -6.5);
        LocationInformation info = susano(player).getLocationInformation();
        // Yaw 370 is stored as 10, one full turn less; pitch 20 stays.
        send(player, new PacketPlayInFlying.PacketPlayInLook(370, 20, true));
        assertEquals(10, info.getCurrent().getDirection().getX(), 1e-4);
        assertEquals(20, info.getCurrent().getDirection().getY(), 1e-4);
        assertFalse(info.getCurrent().isMoving());
        // A look alone moves nothing and leaves the data not valid until a packet with a position
        // arrives.
        assertFalse(info.getCurrent().isValid());
        send(player, position(0.5, 64, -6.3, true));
        assertTrue(info.getCurrent().isValid());
        assertTrue(info.getCurrent().isMoving());
        assertTrue(info.getCurrent().isPacketOnGround());
        assertVector(0.5, 64, -6.3, info.getCurrent().getLocation());
        // Velocity is the change from the joined position: -6.3 - (-6.5) = 0.2 on z.
        assertVector(0, 0, 0.2, info.getCurrent().getVelocity());
        // The box is 0.6 wide around the feet and 1.8 tall: x 0.5 ± 0.3, z -6.3 ± 0.3, y 64 to
        // 65.8.
        assertVector(0.2, 64, -6.6, info.getCurrent().getBoundingBox().getMin());
        assertVector(0.8, 65.8, -6, info.getCurrent().getBoundingBox().getMax());
        send(player, new PacketPlayInFlying.PacketPlayInPositionLook(0.5, 64.5, -6.3, 90, 0, false));
        // Only y changed, by 0.5; the packet's own on-ground flag is kept as sent, false here.
        assertVector(0, 0.5, 0, info.getCurrent().getVelocity());
        assertEquals(90, info.getCurrent().getDirection().getX(), 1e-4);
        assertFalse(info.getCurrent().isPacketOnGround());
    }

    @Test
    public void positionPacketsPredictVelocityOnGroundAndInAJump() throws Exception {
        CraftPlayer player = join(2.5, 64, -6.5);
        LocationInformation info = susano(player).getLocationInformation();
        // At rest on the floor, gravity is clipped by the floor.
        send(player, position(2.5, 64, -6.5, true));
        assertVector(0, 0, 0, info.getCurrent().getExpectedVelocity());
        assertTrue(info.getCurrent().isOnGround());
        assertTrue(info.getCurrent().isCollideVertically());
        assertFalse(info.getCurrent().isCollideHorizontally());
        // Leaving the ground upwards is a jump.
        send(player, position(2.5, 64.42, -6.5, false));
        assertVector(0, 0.42, 0, info.getCurrent().getExpectedVelocity());
        assertFalse(info.getCurrent().isOnGround());
        assertFalse(info.getCurrent().isCollideVertically());
        // A sprinting jump gets the 0.2 boost once, plus 0.13 of sprinting input.
        CraftPlayer sprinter = join(2.5, 64, -4.5);
        // Sprinting starts between the resting packet and the jump, so the jump is a sprinting
        // one; z moves 0.5 but the predicted z is 0.33.
        send(sprinter, position(2.5, 64, -4.5, true), new PacketPlayInEntityAction(EnumPlayerAction.START_SPRINTING), position(2.5, 64.42, -4, false));
        assertVector(0, 0.42, 0.33, susano(sprinter).getLocationInformation().getCurrent().getExpectedVelocity());
    }

    @Test
    public void entityActionsSetSneakingSprintingAndHeight() throws Exception {
        CraftPlayer player = join(4.5, 64, -6.5);
        SusanoPlayer susano = susano(player);
        send(player, new PacketPlayInEntityAction(EnumPlayerAction.START_SNEAKING), position(4.5, 64, -6.5, true));
        assertTrue(susano.isSneaking());
        assertEquals(Height.SNEAKING, susano.getHeight());
        // Sneaking lowers the box top to 65.65, a height of 1.65 above the feet at 64 instead of
        // 1.8.
        assertEquals(65.65, susano.getLocationInformation().getCurrent().getBoundingBox().getMax().getY(), 1e-4);
        send(player, new PacketPlayInEntityAction(EnumPlayerAction.STOP_SNEAKING));
        assertFalse(susano.isSneaking());
        assertEquals(Height.STANDING, susano.getHeight());
        // Sneaking again and then sprinting: while sprinting the height is STANDING.
        send(player, new PacketPlayInEntityAction(EnumPlayerAction.START_SNEAKING), new PacketPlayInEntityAction(EnumPlayerAction.START_SPRINTING));
        assertTrue(susano.isSprinting());
        assertEquals(Height.STANDING, susano.getHeight());
        // Both flags clear after the two stops.
        send(player, new PacketPlayInEntityAction(EnumPlayerAction.STOP_SNEAKING), new PacketPlayInEntityAction(EnumPlayerAction.STOP_SPRINTING));
        assertFalse(susano.isSneaking());
        assertFalse(susano.isSprinting());
    }

    @Test
    public void useEntityStampsTheInteractionTime() throws Exception {
        CraftPlayer player = join(6.5, 64, -4.5);
        // The stamp is wall-clock milliseconds taken while the packet is handled, so it falls
        // between before and the time read after the send.
        long before = System.currentTimeMillis();
        send(player, new PacketPlayInUseEntity(early.getEntityId(), PacketPlayInUseEntity.EnumEntityUseAction.ATTACK));
        long time = susano(player).getTimeInformation().getLastEntityInteract().getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void serverVelocityForThisPlayerReplacesAndSkipsOnePrediction() throws Exception {
        CraftPlayer player = join(6.5, 64, -6.5);
        LocationInformation info = susano(player).getLocationInformation();
        send(player, position(6.5, 64, -6.5, true));
        // A velocity for another entity leaves this player's emulator velocity at zero.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(early.getEntityId(), 1, 1, 1));
        TestServer.sync();
        assertVector(0, 0, 0, info.getEmulator().getVelocity());
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId(), 0.5, 0.5, 0.5));
        // Two velocities in a row: the second replaces the first rather than adding to it, giving
        // (0, 0.5, 0.25), not (0.5, 1, 0.75).
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId(), 0, 0.5, 0.25));
        TestServer.sync();
        assertVector(0, 0.5, 0.25, info.getEmulator().getVelocity());
        // The next move takes the server's velocity as its prediction as it is, with no gravity or
        // friction applied.
        send(player, position(6.5, 64.5, -6.25, false));
        assertVector(0, 0.5, 0.25, info.getCurrent().getExpectedVelocity());
    }

    @Test
    public void everyWrappedPacketReachesTheUpdatersInOrder() throws Exception {
        // Updaters may run on the channel's thread while the test thread reads the list, hence a
        // copy-on-write list.
        List<String> seen = new CopyOnWriteArrayList<>();
        ChannelHandlerAbstract channel = SusanoAPI.getInstance().getChannelInjector().getChannel();
        // Registered on the shared handler before the player joins and never removed, so it also
        // records packets of tests that run later.
        channel.addGenericPrePacketUpdater(new GenericUpdater(GenericUpdater.Type.PLAYER_CREATION) {
            @Override
            public void update(Susano susano, SusanoPlayer player, PacketAbstract packet) {
                seen.add("pre " + packet.getPacketType());
            }
        });
        SusanoAPI.getInstance().getChannelInjector().addPacketBasedUpdater(new PacketBasedUpdater<PacketPlayInAbilities>(PacketType.PacketPlayInAbilities) {
            @Override
            public void update(SusanoPlayer player, PacketPlayInAbilities packet) {
                seen.add("flying " + packet.isFlying());
            }
        });
        SusanoAPI.getInstance().getChannelInjector().addPacketBasedUpdater(new PacketBasedUpdater<PacketPlayInBlockDig>(PacketType.PacketPlayInBlockDig) {
            @Override
            public void update(SusanoPlayer player, PacketPlayInBlockDig packet) {
                seen.add("dig " + packet.getPosition() + " " + packet.getDigType());
            }
        });
        channel.addGenericPostPacketUpdater(new GenericUpdater(GenericUpdater.Type.PLAYER_CREATION) {
            @Override
            public void update(Susano susano, SusanoPlayer player, PacketAbstract packet) {
                seen.add("post " + packet.getPacketType());
            }
        });
        CraftPlayer player = join(-6.5, 64, -2.5);
        // The String is no packet and adds no entry at all: a non-packet message reaches no
        // updater.
        send(player, new net.minecraft.server.v1_8_R3.PacketPlayInAbilities(true), "not a packet",
                new net.minecraft.server.v1_8_R3.PacketPlayInBlockDig(new BlockPosition(1, 63, -2), net.minecraft.server.v1_8_R3.PacketPlayInBlockDig.EnumPlayerDigType.STOP_DESTROY_BLOCK));
        // For each packet: pre updaters, then the updaters for its type, then post updaters, and
        // one packet finishes before the next begins; the dig position prints as the float triple.
        assertEquals(Arrays.asList("pre PacketPlayInAbilities", "flying true", "post PacketPlayInAbilities", "pre PacketPlayInBlockDig", "dig (1.0, 63.0, -2.0) STOP_DESTROY_BLOCK",
                "post PacketPlayInBlockDig"), seen);
    }

    @Test
    public void runtimeHelpersReadTheServer() throws Exception {
        RuntimeUtils utils = SusanoAPI.getInstance().getRuntimeUtils();
        WrappedBlock ice = utils.createWrappedBlock(TestServer.world.getBlockAt(0, 63, 5));
        assertEquals(Material.ICE, ice.getMaterial());
        // Ice gives 0.98; the block at z 0 is stone and gives 0.6.
        assertEquals(0.98f, ice.getSlipperiness(), 1e-6);
        assertEquals(0.6f, utils.createWrappedBlock(TestServer.world.getBlockAt(0, 63, 0)).getSlipperiness(), 1e-6);

        CraftPlayer player = join(-6.5, 64, 6.5);
        SusanoPlayer susano = susano(player);
        // Box from the feet position, 0.6 wide and 1.8 tall: x -6.5 ± 0.3, z 6.5 ± 0.3, y 64 to
        // 65.8.
        BoundingBox box = utils.createBoundingBox(susano, new Vector3Dv2(-6.5f, 64, 6.5f));
        assertVector(-6.8, 64, 6.2, box.getMin());
        assertVector(-6.2, 65.8, 6.8, box.getMax());
        // The query reaches down to 63.5, into the floor, and within x -6.8 to -6.2 and z 6.2 to
        // 6.8 overlaps only block (-7, 63, 6), a unit box from -7 to -6 and 6 to 7; the passed
        // player's own box is not among the results.
        List<BoundingBox> boxes = utils.getWrappedWorld(TestServer.world).getCollisionBoxes(susano.getWrappedEntityPlayer(),
                utils.createBoundingBox(new Vector3Dv2(-6.8f, 63.5f, 6.2f), new Vector3Dv2(-6.2f, 65.8f, 6.8f)));
        assertEquals(1, boxes.size());
        assertVector(-7, 63, 6, boxes.get(0).getMin());
        assertVector(-6, 64, 7, boxes.get(0).getMax());
        // A world loaded again under the same name is looked up in, not the old one.
        CraftWorld reloaded = new CraftWorld(TestServer.world.getName());
        // An empty result shows the lookup used the reloaded world, where nothing was placed.
        assertTrue(utils.getWrappedWorld(reloaded).getCollisionBoxes(susano.getWrappedEntityPlayer(), boxes.get(0)).isEmpty());

        ItemStack boots = new ItemStack();
        boots.addUnsafeEnchantment(Enchantment.DEPTH_STRIDER, 2);
        ItemStack helmet = new ItemStack();
        helmet.addUnsafeEnchantment(Enchantment.DEPTH_STRIDER, 3);
        // The armour mixes enchanted pieces, a null slot and a plain item; null and plain pieces
        // count as level 0.
        player.getEquipment().setArmorContents(new ItemStack[] {boots, null, new ItemStack(), helmet});
        // The highest level among the worn pieces is taken, not the sum: 3, not 5.
        assertEquals(3, utils.getMaxEnchantmentModifier(susano, "DEPTH_STRIDER"));
        assertEquals(0, utils.getMaxEnchantmentModifier(susano, "PROTECTION_FALL"));
        // An enchantment name that does not exist gives 0 rather than an exception.
        assertEquals(0, utils.getMaxEnchantmentModifier(susano, "NO_SUCH_ENCHANTMENT"));

        send(player, new PacketPlayInEntityAction(EnumPlayerAction.START_SNEAKING));
        // The sneak packet reaches the server's own entity as well: its flag 1 is on afterwards
        // and flag 3 stays off.
        assertTrue(susano.getWrappedEntityPlayer().getFlag(1));
        assertFalse(susano.getWrappedEntityPlayer().getFlag(3));

        assertSame(early, new com.peldetec.susano.api.packets.wrappers.in_use_entity.PacketPlayInUseEntity(ActionType.ATTACK, early.getEntityId()).getEntity(TestServer.world));
        // An id that matches no entity, such as -1, gives null.
        assertNull(new com.peldetec.susano.api.packets.wrappers.in_use_entity.PacketPlayInUseEntity(ActionType.ATTACK, -1).getEntity(TestServer.world));
        assertTrue(BukkitActions.getOnlinePlayers().containsAll(Arrays.asList(early, player)));
    }
}
