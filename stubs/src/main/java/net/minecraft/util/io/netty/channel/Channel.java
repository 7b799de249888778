/* Stand-in for the 1.7 server's relocated netty, see README: only what ChannelHandler1_7 needs to compile. */
package net.minecraft.util.io.netty.channel;

public interface Channel {
    ChannelPipeline pipeline();
}
