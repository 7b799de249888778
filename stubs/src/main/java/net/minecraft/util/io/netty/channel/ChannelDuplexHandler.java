/* Stand-in for the 1.7 server's relocated netty, see README: only what ChannelHandler1_7 needs to compile. */
package net.minecraft.util.io.netty.channel;

/**
 * Passes every message on to the next handler.
 */
public class ChannelDuplexHandler implements ChannelHandler {
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        ctx.write(msg, promise);
    }

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        ctx.fireChannelRead(msg);
    }
}
