/*
 * Takes the address field from a packet object. If that field is a String, it is kept as is.
 * Otherwise two values are read from the field's object and joined with a colon.
 */
package anticheat;

public final class HostAddress extends Flags {
    private String address;

    public HostAddress(Object packet) {
        super(packet);
        try {
            Object accessor = PlayerValueCache.getDeclaredFieldValue(packet, DataKeys.ADDRESS.fieldName());
            if ((accessor instanceof String)) {
                this.address = (String) accessor;
            } else {
                // not a plain string: join its two parts as "host:port"
                this.address = (PlayerValueCache.getDeclaredFieldValue(accessor,"") + ":" + PlayerValueCache.getDeclaredFieldValue(accessor,""));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String getAddress() {
        return this.address;
    }
}
