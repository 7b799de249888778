/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

/**
 * The server's own handler, named packet_handler, at the end of the player's channel. The client
 * side writes inbound packets into the channel; packets sent to the player leave it outbound.
 */
public class NetworkManager extends ChannelInboundHandlerAdapter {
    public final Channel channel = new EmbeddedChannel();
    PlayerConnection packetListener;

    public NetworkManager() {
        this.channel.pipeline().addLast("packet_handler", this);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        this.packetListener.handle(msg);
    }

    public void handle(Object packet) {
        this.channel.writeAndFlush(packet);
    }
}
