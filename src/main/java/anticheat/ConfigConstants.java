/*
 * Holds seven private static double coefficients; with no accessors and private fields, only code
 * inside this class can read them.
 */
package anticheat;

public final class ConfigConstants {

    private static double coefficient1 = 1.300044969922593;

    private static double coefficient2 = 0.5545;

    private static double coefficient3 = 0.47;

    private static double coefficient4 = 2.145;

    private static double coefficient5 = 1.663;

    private static double coefficient6 = 2.2;

    private static double coefficient7 = 0.046;

    public ConfigConstants() {}
}
