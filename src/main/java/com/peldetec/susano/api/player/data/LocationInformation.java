/*
 * Keeps two snapshots of a player's movement state, previous and current, and advances them once
 * per movement packet. update moves the old current into previous and starts a new current as a
 * copy of it. It then overwrites the look fields and, for position packets, the location, box and
 * velocity fields from the packet, and asks the emulator for an expected velocity. Collision and
 * on-ground flags carry over through the copy and change only through the Data setters.
 */
package com.peldetec.susano.api.player.data;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.packets.wrappers.in_flying.PacketPlayInFlying;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.vector.Vector2Dv2;
import com.peldetec.susano.api.util.vector.Vector3Dv2;
import com.peldetec.susano.player.data.emulation.PhysicsEmulationV3;

public class LocationInformation implements AbstractData {
    private Data previous;
    private Data current;
    private PhysicsEmulationV3 emulator;

    /**
     * Previous is read from the live player and current is copied from it, so both start at the
     * same spot with valid false.
     */
    public LocationInformation(SusanoPlayer player) {
        this.previous = new Data(player);
        this.current = new Data(this.previous);
        this.emulator = new PhysicsEmulationV3(player);
    }

    public void update(SusanoPlayer player, PacketPlayInFlying flying) {
        // The old current becomes previous before the new snapshot is built. Velocity on a
        // position packet is therefore measured against the last known location.
        this.previous = this.current;
        // The copy keeps every carried field the packet does not send. packetOnGround, moving and
        // expectedVelocity are not carried, so they start as false, false and null on each update.
        this.current = new Data(previous);
        if (flying.isLook()) {
            this.current.direction = flying.getDirection().copy();
            // On a look packet moving is cleared; a position packet in the same update recomputes
            // it below.
            this.current.moving = false;
        }
        if (flying.isPos()) {

            // The first position packet is what turns valid from false to true.
            this.current.valid = true;
            this.current.location = flying.getLocation().copy();
            this.current.boundingBox = SusanoAPI.getInstance().getRuntimeUtils().createBoundingBox(player, this.current.location);
            this.current.packetOnGround = flying.isOnGround();
            // Velocity is the new location minus the previous one. For example, moving from (10,
            // 64, 10) to (10.2, 64, 10) gives (0.2, 0, 0), so moving becomes true.
            this.current.velocity = this.current.location.copy().subtract(previous.location);
            this.current.moving = this.current.velocity.getX() != 0 || this.current.velocity.getY() != 0 || this.current.velocity.getZ() != 0;
            // travel runs only after the current snapshot holds the new location, box and
            // velocity, and its result is read right after.
            this.emulator.travel();
            this.current.expectedVelocity = this.emulator.getVelocity().copy();
        }
    }

    public Data getCurrent() {
        return current;
    }

    public Data getPrevious() {
        return previous;
    }

    public PhysicsEmulationV3 getEmulator() {
        return emulator;
    }

    /**
     * One movement snapshot. It is built from the live player at construction, and afterwards each
     * one is copied from the snapshot before it.
     */
    public static class Data {
        private boolean valid;
        private Vector3Dv2 location;
        private Vector3Dv2 velocity;
        private Vector3Dv2 expectedVelocity;
        private Vector2Dv2 direction;
        private BoundingBox boundingBox;
        private boolean collideVertically;
        private boolean collideHorizontally;
        private boolean onGround;
        private boolean packetOnGround;
        private boolean moving;

        public Data(SusanoPlayer player) {
            this.location = new Vector3Dv2(player.getBukkitPlayer().getLocation());
            this.velocity = new Vector3Dv2(0, 0, 0);
            this.direction = new Vector2Dv2(player.getBukkitPlayer().getEyeLocation());
            this.boundingBox = SusanoAPI.getInstance().getRuntimeUtils().createBoundingBox(player, this.location);
            this.valid = false;
        }

        /**
         * boundingBox is assigned by reference, not rebuilt; the other vectors go through copy().
         */
        public Data(Data previous) {
            this.valid = previous.valid;
            this.location = previous.location.copy();
            this.direction = previous.direction.copy();
            this.velocity = previous.velocity.copy();
            this.boundingBox = previous.boundingBox;
            this.collideVertically = previous.collideVertically;
            this.collideHorizontally = previous.collideHorizontally;
            this.onGround = previous.onGround;
        }

        public boolean isValid() {
            return valid;
        }

        public Vector3Dv2 getLocation() {
            return location;
        }

        public Vector3Dv2 getVelocity() {
            return velocity;
        }

        public Vector3Dv2 getExpectedVelocity() {
            return expectedVelocity;
        }

        public Vector2Dv2 getDirection() {
            return direction;
        }

        public BoundingBox getBoundingBox() {
            return boundingBox;
        }

        public boolean isCollideVertically() {
            return collideVertically;
        }

        public boolean isCollideHorizontally() {
            return collideHorizontally;
        }

        public boolean isOnGround() {
            return onGround;
        }

        public boolean isPacketOnGround() {
            return packetOnGround;
        }

        public boolean isMoving() {
            return moving;
        }

        public void setCollideVertically(boolean collideVertically) {
            this.collideVertically = collideVertically;
        }

        public void setCollideHorizontally(boolean collideHorizontally) {
            this.collideHorizontally = collideHorizontally;
        }

        public void setOnGround(boolean onGround) {
            this.onGround = onGround;
        }
    }
}
