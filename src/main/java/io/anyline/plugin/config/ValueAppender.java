package io.anyline.plugin.config;

/**
 * Appends a field value followed by a separator in the generated toString methods.
 */
public final class ValueAppender {
    private ValueAppender() {
    }

    /**
     * Appends the value and {@code count} separators and returns the separator, so that the caller
     * can turn the trailing separator into the closing bracket.
     */
    public static char appendWithSeparator(StringBuilder sb, Object value, char separator, int count) {
        sb.append(value);
        for (int i = 0; i < count; i++) {
            sb.append(separator);
        }
        return separator;
    }
}
