/*
 * Matches exactly one char value, and prints itself as a Unicode escape.
 */
package app.text.matcher;

public final class SingleCharMatcher extends AbstractCharMatcher {

    public final char character;

    public SingleCharMatcher(char c) {
        character = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == character;
    }

    @Override
    public final String toString() {
        // Fills the last four slots with uppercase hex digits, lowest nibble last, so 'A' (0x41)
        // gives digits 0041. The extra 18 of capacity covers the 16-character prefix and the
        // 2-character suffix around the 6-character escape.
        char[] cs = {'\\', 'u', '\0', '\0', '\0', '\0'};
        char c = character;
        for (int i = 0; i < 4; i++) {
            cs[5 - i] = "0123456789ABCDEF".charAt(c & 0xf);
            c >>= 4;
        }
        String s = String.copyValueOf(cs);
        int i = String.valueOf(s).length() + 18;
        return new StringBuilder(i).append("CharMatcher.is('").append(s).append("')").toString();
    }
}
