/*
 * Installs a per-player Netty handler that passes each outgoing and incoming message to
 * ChannelHandlerAbstract.run, for servers using the standard io.netty packages. The channel is
 * found through getHandle, playerConnection, networkManager and the first Channel-typed field of
 * NetworkManager. Pipeline edits are queued on the single-thread channelChangeExecutor, so they
 * run in call order after the method returns.
 */
package com.peldetec.susano.packets.channelhandler;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.util.reflections.types.WrappedField;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.bukkit.entity.Player;

public class ChannelHandler1_8 extends ChannelHandlerAbstract {
  private final WrappedField channel;

  public ChannelHandler1_8() {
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
          // Any handler already under playerKey is removed first, so each add leaves one handler,
          // built with a fresh SusanoPlayer. It sits before handlerKey, so inbound messages reach
          // it before the server's handler.
          if (channel != null) {
            if (channel.pipeline().get(this.playerKey) != null) {
              channel.pipeline().remove(this.playerKey);
            }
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
   * May return null; both callers check before touching the pipeline.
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
      // Forwarding comes first; exceptions from run are printed, not thrown into the pipeline.
      super.write(ctx, msg, promise);
      try {
        this.channelHandlerAbstract.run(this.player, msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
      // Reads follow the same order: forwarded, then inspected.
      super.channelRead(ctx, msg);
      try {
        this.channelHandlerAbstract.run(this.player, msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
