/*
 * Builds a 17 by 17 floor at height 63, stone where z is below 3 and ice from z 3 on, loads the
 * plug-in, and registers an updater that prints the plug-in's state for the player after each
 * packet it handles. Two players join. The main thread waits until the plug-in has hooked the
 * first player's channel, then feeds that channel a scripted run of client packets and two server
 * velocity packets. The dig packet at the end releases a latch, and only after it, or after ten
 * seconds, does the player quit and the plug-in get disabled.
 */
package com.peldetec.susano.example;

import com.peldetec.susano.Susano;
import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.player.data.LocationInformation;
import com.peldetec.susano.api.player.data.TimeInformation;
import com.peldetec.susano.api.updaters.GenericUpdater;

import io.netty.channel.Channel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;

/**
 * Does the server's part: a world with a stone floor and a patch of ice, the plug-in loaded and
 * enabled, and a player whose client sends the packets of a short walk, sprint, jump and sneak.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Registers the server so that Bukkit.getServer() returns it; Reflections reads the
        // version, here v1_8_R3, from that object's package.
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        CraftWorld world = server.createWorld("world");
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // The ice covers z 3 to 8, so the jump below, which starts near z 1.4 and lands
                // near z 5.0, ends on ice.
                world.getBlockAt(x, 63, z).setType(z >= 3 ? Material.ICE : Material.STONE);
            }
        }
        Plugin plugin = server.loadPlugin();

        // Counted down once, by the updater, when it sees the dig packet that ends the script;
        // main waits on it before shutting down.
        CountDownLatch digged = new CountDownLatch(1);
        // What another plug-in does: read the state that Susano keeps, after each packet.
        SusanoAPI.getInstance().getChannelInjector().getChannel().addGenericPostPacketUpdater(new GenericUpdater(GenericUpdater.Type.PLAYER_CREATION) {
            @Override
            public void update(Susano susano, SusanoPlayer player, PacketAbstract packet) {
                LocationInformation.Data data = player.getLocationInformation().getCurrent();
                TimeInformation.AbsoluteTime interaction = player.getTimeInformation().getLastEntityInteract();
                // %-27s pads the packet type to 27 columns; an interaction time of 0 means no
                // entity has been attacked or used yet and prints never.
                System.out.printf("%-27s location %s velocity %s expected %s on-ground %b sneaking %b sprinting %b interaction %s%n", packet.getPacketType(), data.getLocation(),
                        data.getVelocity(), data.getExpectedVelocity(), data.isOnGround(), player.isSneaking(), player.isSprinting(),
                        interaction.getTime() == 0 ? "never" : interaction.getDifference() + " ms ago");
                // fireChannelRead from a thread outside the channel's event loop hands the read to
                // that loop, so this can run after main has moved on; the latch makes main wait
                // for the last packet.
                if (packet.getPacketType() == PacketType.PacketPlayInBlockDig) {
                    digged.countDown();
                }
            }
        });

        // The other player stands on the ice at z 6.5 and is the target of the attack below.
        CraftPlayer player = server.joinPlayer(world, 0.5, 64, 0.5);
        CraftPlayer other = server.joinPlayer(world, 2.5, 64, 6.5);
        // The server player's own Netty channel; fireChannelRead on its pipeline injects packets
        // as if the client had sent them.
        Channel channel = player.getHandle().playerConnection.networkManager.channel;
        // The plug-in hooks the channel on its own thread; the client starts once it is hooked.
        while (channel.pipeline().get("susano_player_handler") == null) {
            Thread.yield();
        }

        // Turns to yaw 0 and pitch 10 on the ground without moving.
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInLook(0, 10, true));
        double z = 0.5;
        // Walking steps on stone: z goes 0.598, 0.7551, 0.9435, 1.1457.
        for (double step : new double[] {0.098, 0.1571, 0.1884, 0.2022}) {
            channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, 64, z += step, true));
        }
        // Sprinting starts before the next move, so that move and the jump after it are sprinting
        // ones.
        channel.pipeline().fireChannelRead(new PacketPlayInEntityAction(EnumPlayerAction.START_SPRINTING));
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, 64, z += 0.2589, true));
        // A sprinting jump, then the landing on the ice.
        double y = 64;
        // The rises add up to about 0.1343, so y ends near 64.134, while z grows 0.3 per step from
        // about 1.4046 to 4.7046; each step reports not on ground.
        for (double rise : new double[] {0.42, 0.3332, 0.2485, 0.1651, 0.0832, 0.003, -0.0754, -0.1517, -0.2258, -0.2979, -0.3679}) {
            channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, y += rise, z += 0.3, false));
        }
        // Lands at y 64 with z about 5.0046, over the ice block at z 5.
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, 64, z += 0.3, true));
        // Sprinting stops before sneaking starts; PluginTest shows that sprinting keeps the height
        // STANDING even while sneaking.
        channel.pipeline().fireChannelRead(new PacketPlayInEntityAction(EnumPlayerAction.STOP_SPRINTING));
        channel.pipeline().fireChannelRead(new PacketPlayInEntityAction(EnumPlayerAction.START_SNEAKING));
        // One sneaking step that also sets the view, to z about 5.2046.
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPositionLook(0.5, 64, z += 0.2, 0, 10, true));
        channel.pipeline().fireChannelRead(new PacketPlayInEntityAction(EnumPlayerAction.STOP_SNEAKING));
        // Attacks the other player by entity id, which stamps the interaction time the updater
        // prints.
        channel.pipeline().fireChannelRead(new PacketPlayInUseEntity(other.getEntityId(), PacketPlayInUseEntity.EnumEntityUseAction.ATTACK));
        // The server knocks the player back and up; the velocity for the other player is not this player's.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId(), 0, 0.4, -0.5));
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(other.getEntityId(), 1, 1, 1));
        // Two airborne moves along the knockback, z to about 4.7046 and then 4.2546.
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, 64.4, z -= 0.5, false));
        channel.pipeline().fireChannelRead(new PacketPlayInFlying.PacketPlayInPosition(0.5, 64.7, z -= 0.45, false));
        // Reports the player as not flying.
        channel.pipeline().fireChannelRead(new PacketPlayInAbilities(false));
        // Digs the floor block under the player, at z floor(4.2546) = 4; this is the packet the
        // latch waits for.
        channel.pipeline().fireChannelRead(new PacketPlayInBlockDig(new BlockPosition(0, 63, (int) Math.floor(z)), PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK));

        // The player plays on until the plug-in has seen the last packet.
        digged.await(10, TimeUnit.SECONDS);
        // The result of await is ignored, so after ten seconds without the dig packet the run
        // still quits and disables.
        server.quitPlayer(player);
        server.getPluginManager().disablePlugin(plugin);
    }
}
