package io.anyline.plugin.config;

/**
 * The {@link ValueAppender} for a last field that holds a String.
 */
public final class StringValueAppender {
    private StringValueAppender() {
    }

    public static char appendWithSeparator(StringBuilder sb, String value, char separator, int count) {
        return ValueAppender.appendWithSeparator(sb, value, separator, count);
    }
}
