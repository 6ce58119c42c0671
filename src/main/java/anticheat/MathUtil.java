package anticheat;

import java.util.Random;
import java.util.UUID;

public final class MathUtil
{
    private static float spareFloat;
    private static float PI = 3.1415927f;
    private static float TWO_PI = 6.2831855f;
    private static float HALF_PI = 1.5707964f;
    private static final int TABLE_BITS = 12;
    private static final int TABLE_SIZE = 4096;
    private static final int TABLE_MASK = 4095;
    private static final float DEGREES_PER_TURN = 360.0f;
    private static final float SCALE_T = 651.8986f;
    private static final float DEG_TO_INDEX = 11.377778f;
    private static final float[] SIN_TABLE = new float[TABLE_SIZE];
    private static float DEG_TO_RAD = 0.017453292f;
    private static boolean ready;
    private static final float[] FINE_SIN_TABLE = new float[65536];
    private static final float TWO_PI_F = 6.2831855f;
    private static final int[] DE_BRUIJN_TABLE = new int[]{};
    private static final double MAGIC_ROUND = Double.longBitsToDouble(4805340802404319232L);
    private static final double[] ASIN_TABLE = new double[257];
    private static final double[] COS_TABLE = new double[257];

    static
    {
        // Precompute fine sine table by radians
        for (int i = 0; i < 65536; i++)
        {
            double angle = 2.0 * Math.PI * i / 65536.0;
            FINE_SIN_TABLE[i] = (float) Math.sin(angle);
        }

        // Precompute coarse sine table
        for (int i = 0; i < TABLE_SIZE; i++)
        {
            double angle = (i + 0.5f) / TABLE_SIZE * (2.0f * (float) Math.PI);
            SIN_TABLE[i] = (float) Math.sin(angle);
        }

        // Standard values
        for (int i = 0; i < 360; i += 90)
        {
            SIN_TABLE[(int)(i * DEG_TO_INDEX) & TABLE_MASK] = (float) Math.sin(i * DEG_TO_RAD);
        }

        // Precompute asin and cos lookup tables used by atan2
        for (int i = 0; i < 257; i++)
        {
            double d = (double) i / 256.0D;
            double asin = Math.asin(d);
            COS_TABLE[i] = Math.cos(asin);
            ASIN_TABLE[i] = asin;
        }
    }

    // Fast sin using radians as input
    private static float sin(float radians)
    {
        int index = (int)(radians * 10430.378f) & 65535;
        return FINE_SIN_TABLE[index];
    }

    // Fast cos using radians as input
    private static float cos(float radians)
    {
        int index = (int)(radians * 10430.378f + 16384.0f) & 65535;
        return FINE_SIN_TABLE[index];
    }

    public static float sqrtOfFloat(float value)
    {
        return (float) Math.sqrt(value);
    }

    public static float sqrt(double value)
    {
        return (float) Math.sqrt(value);
    }

    private static int floor(float value)
    {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    private static int fastFloor(double v)
    {
        return (int)(v + 1024.0D) - 1024;
    }

    private static int floor(double value)
    {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    private static long floorToLong(double value)
    {
        long i = (long) value;
        return value < i ? i - 1L : i;
    }

    private static int absToInt(double v)
    {
        return (int) (v >= 0 ? v : -v + 1);
    }

    private static float abs(float value)
    {
        return value >= 0.0f ? value : -value;
    }

    private static int abs(int value)
    {
        return value < 0 ? -value : value;
    }

    private static int ceil(float value)
    {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    private static int ceil(double value)
    {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    // Clamps to 0..255; the bounds passed in are not consulted
    private static int clamp255(int v, int min, int max)
    {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static float clamp(float value, float min, float max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    private static double clamp(double value, double min, double max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    private static double lerp(double start, double end, double alpha)
    {
        if (alpha < 0.0D)
        {
            return start;
        }

        if (alpha > 1.0D)
        {
            return end;
        }

        return start + (end - start) * alpha;
    }

    private static double maxAbs(double a, double b)
    {
        if (a < 0) a = -a;
        if (b < 0) b = -b;
        return a > b ? a : b;
    }

    private static int floorDiv(int a, int b)
    {
        return a < 0 ? -((-a - 1) / b) - 1 : a / b;
    }

    private static int randomInt(Random rand, int min, int max)
    {
        return min >= max ? min : rand.nextInt((max - min) + 1) + min;
    }

    private static float randomFloat(Random rand, float min, float max)
    {
        return min >= max ? min : rand.nextFloat() * (max - min) + min;
    }

    private static double randomDouble(Random rand, double min, double max)
    {
        return min >= max ? min : rand.nextDouble() * (max - min) + min;
    }

    private static double average(long[] values)
    {
        long sum = 0L;

        for (long v : values)
        {
            sum += v;
        }

        return (double)sum / (double)values.length;
    }

    private static boolean approxEqual(float a, float b)
    {
        float delta = b - a;

        if (delta < 0.0F)
        {
            delta = -delta;
        }

        return delta < 1.0e-5F;
    }

    private static int floorMod(int value, int divisor)
    {
        return (value % divisor + divisor) % divisor;
    }

    public static float wrapDegrees(float degrees)
    {
        degrees %= 360.0f;
        if (degrees >= 180.0f) degrees -= 360.0f;
        if (degrees < -180.0f) degrees += 360.0f;
        return degrees;
    }

    private static double wrapDegrees(double degrees)
    {
        degrees %= 360.0D;
        if (degrees >= 180.0D) degrees -= 360.0D;
        if (degrees < -180.0D) degrees += 360.0D;
        return degrees;
    }

    private static int parseIntOrDefault(String s, int def)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (Throwable t)
        {
            return def;
        }
    }

    private static int parseIntWithMin(String s, int def, int min)
    {
        return Math.max(min, parseIntOrDefault(s, def));
    }


    private static double parseDoubleOrDefault(String s, double def)
    {
        try
        {
            return Double.parseDouble(s);
        }
        catch (Throwable t)
        {
            return def;
        }
    }

    private static double parseDoubleWithMin(String s, double def, double min)
    {
        return Math.max(min, parseDoubleOrDefault(s, def));
    }

    private static int nextPowerOfTwo(int value)
    {
        int v = value - 1;
        v |= v >> 1;
        v |= v >> 2;
        v |= v >> 4;
        v |= v >> 8;
        v |= v >> 16;
        return v + 1;
    }

    private static boolean isPowerOfTwo(int n)
    {
        return n != 0 && (n & (n - 1)) == 0;
    }

    /**
     * Uses a de Bruijn bit trick to compute log2.
     */
    private static int ceilLog2(int value)
    {
        value = isPowerOfTwo(value) ? value : nextPowerOfTwo(value);
        return DE_BRUIJN_TABLE[(int) (value * 125613361L >> 27) & 31];
    }

    private static int floorLog2(int n)
    {
        int rounded = isPowerOfTwo(n) ? n : nextPowerOfTwo(n);
        return DE_BRUIJN_TABLE[(int) (rounded * 125613361L >> 27) & 31] - (isPowerOfTwo(n) ? 0 : 1);
    }

    /**
     * Rounds n away from zero to the next multiple of mult.
     */
    private static int roundToMultiple(int n, int mult)
    {
        if (mult == 0) return 0;
        if (n == 0) return mult;
        if (n < 0) mult = -mult;
        int rem = n % mult;
        return rem == 0 ? n : n + mult - rem;
    }


    private static int packRgbFloat(float r, float g, float b)
    {
        int ir = floor(r * 255.0F);
        int ig = floor(g * 255.0F);
        int ib = floor(b * 255.0F);
        return ((ir << 8) + ig << 8) + ib;
    }

    private static int packRgb(int r, int g, int b)
    {
        return ((r << 8) + g << 8) + b;
    }

    private static int multiplyColors(int color1, int color2)
    {
        int r1 = (color1 >> 16) & 255;
        int r2 = (color2 >> 16) & 255;
        int g1 = (color1 >> 8) & 255;
        int g2 = (color2 >> 8) & 255;
        int b1 = color1 & 255;
        int b2 = color2 & 255;
        int r3 = (int)((float)r1 * (float)r2 / 255.0F);
        int g3 = (int)((float)g1 * (float)g2 / 255.0F);
        int b3 = (int)((float)b1 * (float)b2 / 255.0F);
        return color1 & -16777216 | r3 << 16 | g3 << 8 | b3;
    }

    private static double fract(double x)
    {
        return x - Math.floor(x);
    }

    private static long hash3(int x, int y, int z)
    {
        long hash = x * 3129871 ^ z * 116129781L ^ y;
        hash = hash * hash * 42317861L + hash * 11L;
        return hash;
    }

    private static UUID randomUuid(Random random)
    {
        long msb = (random.nextLong() & ~(0xFL << 12)) | (0x4L << 12); // version 4
        long lsb = (random.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L; // variant
        return new UUID(msb, lsb);
    }

    private static double inverseLerp(double value, double min, double max)
    {
        return (value - min) / (max - min);
    }

    private static double atan2(double y, double x)
    {
        double lengthSq = x * x + y * y;

        if (Double.isNaN(lengthSq))
        {
            return Double.NaN;
        }

        boolean yNegative = y < 0.0D;

        if (yNegative)
        {
            y = -y;
        }

        boolean xNegative = x < 0.0D;

        if (xNegative)
        {
            x = -x;
        }

        boolean flipCoords = y > x;

        if (flipCoords)
        {
            double temp = x;
            x = y;
            y = temp;
        }

        // Normalise the vector so that y can index the asin table
        double inv = fastInvSqrt(lengthSq);
        x *= inv;
        y *= inv;
        double shifted = MAGIC_ROUND + y;
        int index = (int) Double.doubleToRawLongBits(shifted);
        double i = ASIN_TABLE[index];
        double j = COS_TABLE[index];
        double k = shifted - MAGIC_ROUND;
        double l = y * j - x * k;
        double correction = (6.0 + l * l) * l * 0.16666666666666666;
        double value = i + correction;

        if (flipCoords)
        {
            value = 1.5707963267948966 - value;
        }

        if (xNegative)
        {
            value = Math.PI - value;
        }

        if (yNegative)
        {
            value = -value;
        }

        return value;
    }

    private static double fastInvSqrt(double x)
    {
        double xHalf = 0.5 * x;
        long l = Double.doubleToRawLongBits(x);
        l = 6910469410427058090L - (l >> 1);
        x = Double.longBitsToDouble(l);
        x *= 1.5 - xHalf * x * x;
        return x;
    }


    /**
     * Converts a HSV color to RGB integer format.
     */
    private static int hsvToRgb(float h, float s, float v)
    {
        int i = (int)(h * 6.0F) % 6;
        float f = h * 6.0F - (float)i;
        float p = v * (1.0F - s);
        float q = v * (1.0F - f * s);
        float t = v * (1.0F - (1.0F - f) * s);
        float r = 0.0F;
        float g = 0.0F;
        float b = 0.0F;

        switch (i)
        {
            case 0:
                r = v;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = t;
                g = p;
                b = v;
                break;
            case 5:
                r = v;
                g = p;
                b = q;
                break;
            default:
                throw new RuntimeException(labels[1] + h + labels[3] + s + labels[0] + v);
        }

        int ri = clamp255((int)(r * 255.0F), 0, 255);
        int gi = clamp255((int)(g * 255.0F), 0, 255);
        int bi = clamp255((int)(b * 255.0F), 0, 255);
        return ri << 16 | gi << 8 | bi;
    }

    private static final String tagString;
    private static final String[] labels;

    static
    {
        // First pass: split the packed data into two encoded sources
        String[] sources = new String[2];
        int sourceCount = 0;
        String rawData = "\u0017+\u0016ld\u00178\u001a+\u0016c\u0001mo\u001e\u0018(J}nwo#9:]`ww)?n\u001eGJWl9u\u001e]^Cvm";
        int length = "\u0017+\u0016ld\u00178\u001a+\u0016c\u0001mo\u001e\u0018(J}nwo#9:]`ww)?n\u001eGJWl9u\u001e]^Cvm".length();
        int chunkSize = 14;
        int i = -1;

        while (true)
        {
            i++;
            char[] bytes = rawData.substring(i, i + chunkSize).toCharArray();
            int j = 0;

            do
            {
                bytes[j] = (char) (bytes[j] ^ (j % 7 == 0 ? 8 : (j % 7 == 1 ? 4 : (j % 7 == 2 ? 81 : (j % 7 == 3 ? 2 : (j % 7 == 4 ? 3 : (j % 7 == 5 ? 125 : 67)))))));
                j += 1;
            }
            while (j < bytes.length);

            sources[sourceCount++] = new String(bytes).intern();

            if ((i += chunkSize) >= length)
            {
                break;
            }

            chunkSize = rawData.charAt(i);
        }

        // Second pass: decode the labels from the second source, then the first
        String[] decoded = new String[4];
        int decodedCount = 0;
        String source = sources[1];
        boolean lastSource = false;
        length = source.length();
        chunkSize = 2;
        i = -1;

        while (true)
        {
            i++;
            char[] bytes = source.substring(i, i + chunkSize).toCharArray();
            int j = 0;

            do
            {
                bytes[j] = (char) (bytes[j] ^ (j % 7 == 0 ? 60 : (j % 7 == 1 ? 12 : (j % 7 == 2 ? 100 : (j % 7 == 3 ? 66 : (j % 7 == 4 ? 68 : (j % 7 == 5 ? 73 : 75)))))));
                j += 1;
            }
            while (j < bytes.length);

            decoded[decodedCount++] = new String(bytes).intern();

            if ((i += chunkSize) < length)
            {
                chunkSize = source.charAt(i);
                continue;
            }

            if (lastSource)
            {
                break;
            }

            source = sources[0];
            lastSource = true;
            length = source.length();
            chunkSize = 11;
            i = -1;
        }

        labels = decoded;
        tagString = labels[2];
    }

}
