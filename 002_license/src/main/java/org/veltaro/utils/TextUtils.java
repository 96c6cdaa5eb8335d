/*
 * Text checks.
 */
package org.veltaro.utils;

import java.util.regex.Pattern;

/**
 * Checks text against an e-mail pattern; null never passes.
 */
public class TextUtils {

    /**
     * Exactly one @, no whitespace, and a dot in the domain followed by a dot-free last part, so
     * user@localhost fails.
     */
    private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@]+\\.[^\\s@.]+");

    public static boolean isValidEmailAddress(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
