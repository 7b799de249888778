/*
 * Wraps a class and finds a field, method or constructor in it, making the match accessible before
 * handing it back in a wrapper. Field and method lookups go through find, which tries the class
 * itself and then each superclass in turn and stops at the first class with a match. Nothing is
 * looked up ahead of time; each call searches again.
 */
package com.peldetec.susano.api.util.reflections.types;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Looks up members of a class, non-public and inherited ones too. A member that is missing fails
 * at lookup with IllegalArgumentException.
 */
public class WrappedClass {
    private final Class<?> parent;

    public WrappedClass(Class<?> parent) {
        this.parent = parent;
    }

    public WrappedField getFieldByName(String name) {
        // The first match by name wins, so a field in the class hides a field of the same name in
        // a parent.
        return new WrappedField(this.find(type -> Arrays.stream(type.getDeclaredFields()).filter(field -> field.getName().equals(name)), "field " + name));
    }

    /**
     * The first field of exactly this type, in declaration order, the class's own before its
     * parents'.
     */
    public WrappedField getFirstFieldByType(Class<?> fieldType) {
        return new WrappedField(this.find(type -> Arrays.stream(type.getDeclaredFields()).filter(field -> field.getType().equals(fieldType)), "field of type " + fieldType.getName()));
    }

    public WrappedMethod getMethod(String name, Class<?>... parameterTypes) {
        // Parameter types must be equal exactly, primitives included, so long.class does not match
        // an int parameter; bridge methods are skipped.
        return new WrappedMethod(this.find(type -> Arrays.stream(type.getDeclaredMethods())
                .filter(method -> !method.isBridge() && method.getName().equals(name) && Arrays.equals(method.getParameterTypes(), parameterTypes)), "method " + name));
    }

    public WrappedConstructor getConstructor(Class<?>... parameterTypes) {
        // Only this class's own constructors are searched; unlike the other lookups, no superclass
        // is tried.
        try {
            Constructor<?> constructor = this.parent.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return new WrappedConstructor(constructor);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No such constructor in " + this.parent.getName(), e);
        }
    }

    private <T extends AccessibleObject> T find(Function<Class<?>, Stream<T>> members, String description) {
        // Ends after Object, whose getSuperclass() is null; interfaces are never searched.
        for (Class<?> type = this.parent; type != null; type = type.getSuperclass()) {
            Optional<T> member = members.apply(type).findFirst();
            if (member.isPresent()) {
                // Applied to each result, so non-public members work through the wrappers.
                member.get().setAccessible(true);
                return member.get();
            }
        }
        throw new IllegalArgumentException("No " + description + " in " + this.parent.getName());
    }

    public Class<?> getParent() {
        return this.parent;
    }
}
