package io.anyline.plugin.config;

/**
 * Closes the field list of the generated toString methods.
 */
public final class BracketCloser {
    private BracketCloser() {
    }

    /**
     * Replaces the last {@code count} characters with the bracket, e.g. the trailing separator.
     */
    public static void replaceFromEnd(StringBuilder sb, int count, char bracket) {
        sb.setLength(Math.max(0, sb.length() - count));
        sb.append(bracket);
    }
}
