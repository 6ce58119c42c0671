/*
 * Wraps the packets that PlayerManager maps from PacketPlayInFlying and adds no behaviour of its
 * own.
 */
package anticheat;

public final class InteractPacket extends Flags {

    public InteractPacket(final Object obj) {
        super(obj);
    }
}
