/*
 * Calls a constructor found by WrappedClass; each reflective failure, including an exception
 * thrown by the constructor itself, comes back as an unchecked IllegalStateException.
 */
package com.peldetec.susano.api.util.reflections.types;

import java.lang.reflect.Constructor;

public class WrappedConstructor {
    private final Constructor<?> constructor;

    WrappedConstructor(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    public Object newInstance(Object... args) {
        try {
            return this.constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
