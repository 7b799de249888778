/*
 * Shared base for the version-specific channel handlers. It resolves the reflective path from a
 * Bukkit player to its server connection, adds the per-player handler on join and removes it on
 * quit or kick, and dispatches wrapped packets to registered updaters. run is called on Netty
 * threads: it wraps the packet there and queues updater work on the single-thread eventExecutor,
 * so updaters run one task at a time in submission order. For each packet, pre-packet updaters run
 * first, then packet-based updaters of the matching type, then post-packet updaters.
 */
package com.peldetec.susano.packets.channelhandler;

import com.google.common.collect.Sets;
import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.packets.wrappers.WrappedPacketCreator;
import com.peldetec.susano.api.packets.wrappers.out_velocity.PacketPlayOutEntityVelocity;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.GenericUpdater;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.reflections.types.WrappedMethod;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class ChannelHandlerAbstract implements Listener {
    /**
     * Reflective links used by subclasses: CraftEntity.getHandle gives the server entity, its
     * playerConnection field gives the connection, and that connection's networkManager field
     * gives the network manager.
     */
    final WrappedField networkManager;
    final WrappedField playerConnection;
    final WrappedMethod getHandle;
    /**
     * Single thread, so pipeline additions and removals for all players run one at a time in
     * submission order.
     */
    final ExecutorService channelChangeExecutor;
    /**
     * Name of the server pipeline handler that the per-player handler is inserted before;
     * playerKey names the per-player handler itself.
     */
    final String handlerKey;
    final String playerKey;
    private final WrappedPacketCreator packetCreator = new WrappedPacketCreator();
    private final ExecutorService eventExecutor;
    /**
     * Linked sets keep generic updaters in registration order and ignore duplicates; packet-based
     * updaters sit in a hash set, so their order is unspecified.
     */
    private Set<GenericUpdater> genericPostPacketUpdaters;
    private Set<GenericUpdater> genericPrePacketUpdaters;
    private Set<GenericUpdater> genericUpdaters;
    private Set<PacketBasedUpdater> packetBasedUpdaters;

    ChannelHandlerAbstract() {
        this.networkManager = SusanoAPI.getInstance().getReflections().getNMSClass("PlayerConnection").getFieldByName("networkManager");
        this.playerConnection = SusanoAPI.getInstance().getReflections().getNMSClass("EntityPlayer").getFieldByName("playerConnection");
        this.getHandle = SusanoAPI.getInstance().getReflections().getCBClass("entity.CraftEntity").getMethod("getHandle");

        this.eventExecutor = Executors.newSingleThreadExecutor();
        this.channelChangeExecutor = Executors.newSingleThreadExecutor();
        this.handlerKey = "packet_handler";
        this.playerKey = "susano_player_handler";

        this.genericPostPacketUpdaters = Sets.newLinkedHashSet();
        this.genericPrePacketUpdaters = Sets.newLinkedHashSet();
        this.genericUpdaters = Sets.newLinkedHashSet();
        this.packetBasedUpdaters = Sets.newHashSet();
    }

    public void addGenericPostPacketUpdater(GenericUpdater genericUpdater) {
        this.genericPostPacketUpdaters.add(genericUpdater);
    }

    public void addGenericPrePacketUpdater(GenericUpdater genericUpdater) {
        this.genericPrePacketUpdaters.add(genericUpdater);
    }

    public void addGenericUpdater(GenericUpdater genericUpdater) {
        this.genericUpdaters.add(genericUpdater);
    }

    public void addPacketBasedUpdater(PacketBasedUpdater packetBasedUpdater) {
        this.packetBasedUpdaters.add(packetBasedUpdater);
    }

    public void run(SusanoPlayer player, Object packet) {
        // After unload the executor is shut down, so packets are dropped here rather than
        // submitted to a closed executor.
        if (packet == null || this.eventExecutor.isShutdown())
            return;
        // The type comes from the packet class's simple name; a null wrapper from the creator ends
        // processing below.
        PacketType packetType = PacketType.fromString(packet.getClass().getSimpleName());
        PacketAbstract updaterPacket = this.packetCreator.createWrappedPacket(packetType, packet);
        // velocity packets for other entities are ignored
        if (packetType.equals(PacketType.PacketPlayOutEntityVelocity) && updaterPacket != null && ((PacketPlayOutEntityVelocity) updaterPacket).getId() != player.getBukkitPlayer().getEntityId())
            updaterPacket = null;
        if (updaterPacket == null)
            return;
        // Effectively final copy for the lambda, since updaterPacket may be reassigned above.
        final PacketAbstract finalUpdaterPacket = updaterPacket;
        this.eventExecutor.execute(() -> {
            this.genericPrePacketUpdaters.forEach(updater -> updater.update(SusanoAPI.getInstance().getPlugin(), player, finalUpdaterPacket));
            this.packetBasedUpdaters
                    .stream()
                    .filter(updater -> updater.getPacketType().equals(finalUpdaterPacket.getPacketType()))
                    .forEach(updater -> updater.update(player, finalUpdaterPacket));
            this.genericPostPacketUpdaters.forEach(updater -> updater.update(SusanoAPI.getInstance().getPlugin(), player, finalUpdaterPacket));
        });
    }

    /**
     * Runs on eventExecutor only the generic updaters whose type equals the given one, handing
     * each the same, possibly null, packet.
     */
    public void runGenericUpdaters(SusanoPlayer player, GenericUpdater.Type type, @Nullable PacketAbstract packet) {
        this.eventExecutor.execute(() -> this.genericUpdaters
                .stream()
                .filter(updater -> updater.getUpdaterType().equals(type))
                .forEach(updater -> updater.update(SusanoAPI.getInstance().getPlugin(), player, packet)));
    }

    public abstract void addChannel(Player player);

    public abstract void removeChannel(Player player);

    /**
     * Both executors stop accepting work; already queued tasks still run, and run returns early
     * from now on.
     */
    public void unload() {
        this.channelChangeExecutor.shutdown();
        this.eventExecutor.shutdown();
    }

    /**
     * Quit and kick both remove the handler, and removal does nothing when no handler is
     * registered, so getting both events for one player removes it only once.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoin(PlayerJoinEvent e) {
        this.addChannel(e.getPlayer());
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        this.removeChannel(e.getPlayer());
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent e) {
        this.removeChannel(e.getPlayer());
    }
}
