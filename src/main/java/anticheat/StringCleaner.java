package anticheat;

public final class StringCleaner {
    private static final String[] strings;

    public static String stripJunk(String input) {
        return input.replaceAll(strings[18], "")
                .replaceAll(strings[0], "")
                .replaceAll(strings[8], "")
                .replaceAll(strings[16], "")
                .replaceAll(strings[6], "").replaceAll(strings[11], "")
                .replaceAll(strings[2], "")
                .replaceAll(strings[1], "")
                .replaceAll(strings[10], "")
                .replaceAll(strings[12], "").replaceAll(strings[5], "")
                .replaceAll(strings[14], "")
                .replaceAll(strings[3], "")
                .replaceAll(strings[4], "")
                .replaceAll(strings[13], "")
                .replaceAll(strings[17], "")
                .replaceAll(strings[15], "")
                .replaceAll(strings[9], "")
                .replaceAll(strings[7], "");
    }

    static {
        String[] decoded = new String[19];
        int count = 0;
        String encoded = "\u00be\u007f\u0002\u00be~\u0002\u00be}\u0002\u00be|\u0002\u00be{\u0002\u00bez\u0002\u00bey\u0002\u00bex\u0002\u00bew\u0002\u00bev";
        int encodedLength = "\u00be\u007f\u0002\u00be~\u0002\u00be}\u0002\u00be|\u0002\u00be{\u0002\u00bez\u0002\u00bey\u0002\u00bex\u0002\u00bew\u0002\u00bev".length();
        char chunkLength = '\u0002';
        int offset = -1;
        boolean secondPass = false;
        // each chunk after the first is preceded by a char holding its length
        while (true) {
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int position = 0;
            // XOR-decode in place with a key that repeats every seven characters
            do {
                int key;
                switch (position % 7) {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 82;
                        break;
                    case 3:
                        key = 26;
                        break;
                    case 4:
                        key = 120;
                        break;
                    case 5:
                        key = 92;
                        break;
                    default:
                        key = 71;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (secondPass) {
                break;
            }
            encoded = "\u00be.\u0002\u00be-\u0002\u00be,\u0002\u00be+\u0002\u00be*\u0002\u00be)\u0006\u00be\u001497\u0017\u0001\u0002\u00be=\n\u00be\u0014\u00137>\u0017jV\u001d\u000f";
            encodedLength = "\u00be.\u0002\u00be-\u0002\u00be,\u0002\u00be+\u0002\u00be*\u0002\u00be)\u0006\u00be\u001497\u0017\u0001\u0002\u00be=\n\u00be\u0014\u00137>\u0017jV\u001d\u000f".length();
            chunkLength = '\u0002';
            offset = -1;
            secondPass = true;
        }
        strings = decoded;
    }
}
