/*
 * Wraps any object by passing it unchanged to the Flags constructor.
 */
package anticheat;

public final class WorldWrapper extends Flags {

	public WorldWrapper(final Object obj) {
        super(obj);
	}
}
