package com.bumptech.glide;

import java.util.HashMap;

import conversion.TypeConverter;

/**
 * The template engine's converters, by the type name that a "type(inner)" token names.
 */
public final class TypeConverters {
    public final HashMap<String, TypeConverter> byTypeName = new HashMap<>();

    public TypeConverters() {
        byTypeName.put("int", new TypeConverter(0));
        byTypeName.put("string", new TypeConverter(1));
        byTypeName.put("double", new TypeConverter(2));
        byTypeName.put("bool", new TypeConverter(3));
        byTypeName.put("urlenc", new TypeConverter(4));
    }
}
