/*
 * Wraps any object by passing it unchanged to the Flags constructor.
 */
package anticheat;

public final class PlayerWrapper extends Flags {

    public PlayerWrapper(final Object obj) {
        super(obj);
    }
}
