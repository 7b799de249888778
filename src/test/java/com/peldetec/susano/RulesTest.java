/*
 * Checks the pieces the plug-in's results rest on: bounding box growth and clipping, reflection
 * lookups and number conversion, name-to-constant fallbacks, and the emulator's gravity, friction
 * and wall clipping. The plug-in is loaded once for the class, and only the emulator tests join
 * players and send packets, each at its own spot on the floor.
 */
package com.peldetec.susano;

import static com.peldetec.susano.packets.channelhandler.TestServer.assertVector;
import static com.peldetec.susano.packets.channelhandler.TestServer.join;
import static com.peldetec.susano.packets.channelhandler.TestServer.position;
import static com.peldetec.susano.packets.channelhandler.TestServer.send;
import static com.peldetec.susano.packets.channelhandler.TestServer.susano;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.PacketType;
import com.peldetec.susano.api.packets.wrappers.in_entity_action.PacketPlayInEntityActionFields;
import com.peldetec.susano.api.packets.wrappers.in_entity_action.PlayerAction;
import com.peldetec.susano.api.packets.wrappers.in_use_entity.ActionType;
import com.peldetec.susano.api.player.RuntimeUtils;
import com.peldetec.susano.api.player.data.LocationInformation;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.api.util.reflections.types.WrappedField;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.vector.Vector3Dv2;
import com.peldetec.susano.packets.channelhandler.TestServer;

import net.minecraft.server.v1_8_R3.AxisAlignedBB;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the plug-in's work rests on.
 */
public class RulesTest {
    @BeforeClass
    public static void enable() throws Exception {
        // No player is online at load here, so every player is hooked by joining.
        TestServer.setUp(new CraftServer());
        TestServer.load();
    }

    @Test
    public void boundingBoxesExpandTowardTheSignAndClipMovesAtTheirFaces() {
        RuntimeUtils utils = SusanoAPI.getInstance().getRuntimeUtils();
        BoundingBox box = utils.createBoundingBox(new Vector3Dv2(0, 0, 0), new Vector3Dv2(1, 1, 1));
        // Negative x pushes the min face out, positive y the max face, and zero leaves z alone.
        BoundingBox grown = box.expand(-0.5f, 0.5f, 0);
        assertVector(-0.5, 0, 0, grown.getMin());
        assertVector(1, 1.5, 1, grown.getMax());

        BoundingBox wall = utils.createBoundingBox(new Vector3Dv2(2, 0, 0), new Vector3Dv2(3, 1, 1));
        // Moving the unit box 3 toward a wall 1 away is cut to 1; 0.5 fits in the gap, and -3
        // moves away from the wall and passes unchanged.
        assertEquals(1, wall.calculateXOffset(box, 3), 1e-6);
        assertEquals(0.5, wall.calculateXOffset(box, 0.5f), 1e-6);
        assertEquals(-3, wall.calculateXOffset(box, -3), 1e-6);
        // Boxes that only touch on Y, or already overlap on X, do not block.
        assertEquals(3, wall.calculateXOffset(box.offset(0, 1, 0), 3), 1e-6);
        // Shifted to x 1.5 to 2.5 it already overlaps the wall's x 2 to 3, and the move passes
        // unchanged.
        assertEquals(3, wall.calculateXOffset(box.offset(1.5f, 0, 0), 3), 1e-6);

        BoundingBox floor = utils.createBoundingBox(new Vector3Dv2(0, -1, 0), new Vector3Dv2(1, 0, 1));
        // A box resting on the floor cannot move down at all: -0.5 becomes 0.
        assertEquals(0, floor.calculateYOffset(box, -0.5f), 1e-6);
        BoundingBox behind = utils.createBoundingBox(new Vector3Dv2(0, 0, -2), new Vector3Dv2(1, 1, -1));
        // Behind spans z -2 to -1, so a move of -3 stops after the gap of 1.
        assertEquals(-1, behind.calculateZOffset(box, -3), 1e-6);
    }

    @Test
    public void reflectionReachesPrivateAndInheritedMembersConvertsNumbersAndFailsOnMissingOnes() {
        Reflections reflections = SusanoAPI.getInstance().getReflections();
        WrappedField y = reflections.getNMSClass("BlockPosition").getFieldByName("b");
        // getConvert returns a boxed Float or Integer and assertEquals compares objects, so the
        // result must have the asked type: Float -2 here, Integer 2 below after truncation.
        assertEquals(-2f, y.getConvert(new BlockPosition(1, -2, 3), WrappedField.ConvertType.FLOAT));
        assertEquals(2, reflections.getNMSClass("AxisAlignedBB").getFieldByName("e").getConvert(new AxisAlignedBB(0, 0, 0, 1, 2.75, 1), WrappedField.ConvertType.INT));
        assertTrue(reflections.classExists("io.netty.channel.Channel"));
        assertFalse(reflections.classExists("io.netty.channel.NoSuchChannel"));
        // A missing class, field name, field type, method signature or constructor each fails with
        // IllegalArgumentException at lookup, before any use.
        assertThrows(IllegalArgumentException.class, () -> reflections.getNMSClass("NoSuchClass"));
        assertThrows(IllegalArgumentException.class, () -> reflections.getNMSClass("Entity").getFieldByName("noSuchField"));
        assertThrows(IllegalArgumentException.class, () -> reflections.getNMSClass("Entity").getFirstFieldByType(String.class));
        assertThrows(IllegalArgumentException.class, () -> reflections.getNMSClass("Entity").getMethod("getFlag", long.class));
        assertThrows(IllegalArgumentException.class, () -> reflections.getNMSClass("AxisAlignedBB").getConstructor(int.class));
    }

    @Test
    public void unknownNamesFallBackToTheirNullConstants() {
        // A flying subclass's name maps to the general flying type; an outgoing packet's name has
        // no constant and gives NULL.
        assertEquals(PacketType.PacketPlayInFlying, PacketType.fromString("PacketPlayInPositionLook"));
        assertEquals(PacketType.NULL, PacketType.fromString("PacketPlayOutChat"));
        assertEquals(ActionType.INTERACT_AT, ActionType.fromString("INTERACT_AT"));
        assertEquals(ActionType.UNKNOWN, ActionType.fromString("SPECTATE"));
    }

    @Test
    public void entityActionReaderMatchesByNameAndFallsBackToUnknown() {
        PacketPlayInEntityActionFields reader = new PacketPlayInEntityActionFields();
        assertEquals(PlayerAction.OPEN_INVENTORY, reader.createWrappedPacket(new PacketPlayInEntityAction(EnumPlayerAction.OPEN_INVENTORY)).getPlayerAction());
        // RIDING_JUMP has no PlayerAction of the same name, so it reads as UNKNOWN.
        assertEquals(PlayerAction.UNKNOWN, reader.createWrappedPacket(new PacketPlayInEntityAction(EnumPlayerAction.RIDING_JUMP)).getPlayerAction());
    }

    @Test
    public void emulatorAppliesGravityInTheAir() throws Exception {
        // Six blocks above the floor, so the first position packet is in mid-air.
        CraftPlayer player = join(0.5, 70, -6.5);
        send(player, position(0.5, 70, -6.5, false));
        LocationInformation.Data data = susano(player).getLocationInformation().getCurrent();
        // Not on ground, the prediction falls straight down with no horizontal part.
        assertVector(0, -0.0784, 0, data.getExpectedVelocity());
        assertFalse(data.isOnGround());
    }

    @Test
    public void emulatorTakesFrictionFromTheBlockBelow() throws Exception {
        // On stone the first step's predicted speed is 0.1.
        assertEquals(0.1, this.firstStepSpeed(-4.5, -4.5), 1e-4);
        // Ice: friction 0.98 * 0.91, so ground input is 0.1 * 0.16277136 / 0.8918^3.
        assertEquals(0.022949, this.firstStepSpeed(-4.5, 5.5), 1e-4);
    }

    private float firstStepSpeed(double x, double z) throws Exception {
        // Checks the floor layout first, stone below z 3 and ice from 3 on, so a changed floor
        // fails here rather than as a wrong speed.
        assertEquals(z < 3 ? Material.STONE : Material.ICE, TestServer.world.getBlockAt((int) Math.floor(x), 63, (int) Math.floor(z)).getType());
        CraftPlayer player = join(x, 64, z);
        // From rest on the ground, one step of 0.3 along z; the prediction for that step gives the
        // speed.
        send(player, position(x, 64, z, true), position(x, 64, z + 0.3, true));
        // toVector2D drops y, so only horizontal speed is measured.
        return susano(player).getLocationInformation().getCurrent().getExpectedVelocity().toVector2D().length();
    }

    @Test
    public void emulatorClipsAMoveIntoAWall() throws Exception {
        // Stone at (6, 64, 2), level with the player's feet, fills z 2 to 3; it stays placed for
        // the rest of this class.
        TestServer.world.getBlockAt(6, 64, 2).setType(Material.STONE);
        // Feet at z 1.2, so the box front is at 1.5.
        CraftPlayer player = join(6.5, 64, 1.2);
        LocationInformation info = susano(player).getLocationInformation();
        send(player, position(6.5, 64, 1.2, true));
        // Sent between two moves: as PluginTest shows, the next move's prediction is this 0.8 as
        // given.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(player.getEntityId(), 0, 0, 0.8));
        // At z 1.4 the box front is at 1.7, leaving 0.3 to the wall at z 2.
        send(player, position(6.5, 64, 1.4, true));
        // 0.8 slowed by the stone's friction to 0.4368, plus 0.1 of input, is clipped to the 0.3 left before the wall.
        send(player, position(6.5, 64, 2, true));
        assertVector(0, 0, 0.3, info.getCurrent().getExpectedVelocity());
        // The clip sets the horizontal collision flag, while on-ground stays true from the floor.
        assertTrue(info.getCurrent().isCollideHorizontally());
        assertTrue(info.getCurrent().isOnGround());
    }
}
