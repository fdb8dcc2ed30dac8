/*
 * Static helpers that join strings and ints by concatenation. startConcat and finishConcat split
 * one chain across two calls: a caller builds the first part, then appends a last int and string.
 */
package app.util;

/**
 * String concatenation helpers.
 */
public class Strings {

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatIntPair(String text1, int value1, String text2, int value2) {
        return text1 + value1 + text2 + value2;
    }

    /**
     * Starts a concatenation that finishConcat completes.
     */
    public static StringBuilder startConcat(String text1, int value1, String text2, int value2, String text3) {
        // For ("a", 1, "b", 2, "c") the builder holds a1b2c, and finishConcat(builder, 3, "d")
        // then returns a1b2c3d.
        return builderOf(text1).append(value1).append(text2).append(value2).append(text3);
    }

    public static String finishConcat(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
