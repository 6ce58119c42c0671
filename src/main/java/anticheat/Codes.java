/*
 * An enum with no constants holds fifteen integer codes, one through fifteen. They are built once
 * into a private array and handed out only as copies through copyValues.
 */
package anticheat;

public enum Codes {
    ;
    private static int one = 1;
    private static int two = 2;
    private static int three = 3;
    private static int four = 4;
    private static int five = 5;
    private static int six = 6;
    private static int seven = 7;
    private static int eight = 8;
    private static int nine = 9;
    private static int ten = 10;
    private static int eleven=11;
    private static int twelve=12;
    private static int thirteen=13;
    private static int fourteen = 14;
    private static int fifteen = 15;
    /**
     * The array takes the field values when the class initializes, so later changes to the
     * non-final fields never reach it.
     */
    private static final int[] codeValues = {one,two,three,four,five,six,seven,eight,nine,ten,eleven,twelve,thirteen,fourteen,fifteen};

    public static int[] copyValues() {
        // Cloning stops a caller who edits the returned array from altering codeValues for later
        // callers.
        return codeValues.clone();
    }
}
