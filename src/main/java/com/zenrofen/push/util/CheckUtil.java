/*
 * Null-or-empty checks for strings, maps and lists. Each returns true for null, so callers need no
 * separate null check.
 */
package com.zenrofen.push.util;

import java.util.List;
import java.util.Map;

public class CheckUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
