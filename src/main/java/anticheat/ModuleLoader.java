package anticheat;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class ModuleLoader {

    public ArrayList<EventModule> modules;

    private static final String[] labels;

    // Decodes the string table
    static {
        String[] decoded = new String[2];
        int index = 0;
        String data = "U Q/\u0013\u0005\"p!\u0010*\u001a\r\"\u00089\"_/\u0003\rgj";
        int dataLength = "U Q/\u0013\u0005\"p!\u0010*\u001a\r\"\u00089\"_/\u0003\rgj".length();
        char partLength = '\u000e';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            do {
                int key;
                switch (charIndex % 7) {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 75;
                        break;
                    case 4:
                        key = 118;
                        break;
                    case 5:
                        key = 97;
                        break;
                    default:
                        key = 2;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ key);
                charIndex++;
            } while (charIndex < chars.length);
            decoded[index++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            labels = decoded;
            break;
        }
    }

    public ModuleLoader() {
        this.modules = new ArrayList<EventModule>();
    }

    public final void registerModules(final Logger logger) {
        modules.add(new TeleportGuard());
        modules.add(new VelocityBoost());
        modules.add(new DamageListener());
        modules.add(new CombatCheck());
        modules.add(new ProtectionListener());
        modules.add(new BreakSpeedLimiter());
        modules.add(new CombatListener());
        modules.add(new PacketInterceptor());
        modules.add(new ProximityTracker());
        modules.add(new TrailTracker());
        modules.add(new PitchListener());
        modules.add(new ChatFilterListener());
        modules.add(new SpamListener());
        final String message = labels[0] + modules.size() + labels[1];
        logger.info(message);
    }
}
