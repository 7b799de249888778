/*
 * Base for updaters bound to one PacketType. The type parameter fixes the packet wrapper class
 * that update receives, so each subclass gets its packet already typed.
 */
package com.peldetec.susano.api.updaters;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.PacketAbstract;
import com.peldetec.susano.api.player.SusanoPlayer;

public abstract class PacketBasedUpdater<T extends PacketAbstract> {
    private final PacketType packetType;

    public PacketBasedUpdater(PacketType packetType) {
        this.packetType = packetType;
    }

    public abstract void update(SusanoPlayer player, T packet);

    public PacketType getPacketType() {
        return this.packetType;
    }
}
