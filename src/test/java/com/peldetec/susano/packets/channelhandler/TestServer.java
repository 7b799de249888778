/*
 * Acts as the host server for the tests. setUp installs a CraftServer as Bukkit's server and lays
 * a floor, and load enables the plug-in and registers a PLAYER_CREATION updater that fills the
 * player map. join and send push work through the plug-in's executors and wait for it. Calls go
 * setUp, then load, then join or send. The static fields are shared across tests, and the shown
 * tests each start with setUp.
 */
package com.peldetec.susano.packets.channelhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldetec.susano.Susano;
import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.GenericUpdater;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The host's part in the tests: the stand-in server with a stone floor whose top is y 64 and ice
 * where z >= 3, Susano loaded from plugin.yml, players joined and their packets sent.
 */
public final class TestServer {
    /**
     * A marker packet compared by identity. sync queues it as a PLAYER_CREATION event and waits
     * for it, relying on updaters running in queue order.
     */
    private static final PacketAbstract BARRIER = new PacketAbstract(PacketType.NULL);
    /**
     * Concurrent because the updater writes it from the plug-in's side while test code reads it.
     */
    private static final Map<Player, SusanoPlayer> created = new ConcurrentHashMap<>();
    /**
     * Volatile because sync sets a fresh latch on the test thread while the updater counts it down
     * from another thread; a CountDownLatch cannot be reset, hence one per call.
     */
    private static volatile CountDownLatch barrier;
    public static CraftServer server;
    public static CraftWorld world;
    public static Plugin plugin;

    public static void setUp(CraftServer craftServer) {
        server = craftServer;
        Bukkit.setServer(server);
        world = server.createWorld("world");
        // x and z run from -8 to 8, giving a 17 by 17 floor at y 63, whose top face is y 64. For
        // example, (0, 63, 3) is ice and (0, 63, 2) is stone.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.getBlockAt(x, 63, z).setType(z >= 3 ? Material.ICE : Material.STONE);
            }
        }
    }

    /**
     * Loads and enables Susano; once enabled, a PLAYER_CREATION updater records each SusanoPlayer.
     */
    public static void load() throws Exception {
        plugin = server.loadPlugin();
        // On an unsupported version the plug-in comes back disabled with no channel injector, so
        // the updater and the sync are skipped.
        if (plugin.isEnabled()) {
            SusanoAPI.getInstance().getChannelInjector().getChannel().addGenericUpdater(new GenericUpdater(GenericUpdater.Type.PLAYER_CREATION) {
                @Override
                public void update(Susano susano, SusanoPlayer player, PacketAbstract packet) {
                    // Only sync's marker counts the latch down; every other packet means a real
                    // player creation and is recorded.
                    if (packet == BARRIER) {
                        barrier.countDown();
                    } else {
                        created.put(player.getBukkitPlayer(), player);
                    }
                }
            });
            syncChannels();
        }
    }

    /**
     * Waits for the pipeline changes queued so far.
     */
    public static void syncChannels() throws Exception {
        // An empty task submitted to the channel executor finishes only after the tasks queued
        // before it, given that it runs them in order. get fails after 5 seconds.
        SusanoAPI.getInstance().getChannelInjector().getChannel().channelChangeExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /**
     * Waits for the updaters queued so far.
     */
    public static void sync() throws InterruptedException {
        barrier = new CountDownLatch(1);
        SusanoAPI.getInstance().getChannelInjector().runGenericEvent(null, GenericUpdater.Type.PLAYER_CREATION, BARRIER);
        // The test fails if the marker does not come through within 5 seconds.
        assertTrue(barrier.await(5, TimeUnit.SECONDS));
    }

    public static CraftPlayer join(double x, double y, double z) throws Exception {
        CraftPlayer player = server.joinPlayer(world, x, y, z);
        // The first wait covers the channel hook and the second the creation updater; without
        // both, susano(player) could still return null.
        syncChannels();
        sync();
        return player;
    }

    public static SusanoPlayer susano(Player player) {
        // Returns null when no PLAYER_CREATION update has arrived for this player.
        return created.get(player);
    }

    public static Channel channel(CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager.channel;
    }

    /**
     * What the player's client sends.
     */
    public static void send(CraftPlayer player, Object... packets) throws InterruptedException {
        for (Object packet : packets) {
            // fireChannelRead enters at the head of the pipeline, so the plug-in's handler sees
            // each packet before packet_handler passes it to PlayerConnection.
            channel(player).pipeline().fireChannelRead(packet);
        }
        sync();
    }

    public static PacketPlayInFlying position(double x, double y, double z, boolean onGround) {
        return new PacketPlayInFlying.PacketPlayInPosition(x, y, z, onGround);
    }

    public static void assertVector(double x, double y, double z, Vector3Dv2 vector) {
        // Each axis is compared with a tolerance of 1e-4.
        assertEquals(x, vector.getX(), 1e-4);
        assertEquals(y, vector.getY(), 1e-4);
        assertEquals(z, vector.getZ(), 1e-4);
    }
}
