/*
 * Keeps a player's sneaking and sprinting flags and height in step with the entity action packets
 * the client sends.
 */
package com.peldetec.susano.player.updaters;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.in_entity_action.PacketPlayInEntityAction;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.player.enums.Height;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;

public class PacketPlayInEntityActionUpdater extends PacketBasedUpdater<PacketPlayInEntityAction> {
  public PacketPlayInEntityActionUpdater() {
    super(PacketType.PacketPlayInEntityAction);
  }

  @Override
  public void update(SusanoPlayer player, PacketPlayInEntityAction packet) {
    // Starting to sprint or stopping a sneak resets the height to standing. Other actions are
    // ignored.
    switch (packet.getPlayerAction()) {
      // Sneaking is the only action that lowers the height.
      case START_SNEAKING:
        player.setSneaking(true);
        player.setHeight(Height.SNEAKING);
        break;
      case START_SPRINTING:
        player.setSprinting(true);
        player.setHeight(Height.STANDING);
        break;
      case STOP_SNEAKING:
        player.setSneaking(false);
        player.setHeight(Height.STANDING);
        break;
      // Stopping a sprint changes only the flag and leaves the height as it was.
      case STOP_SPRINTING:
        player.setSprinting(false);
        break;
    }
  }
}
