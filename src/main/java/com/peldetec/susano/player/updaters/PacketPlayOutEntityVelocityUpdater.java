package com.peldetec.susano.player.updaters;

import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.out_velocity.PacketPlayOutEntityVelocity;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.updaters.PacketBasedUpdater;

public class PacketPlayOutEntityVelocityUpdater extends PacketBasedUpdater<PacketPlayOutEntityVelocity> {
  public PacketPlayOutEntityVelocityUpdater() {
    super(PacketType.PacketPlayOutEntityVelocity);
  }

  @Override
  public void update(SusanoPlayer player, PacketPlayOutEntityVelocity packet) {
    // Server velocity replaces the emulated vector. The flag makes the next travel call keep that
    // vector unchanged for one tick.
    player.getLocationInformation()
        .getEmulator()
        .setHasVelocity(true);
    player.getLocationInformation()
        .getEmulator()
        .getVelocity()
        .set(packet.getVelocity().getX(), packet.getVelocity().getY(), packet.getVelocity().getZ());
  }
}
