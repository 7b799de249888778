/*
 * Resolves the CraftPlayer getHandle method and the server Entity getFlag(int) method once, at
 * construction. It then wraps each player's server handle in a WrappedEntityPlayer, which reads
 * flags back through this creator.
 */
package com.peldetec.susano.api.util.reflections.wrapper.entity;

import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedMethod;

import org.bukkit.entity.Player;

public class WrappedEntityPlayerCreator {
    private final WrappedMethod getHandle;
    private final WrappedMethod getFlag;

    public WrappedEntityPlayerCreator(Reflections reflections) {
        this.getHandle = reflections.getCBClass("entity.CraftPlayer").getMethod("getHandle");
        this.getFlag = reflections.getNMSClass("Entity").getMethod("getFlag", Integer.TYPE);
    }

    public WrappedEntityPlayer createWrappedEntityPlayer(Player player) {
        return new WrappedEntityPlayer(this, this.getHandle.invoke(player));
    }

    /**
     * Reached only through WrappedEntityPlayer, which passes the handle it holds.
     */
    boolean getFlag(Object player, int flag) {
        return (boolean) this.getFlag.invoke(player, flag);
    }
}
