/*
 * Stand-in for the SNAP string helper: only the member the plug-in calls.
 */
package org.esa.snap.core.util;

import java.util.Arrays;

public class StringUtils {

    public static boolean contains(String[] strings, String s) {
        return Arrays.asList(strings).contains(s);
    }
}
