/*
 * Routes each incoming flying packet to the player's location information, passing the player
 * along, and does nothing else itself.
 */
package com.peldetec.susano.player.updaters;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.in_flying.PacketPlayInFlying;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;

public class PacketPlayInFlyingUpdater extends PacketBasedUpdater<PacketPlayInFlying> {
  public PacketPlayInFlyingUpdater() {
    super(PacketType.PacketPlayInFlying);
  }

  @Override
  public void update(SusanoPlayer player, PacketPlayInFlying packet) {
    player.getLocationInformation()
        .update(player, packet);
  }
}
