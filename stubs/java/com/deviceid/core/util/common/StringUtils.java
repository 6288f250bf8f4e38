// Stand-in for the deviceid library's StringUtils (com.deviceid.core.util.common).
package com.deviceid.core.util.common;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
