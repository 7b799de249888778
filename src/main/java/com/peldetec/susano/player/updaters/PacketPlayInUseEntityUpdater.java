/*
 * Records when a player last used an entity: each incoming use entity packet refreshes the
 * player's last entity interaction timer without reading anything from the packet.
 */
package com.peldetec.susano.player.updaters;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.in_use_entity.PacketPlayInUseEntity;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;

public class PacketPlayInUseEntityUpdater extends PacketBasedUpdater<PacketPlayInUseEntity> {
  public PacketPlayInUseEntityUpdater() {
    super(PacketType.PacketPlayInUseEntity);
  }

  @Override
  public void update(SusanoPlayer player, PacketPlayInUseEntity packet) {
    player.getTimeInformation()
        .getLastEntityInteract()
        .update();
  }
}
