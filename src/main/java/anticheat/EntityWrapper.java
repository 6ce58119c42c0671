/*
 * Wraps any object by passing it unchanged to the Flags constructor.
 */
package anticheat;

public final class EntityWrapper extends Flags {

	public EntityWrapper(final Object obj) {
        super(obj);
	}
}
