/*
 * Reads an int count and a list of items from a packet object by reflection and exposes both
 * through getters.
 */
package anticheat;

import java.util.List;

public final class IndexedListData extends Flags {
    private int count;
    private List<Object> items;

    public IndexedListData(Object packet) {
        super(packet);
        try {
            // Unboxes the value, so a non-Integer throws ClassCastException and null throws
            // NullPointerException. In that case items is never read and stays null.
            this.count = (int) PlayerValueCache.getDeclaredFieldValue(packet, DataKeys.COUNT.fieldName());
            // Only the outer type is checked at runtime: a non-List value is caught below, but the
            // element types are not verified.
            this.items = (List<Object>) PlayerValueCache.getDeclaredFieldValue(packet, DataKeys.ITEMS.fieldName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final List<Object> getItems() {
        return this.items;
    }
}
