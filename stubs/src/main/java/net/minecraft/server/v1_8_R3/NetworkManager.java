// Stand-in for the server: the server's own handler at the end of a player's channel ("packet_handler").
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

public class NetworkManager extends ChannelInboundHandlerAdapter {
    public Channel channel;
    /** The last packet that reached the server. */
    public Object received;

    public NetworkManager() {
        channel = new EmbeddedChannel();
        channel.pipeline().addLast("packet_handler", this);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) { received = msg; }
}
