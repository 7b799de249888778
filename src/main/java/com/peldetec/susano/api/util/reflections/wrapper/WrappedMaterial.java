/*
 * Three material kinds, WEB, WATER and LAVA, with no attached data.
 */
package com.peldetec.susano.api.util.reflections.wrapper;

public enum WrappedMaterial {
    WEB,
    WATER,
    LAVA;
}
