package com.bumptech.glide;

import java.util.HashMap;

import conversion.TypeConverter;

/**
 * The template engine's converters, by the type name that a "type(inner)" token names.
 */
public final class h_2 {
    public final HashMap<String, TypeConverter> a = new HashMap<>();

    public h_2() {
        a.put("int", new TypeConverter(0));
        a.put("string", new TypeConverter(1));
        a.put("double", new TypeConverter(2));
        a.put("bool", new TypeConverter(3));
        a.put("urlenc", new TypeConverter(4));
    }
}
