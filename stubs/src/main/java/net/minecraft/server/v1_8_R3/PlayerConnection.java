/* Stand-in for the Spigot 1.8 (v1_8_R3) server, see README: the server class that the plug-in reaches by reflection. */
package net.minecraft.server.v1_8_R3;

/**
 * Acts on the packets that reach the server's packet_handler, and sends packets to the player.
 */
public class PlayerConnection {
    public final NetworkManager networkManager;
    public final EntityPlayer player;

    public PlayerConnection(NetworkManager networkManager, EntityPlayer player) {
        this.networkManager = networkManager;
        this.player = player;
        player.playerConnection = this;
        networkManager.packetListener = this;
    }

    public void sendPacket(Object packet) {
        this.networkManager.handle(packet);
    }

    /**
     * Moves and turns the player, and sets the sneaking and sprinting flags.
     */
    void handle(Object packet) {
        if (packet instanceof PacketPlayInFlying) {
            PacketPlayInFlying flying = (PacketPlayInFlying) packet;
            if (flying.hasPos) {
                this.player.locX = flying.x;
                this.player.locY = flying.y;
                this.player.locZ = flying.z;
            }
            if (flying.hasLook) {
                this.player.yaw = flying.yaw;
                this.player.pitch = flying.pitch;
            }
        } else if (packet instanceof PacketPlayInEntityAction) {
            switch (((PacketPlayInEntityAction) packet).animation) {
                case START_SNEAKING:
                    this.player.setFlag(1, true);
                    break;
                case STOP_SNEAKING:
                    this.player.setFlag(1, false);
                    break;
                case START_SPRINTING:
                    this.player.setFlag(3, true);
                    break;
                case STOP_SPRINTING:
                    this.player.setFlag(3, false);
                    break;
                default:
                    break;
            }
        }
    }
}
