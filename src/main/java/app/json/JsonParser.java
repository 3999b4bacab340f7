/*
 * parse wraps the text in a JSONObject and hands it to toObject, which creates the model and walks
 * the declared fields of its class and each superclass. Every present value goes through convert,
 * which picks a branch by the field's raw class and recurses for list elements, array items, map
 * values and nested models. The object being filled travels down as outer, so a nested non-static
 * inner class can be built around it. typeArgument and rawClass read the generic type details that
 * convert needs.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a model from a JSON text by reflection over its fields (superclasses included): each
 * field takes the value of the key of its name (or of its JsonName). Absent keys and JSON nulls
 * leave the field's default. Lists, arrays, maps and nested models are filled the same way.
 */
public final class JsonParser {

    /**
     * The text must be a JSON object, else the JSONObject constructor throws JSONException; the
     * top-level model gets no outer.
     */
    public <T> T parse(Class<T> type, String json) throws JSONException {
        return type.cast(toObject(type, new JSONObject(json), null));
    }

    private Object toObject(Class<?> type, JSONObject json, Object outer) throws JSONException {
        Object target = newInstance(type, outer);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields are skipped, which includes the compiler's reference from an
                // inner class to its outer instance, so that link set by newInstance is never
                // overwritten from JSON.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                JsonName name = field.getAnnotation(JsonName.class);
                String key = name != null ? name.value() : field.getName();
                // isNull is true both for a missing key and for JSON null, so either way the field
                // keeps the value its constructor gave it.
                if (json.isNull(key)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // target is passed as outer, so a nested inner-class model is created around
                    // the object that holds it.
                    field.set(target, convert(field.getGenericType(), json.get(key), target));
                } catch (IllegalAccessException e) {
                    throw new JSONException(type.getName() + "." + key + ": " + e);
                }
            }
        }
        return target;
    }

    private Object convert(Type type, Object value, Object outer) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = rawClass(type);
        // Any JSON value becomes text: the number 12 gives "12", and a nested object gives its
        // JSON text.
        if (raw == String.class || raw == CharSequence.class) {
            return value.toString();
        }
        if (raw == int.class || raw == Integer.class) {
            // Numbers are narrowed, so 3.9 gives 3; strings are trimmed and parsed, so " 42 "
            // gives 42, while "abc" throws NumberFormatException rather than JSONException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        }
        if (raw == long.class || raw == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
        }
        if (raw == double.class || raw == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
        }
        if (raw == float.class || raw == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
        }
        if (raw == boolean.class || raw == Boolean.class) {
            // parseBoolean is true only for "true" in any case, so "1" or "yes" give false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim());
        }
        if (raw == Object.class || raw == JSONObject.class || raw == JSONArray.class) {
            return value;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            // The value must be a JSONArray, else ClassCastException; the result is always an
            // ArrayList, so the field's declared type has to accept one, such as List or
            // Collection.
            JSONArray array = (JSONArray) value;
            // A raw List has no type argument, so typeArgument gives Object and elements stay raw
            // JSON values.
            Type element = typeArgument(type, 0);
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(element, array.opt(i), outer));
            }
            return list;
        }
        if (raw.isArray()) {
            JSONArray array = (JSONArray) value;
            Type element = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            Object result = Array.newInstance(rawClass(element), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, convert(element, array.opt(i), outer));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            JSONObject object = (JSONObject) value;
            // Map values take the second type argument; keys stay strings, and LinkedHashMap keeps
            // the order in which keys() returned them.
            Type element = typeArgument(type, 1);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(element, object.opt(key), outer));
            }
            return map;
        }
        // Any other type counts as a nested model, so the value must be a JSONObject.
        return toObject(raw, (JSONObject) value, outer);
    }

    /** Non-static inner classes get the object that holds them as their outer instance. */
    private static Object newInstance(Class<?> type, Object outer) throws JSONException {
        try {
            Class<?> enclosing = type.getEnclosingClass();
            // The outer constructor is used only when outer is an instance of the enclosing class;
            // otherwise the no-arg lookup fails for an inner class and surfaces as JSONException.
            if (enclosing != null && !Modifier.isStatic(type.getModifiers()) && outer != null
                    && enclosing.isInstance(outer)) {
                Constructor<?> constructor = type.getDeclaredConstructor(enclosing);
                constructor.setAccessible(true);
                return constructor.newInstance(outer);
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JSONException("Cannot create " + type.getName() + ": " + e);
        }
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            // A wildcard uses its first upper bound, so "? extends Foo" gives Foo and a bare "?"
            // gives Object.
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            // An empty array is built only to get its class, so List<String>[] gives List[].class;
            // type variables fall through to Object.
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
