/*
 * Reads a field found by WrappedClass, rethrowing access failures as unchecked
 * IllegalStateException.
 */
package com.peldetec.susano.api.util.reflections.types;

import java.lang.reflect.Field;

public class WrappedField {
    private final Field field;

    WrappedField(Field field) {
        this.field = field;
    }

    public Object get(Object instance) {
        try {
            return this.field.get(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a number of any type as the given type.
     */
    public Object getConvert(Object instance, ConvertType type) {
        // The value must be a Number: another type gives ClassCastException, a null value
        // NullPointerException. intValue truncates toward zero, so 2.75 reads as 2.
        Number value = (Number) this.get(instance);
        if (type == ConvertType.FLOAT) {
            return value.floatValue();
        }
        return value.intValue();
    }

    public enum ConvertType {
        FLOAT,
        INT
    }
}
