/*
 * Base for updaters selected by a Type value rather than by a packet type. Subclasses implement
 * update, which may receive a null packet; PLAYER_CREATION is the only type defined.
 */
package com.peldetec.susano.api.updaters;

import com.peldetec.susano.Susano;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.player.SusanoPlayer;

import javax.annotation.Nullable;

public abstract class GenericUpdater {
    private Type updaterType;

    public GenericUpdater(Type updaterType) {
        this.updaterType = updaterType;
    }

    public abstract void update(Susano susano, SusanoPlayer player, @Nullable PacketAbstract packet);

    public Type getUpdaterType() {
        return updaterType;
    }

    public enum Type {
        PLAYER_CREATION;
    }
}
