/*
 * Thin wrappers over one shared Gson instance, which Gson allows to be reused across threads.
 */
package com.dqh.basemoudle.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        // Throws JsonSyntaxException on malformed input.
        return gson.fromJson(json, clazz);
    }
}
