/*
 * Wraps any object by passing it unchanged to the Flags constructor.
 */
package anticheat;

public final class BlockWrapper extends Flags {

	public BlockWrapper(final Object obj) {
        super(obj);
	}
}
