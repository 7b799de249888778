/*
 * Calls a method found by WrappedClass on an instance, or on null for a static method; an
 * exception the method throws arrives inside InvocationTargetException, wrapped in an
 * IllegalStateException.
 */
package com.peldetec.susano.api.util.reflections.types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WrappedMethod {
    private final Method method;

    WrappedMethod(Method method) {
        this.method = method;
    }

    public Object invoke(Object instance, Object... args) {
        try {
            return this.method.invoke(instance, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
