package anticheat;

public final class HostAddress extends Flags {
    private String address;

    public HostAddress(Object destructor) {
        super(destructor);
        try {
            Object accessor = PlayerValueCache.getDeclaredFieldValue(destructor, DataKeys.ADDRESS.fieldName());
            if ((accessor instanceof String)) {
                this.address = (String) PlayerValueCache.getDeclaredFieldValue(destructor,DataKeys.ADDRESS.fieldName());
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
