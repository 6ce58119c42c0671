package anticheat;

// Base of the packet wrappers: keeps the wrapped packet
public class Flags {
    public static int state = 0;
    public static int flowFlag = 0;

    private final Object packet;

    public Flags(Object packet) {
        this.packet = packet;
    }
}
