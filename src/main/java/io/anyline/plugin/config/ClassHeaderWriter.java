package io.anyline.plugin.config;

/**
 * Writes the class-name header with which the generated toString methods begin.
 */
public final class ClassHeaderWriter {
    private ClassHeaderWriter() {
    }

    /**
     * Appends the class name and the separator, e.g. {@code io.anyline.plugin.config.TinConfig@}.
     */
    public static StringBuilder appendHeader(Class<?> type, StringBuilder sb, char separator) {
        return sb.append(type.getName()).append(separator);
    }
}
