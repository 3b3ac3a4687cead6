package com.zenrofen.push.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What fetchConfig got: whether the server answered, and the values of its JSON object.
 */
public class ConfigResult {
    public boolean success;
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    @Override
    public String toString() {
        return "ConfigResult{success=" + success + ", values=" + values + "}";
    }
}
