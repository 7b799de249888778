/*
 * Installs a per-player Netty handler that passes each outgoing and incoming message to
 * ChannelHandlerAbstract.run, for servers that bundle Netty under net.minecraft.util.io. The
 * channel is reached from the Bukkit player through getHandle, playerConnection, networkManager
 * and the first Channel-typed field of NetworkManager. Pipeline edits run later, in call order, on
 * the shared single-thread channelChangeExecutor.
 */
package com.peldetec.susano.packets.channelhandler;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.util.reflections.types.WrappedField;

import net.minecraft.util.io.netty.channel.Channel;
import net.minecraft.util.io.netty.channel.ChannelDuplexHandler;
import net.minecraft.util.io.netty.channel.ChannelHandlerContext;
import net.minecraft.util.io.netty.channel.ChannelPromise;

import org.bukkit.entity.Player;

public class ChannelHandler1_7 extends ChannelHandlerAbstract {
  private final WrappedField channel;

  public ChannelHandler1_7() {
    this.channel =
        SusanoAPI.getInstance()
            .getReflections()
            .getNMSClass("NetworkManager")
            .getFirstFieldByType(Channel.class);
  }

  @Override
  public void addChannel(Player player) {
    Channel channel = this.getChannel(player);
    this.channelChangeExecutor.execute(
        () -> {
          // An existing handler under playerKey is left in place, so a repeated add keeps the old
          // handler. Inserting before handlerKey lets inbound messages reach this handler before
          // the server's handler.
          if (channel != null && channel.pipeline().get(this.playerKey) == null) {
            channel
                .pipeline()
                .addBefore(
                    this.handlerKey, this.playerKey, new ChannelHandler(player, this));
          }
        });
  }

  @Override
  public void removeChannel(Player player) {
    Channel channel = this.getChannel(player);
    this.channelChangeExecutor.execute(
        () -> {
          if (channel != null && channel.pipeline().get(this.playerKey) != null) {
            channel.pipeline().remove(this.playerKey);
          }
        });
  }

  /**
   * The result may be null, which both callers check before touching the pipeline.
   */
  private Channel getChannel(Player player) {
    return (Channel)
        this.channel.get(
            this.networkManager.get(this.playerConnection.get(this.getHandle.invoke(player))));
  }

  private static class ChannelHandler extends ChannelDuplexHandler {
    private final SusanoPlayer player;
    private final ChannelHandlerAbstract channelHandlerAbstract;

    ChannelHandler(Player player, ChannelHandlerAbstract channelHandlerAbstract) {
      this.player = new SusanoPlayer(player);
      this.channelHandlerAbstract = channelHandlerAbstract;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise)
        throws Exception {
      // The message is passed on before run inspects it, and exceptions from run are printed
      // rather than thrown into the pipeline.
      super.write(ctx, msg, promise);
      try {
        this.channelHandlerAbstract.run(this.player, msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
      // Inbound messages follow the same order: forwarded first, then inspected.
      super.channelRead(ctx, msg);
      try {
        this.channelHandlerAbstract.run(this.player, msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
