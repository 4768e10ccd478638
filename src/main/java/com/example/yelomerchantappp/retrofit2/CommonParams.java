/*
 * Collects one request's keys and string values in a builder; the built object exposes that map.
 */
package com.example.yelomerchantappp.retrofit2;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of one request. Every value is sent as its text.
 */
public class CommonParams {

    private final Map<String, String> map;

    private CommonParams(Builder builder) {
        // The built object shares the builder's map rather than copying it.
        map = builder.map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public static class Builder {
        private final HashMap<String, String> map = new HashMap<>();

        public Builder add(String key, Object value) {
            // String.valueOf turns 5 into "5" and null into "null"; adding a key again replaces
            // its value.
            map.put(key, String.valueOf(value));
            return this;
        }

        public Builder remove(String key) {
            map.remove(key);
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
