/*
 * Converts objects to and from JSON with one shared Gson instance held for the whole process.
 */
package com.lorretec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * JSON through Gson.
 */
public final class JsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    /**
     * For example, listTypeOf(String.class) gives the type ArrayList<String>, which fromJson needs
     * because a Class literal cannot carry a list's element type.
     */
    public static Type listTypeOf(Class<?> c) {
        return TypeToken.getParameterized(ArrayList.class, c).getType();
    }
}
