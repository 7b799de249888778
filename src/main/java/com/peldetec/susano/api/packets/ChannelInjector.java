/*
 * Picks a netty-based or pre-netty channel handler at runtime and passes player channel, updater
 * and generic-event calls on to it. inject chooses the handler by whether io.netty.channel.Channel
 * can be found. It then attaches channels for players already online, adds four packet-based
 * updaters, and registers the handler as a Bukkit listener for the plugin. unload removes channels
 * from online players before calling the handler's own unload.
 */
package com.peldetec.susano.api.packets;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.GenericUpdater;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;
import com.peldetec.susano.api.util.compat.BukkitActions;
import com.peldetec.susano.packets.channelhandler.ChannelHandler1_7;
import com.peldetec.susano.packets.channelhandler.ChannelHandler1_8;
import com.peldetec.susano.packets.channelhandler.ChannelHandlerAbstract;
import com.peldetec.susano.player.updaters.PacketPlayInEntityActionUpdater;
import com.peldetec.susano.player.updaters.PacketPlayInFlyingUpdater;
import com.peldetec.susano.player.updaters.PacketPlayInUseEntityUpdater;
import com.peldetec.susano.player.updaters.PacketPlayOutEntityVelocityUpdater;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Front for the chosen channel handler; every method but inject needs inject to have run first,
 * because channelHandler is null until then.
 */
public class ChannelInjector {
  /**
   * Assigned only in inject and shared by every delegating method.
   */
  private ChannelHandlerAbstract channelHandler;

  public void inject() {
    // If the netty Channel class is present, ChannelHandler1_8 is used; otherwise
    // ChannelHandler1_7.
    this.channelHandler = SusanoAPI.getInstance().getReflections().classExists("io.netty.channel.Channel") ? new ChannelHandler1_8() : new ChannelHandler1_7();

    // Gives channels to players already connected when inject runs; this must follow the
    // assignment above because addChannel delegates to the handler.
    BukkitActions.getOnlinePlayers().forEach(this::addChannel);

    this.addPacketBasedUpdater(new PacketPlayOutEntityVelocityUpdater());
    this.addPacketBasedUpdater(new PacketPlayInEntityActionUpdater());
    this.addPacketBasedUpdater(new PacketPlayInFlyingUpdater());
    this.addPacketBasedUpdater(new PacketPlayInUseEntityUpdater());

    // registerEvents takes a Listener, so the handler is registered directly for the plugin.
    Bukkit.getPluginManager().registerEvents(this.channelHandler, SusanoAPI.getInstance().getPlugin());
  }

  public void addPacketBasedUpdater(PacketBasedUpdater<?> updater) {
    this.channelHandler.addPacketBasedUpdater(updater);
  }

  /**
   * packet may be null; it is passed unchanged to the handler's generic updaters.
   */
  public void runGenericEvent(SusanoPlayer player, GenericUpdater.Type type, @Nullable PacketAbstract packet) {
    this.channelHandler.runGenericUpdaters(player, type, packet);
  }

  public void addChannel(Player player) {
    this.channelHandler.addChannel(player);
  }

  public void removeChannel(Player player) {
    this.channelHandler.removeChannel(player);
  }

  public void unload() {
    // Channels are removed from online players before the handler itself is unloaded.
    BukkitActions.getOnlinePlayers().forEach(this::removeChannel);
    this.channelHandler.unload();
  }

  public ChannelHandlerAbstract getChannel() {
    return this.channelHandler;
  }
}
