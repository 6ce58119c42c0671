/*
 * Puts a netty handler named anticheat_packets in front of the server's packet_handler in one
 * player's connection pipeline. Inbound packets whose class name matches one of six known names
 * are wrapped and fired as a CancellableDataEvent. Outbound entity-metadata packets are fired as a
 * CancellablePayloadEvent. A cancelled event drops the packet. addPlayer needs the player's
 * connection to exist, and removePlayer takes the handler out again.
 */
package anticheat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// The packet injector: a handler in each player's connection that turns the packets it knows into events
public final class PlayerManager {
    private static final String HANDLER = "anticheat_packets";

    public final void addPlayer(final Player player) {
        final Channel channel = getChannel(player);
        // Returns early when there is no channel (the reflection failed) or the handler is already
        // present, so a second addPlayer call adds nothing.
        if (channel == null || channel.pipeline().get(HANDLER) != null) {
            return;
        }
        // addBefore throws if the pipeline has no packet_handler. The anonymous handler captures
        // player, so every event names the connection's owner.
        channel.pipeline().addBefore("packet_handler", HANDLER, new ChannelDuplexHandler() {
            @Override
            public void channelRead(final ChannelHandlerContext context, final Object packet) throws Exception {
                // channelRead runs on the connection's netty event-loop thread, not the main
                // server thread.
                final Flags data = wrapInbound(packet);
                if (data != null) {
                    final CancellableDataEvent event = new CancellableDataEvent(player, data, packet);
                    Bukkit.getServer().getPluginManager().callEvent(event);
                    if (event.isCancelled()) {
                        // Returning without calling super drops the packet, so packet_handler
                        // never receives it.
                        return;
                    }
                }
                super.channelRead(context, packet);
            }

            @Override
            public void write(final ChannelHandlerContext context, final Object packet, final ChannelPromise promise) throws Exception {
                // The packet is matched by simple class name, so it is found whatever package its
                // class lives in.
                if (packet.getClass().getSimpleName().equals("PacketPlayOutEntityMetadata")) {
                    final CancellablePayloadEvent event = new CancellablePayloadEvent(player, new VersionInfo(packet), packet);
                    Bukkit.getServer().getPluginManager().callEvent(event);
                    if (event.isCancelled()) {
                        // Without super.write the packet is never passed on toward the client.
                        return;
                    }
                }
                super.write(context, packet, promise);
            }
        });
    }

    public final void removePlayer(final Player player) {
        final Channel channel = getChannel(player);
        // The handler is checked first because pipeline.remove(String) throws when the name is
        // absent.
        if (channel != null && channel.pipeline().get(HANDLER) != null) {
            channel.pipeline().remove(HANDLER);
        }
    }

    /**
     * Returns null for every other packet, and channelRead then passes that packet on without an
     * event.
     */
    private static Flags wrapInbound(final Object packet) {
        switch (packet.getClass().getSimpleName()) {
            case "PacketPlayInFlying":
                return new InteractPacket(packet);
            case "PacketPlayInPosition":
                return new LocationData(packet);
            case "PacketPlayInLook":
                return new ViewDirection(packet);
            case "PacketPlayInPositionLook":
                return new PlayerStateData(packet);
            case "PacketPlayInArmAnimation":
                return new PlayerWrapper(packet);
            case "PacketPlayInUseEntity":
                return new EntityWrapper(packet);
            default:
                return null;
        }
    }

    // getHandle() -> playerConnection -> networkManager -> channel
    private static Channel getChannel(final Player player) {
        try {
            final Method getHandle = player.getClass().getMethod("getHandle");
            Object value = getHandle.invoke(player);
            // Each step reads a public field by exact name, so if the names differ, getField
            // throws and the method prints the trace and returns null.
            for (final String name : new String[] {"playerConnection", "networkManager", "channel"}) {
                final Field field = value.getClass().getField(name);
                value = field.get(value);
            }
            return (Channel) value;
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
