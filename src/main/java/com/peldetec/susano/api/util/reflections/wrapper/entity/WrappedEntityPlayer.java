/*
 * Holds a raw server player object together with the creator that resolved its reflective methods,
 * so flag reads go through that creator without callers handling reflection.
 */
package com.peldetec.susano.api.util.reflections.wrapper.entity;

public class WrappedEntityPlayer {
    private final WrappedEntityPlayerCreator methods;
    private final Object entityPlayer;
    
    public WrappedEntityPlayer(WrappedEntityPlayerCreator methods, Object entityPlayer) {
        this.methods = methods;
        this.entityPlayer = entityPlayer;
    }
    
    public boolean getFlag(int flag) {
        return this.methods.getFlag(this.entityPlayer, flag);
    }
    
    public Object getEntityPlayer() {
        return entityPlayer;
    }
}
