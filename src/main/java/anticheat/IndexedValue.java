/*
 * Passes an object to Flags and reflectively reads two of its declared fields through
 * PlayerValueCache, keeping them as count and index. The index field may hold an enum, whose
 * ordinal is used, or a number.
 */
package anticheat;

public final class IndexedValue extends Flags {
    /**
     * This is decoded once when the class loads and then shared.
     */
    private static final String lookupKey = decode("");

    private int count, index;

    public IndexedValue(Object value) {
        super(value);

        // Any failed lookup or cast is caught and printed. A first failure leaves both fields at
        // zero, and a second leaves only index at zero.
        try {
            count = (int) PlayerValueCache.getDeclaredFieldValue(value, "");
            Object classLookUpKey = PlayerValueCache.getDeclaredFieldValue(value, lookupKey);

            if (classLookUpKey instanceof Enum) {
                this.index = ((Enum)classLookUpKey).ordinal();
            } else {
                this.index = (int) classLookUpKey;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Each char is XORed with a repeating seven-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Position i uses key i % 7, so index 7 reuses the key of index 0.
            switch (i % 7) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 93;
                    break;
                case 4:
                    key = 38;
                    break;
                case 5:
                    key = 35;
                    break;
                default:
                    key = 28;
                    break;
            }
            // XOR is its own inverse, so decoding an output restores its input.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private int getIndex() {
        return index;
    }

    private int getCount() {
        return count;
    }


}
