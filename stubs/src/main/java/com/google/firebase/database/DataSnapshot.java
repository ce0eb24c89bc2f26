// Stand-in for the Firebase Realtime Database in this project: one node of the JSON tree (see
// FirebaseDatabase). getValue(Class) gives a String, a boxed number or boolean of a leaf, or a
// bean whose declared fields are filled from the object's members of the same name.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps one node of the JSON tree onto the requested type, filling a bean's declared fields,
 * private ones too, from members of the same name. Unlike Firebase, which throws a
 * DatabaseException when a value cannot be converted, this stub gives null for a non-object node
 * asked for as a bean and parses numbers and booleans from strings.
 */
public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        try {
            return valueType.cast(convert(node, valueType));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map node onto " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) value;
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                continue;
            }
            Object fieldValue = convert(object.opt(field.getName()), field.getType());
            if (fieldValue != null || !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(bean, fieldValue);
            }
        }
        return bean;
    }
}
