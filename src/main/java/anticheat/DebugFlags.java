/*
 * Exposes a single static mutable int that starts at zero.
 */
package anticheat;

public final class DebugFlags {
    public static int debugFlag = 0;
}
