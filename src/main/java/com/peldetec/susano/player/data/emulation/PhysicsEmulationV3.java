/*
 * Predicts a player's next velocity one tick at a time through travel: gravity and friction in
 * degrade, a jump when the client leaves the ground moving up, the input acceleration chosen by
 * moveRelative, a clamp to the observed horizontal speed in closeGap, then collision clipping and
 * ground flags in move. The single mutable velocity vector is handed out directly by getVelocity,
 * and setHasVelocity(true) makes the next travel skip all of this.
 */
package com.peldetec.susano.player.data.emulation;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.player.SusanoPlayer;
import com.peldetec.susano.api.util.math.FloatMath;
import com.peldetec.susano.api.util.reflections.wrapper.bounding_box.BoundingBox;
import com.peldetec.susano.api.util.reflections.wrapper.world.WrappedWorld;
import com.peldetec.susano.api.util.vector.Vector2Dv2;
import com.peldetec.susano.api.util.vector.Vector3Dv2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PhysicsEmulationV3 {
  private final float STEP_HEIGHT = 0.5F;

  private final SusanoPlayer player;
  /**
   * Returned by getVelocity without copying, so any caller that writes to the returned vector
   * changes what the next tick starts from.
   */
  private Vector3Dv2 velocity;
  /**
   * When true, the next travel call leaves velocity untouched and then resets this to false.
   */
  private boolean hasVelocity;

  public PhysicsEmulationV3(SusanoPlayer player) {
    this.player = player;
    this.velocity = new Vector3Dv2(0, 0, 0);
  }

  /**
   * Gravity is subtracted before drag, so it is scaled too: from y = 0 the result is -0.08 * 0.98
   * = -0.0784.
   */
  public void degrade() {
    float friction = this.getFriction();

    this.velocity.subtract(0, 0.08F, 0);
    this.velocity.multiply(friction, 0.98F, friction);
  }

  public void move() {
    WrappedWorld world = SusanoAPI.getInstance()
        .getRuntimeUtils()
        .getWrappedWorld(this.player.getBukkitPlayer()
            .getWorld());
    // Boxes are gathered over the previous box swept by the whole velocity. Each axis is then
    // clipped in the order Y, X, Z, the box moved by each clipped axis before the next.
    List<BoundingBox> boxes = world.getCollisionBoxes(player.getWrappedEntityPlayer(), this.player.getLocationInformation()
        .getPrevious()
        .getBoundingBox()
        .expand(this.velocity.getX(), this.velocity.getY(), this.velocity.getZ()));
    float x = this.velocity.getX();
    float y = this.velocity.getY();
    float z = this.velocity.getZ();
    BoundingBox moved = player.getLocationInformation()
        .getPrevious()
        .getBoundingBox();
    // Each box receives the value left by the box before it, so the clipping adds up over the
    // whole list.
    for (BoundingBox box : boxes) {
      this.velocity.setY(box.calculateYOffset(moved, velocity.getY()));
    }
    moved = moved.offset(0, velocity.getY(), 0);
    for (BoundingBox box : boxes) {
      this.velocity.setX(box.calculateXOffset(moved, velocity.getX()));
    }
    moved = moved.offset(velocity.getX(), 0, 0);
    for (BoundingBox box : boxes) {
      this.velocity.setZ(box.calculateZOffset(moved, velocity.getZ()));
    }
    // The saved pre-clip components are compared exactly, so any change made by a box counts as a
    // collision on that axis.
    this.player.getLocationInformation()
        .getCurrent()
        .setCollideVertically(y != velocity.getY());
    this.player.getLocationInformation()
        .getCurrent()
        .setCollideHorizontally(x != velocity.getX() || z != velocity.getZ());
    // Ground needs a vertical clip while the unclipped y was falling: clipping y = -0.0784 to 0
    // sets it, while a clipped upward move does not.
    this.player.getLocationInformation()
        .getCurrent()
        .setOnGround(this.player.getLocationInformation()
            .getCurrent()
            .isCollideVertically() && y < 0);
    // Only on the tick that goes from off to on the ground while sprinting, 0.2 is added along the
    // yaw: yaw 0 adds (0, 0, 0.2), yaw 90 adds (-0.2, 0, 0).
    if (!this.player.getLocationInformation()
        .getPrevious()
        .isOnGround() && this.player.getLocationInformation()
        .getCurrent()
        .isOnGround() && this.player.isSprinting()) {
      this.velocity.add(-FloatMath.sin(FloatMath.toRadians(this.player.getLocationInformation()
          .getCurrent()
          .getDirection()
          .getX())) * 0.2F, 0, FloatMath.cos(FloatMath.toRadians(this.player.getLocationInformation()
          .getCurrent()
          .getDirection()
          .getX())) * 0.2F);
    }
  }

  /**
   * Never raises speed: x and z are replaced by the observed values only when the observed
   * horizontal speed is below the emulated one, and y is kept.
   */
  private void closeGap() {
    if (this.player.getLocationInformation()
        .getCurrent()
        .getVelocity()
        .toVector2D()
        .length() < this.velocity.toVector2D()
        .length()) {
      this.velocity.set(this.player.getLocationInformation()
          .getCurrent()
          .getVelocity()
          .getX(), this.velocity.getY(), this.player.getLocationInformation()
          .getCurrent()
          .getVelocity()
          .getZ());
    }
  }

  public void travel() {
    if (!this.hasVelocity) {
      this.degrade();
      // A jump is inferred from the packet ground flag going from true to false while the observed
      // y velocity is positive.
      if (!this.player.getLocationInformation()
          .getCurrent()
          .isPacketOnGround() && this.player.getLocationInformation()
          .getPrevious()
          .isPacketOnGround() && this.player.getLocationInformation()
          .getCurrent()
          .getVelocity()
          .getY() > 0) {
        // Y ends at 0.42, and a sprinting jump gets the 0.2 boost once.
        this.jump();
      }
      float friction = this.getFriction();
      // Dividing by friction cubed ties ground acceleration to the surface: for friction 0.546 the
      // cube is about 0.16277, giving a factor of about 1.
      float speedFactor = 0.16277136F / (friction * friction * friction);
      // Ground is read from the previous packet; on it a sprinting player with factor 1 gets 0.13,
      // and in the air it is 0.026 or 0.02.
      float speed = this.player.getLocationInformation()
          .getPrevious()
          .isPacketOnGround() ? this.getMoveSpeed() * speedFactor : this.player.isSprinting() ? 0.026F : 0.02F;
      this.velocity.add(new Vector3Dv2(this.moveRelative(speed)));
      this.closeGap();
      this.move();
    }
    // Cleared on every call, so each server velocity suspends emulation for one travel.
    this.hasVelocity = false;
  }

  private void jump() {
    this.velocity.setY(0.42F);
    if (this.player.isSprinting()) {
      this.velocity.add(-FloatMath.sin(FloatMath.toRadians(this.player.getLocationInformation()
          .getCurrent()
          .getDirection()
          .getX())) * 0.2F, 0, FloatMath.cos(FloatMath.toRadians(this.player.getLocationInformation()
          .getCurrent()
          .getDirection()
          .getX())) * 0.2F);
    }
  }

  private float getMoveSpeed() {
    float base = 0.1F;
    if (this.player.isSprinting()) {
      base += 0.03F;
    }
    return base;
  }

  /**
   * On the ground, friction is the slipperiness of the block one below the previous location times
   * 0.91; in the air it is 0.91 alone.
   */
  private float getFriction() {
    return this.player.getLocationInformation()
        .getPrevious()
        .isOnGround() ? SusanoAPI.getInstance()
        .getRuntimeUtils()
        .createWrappedBlock(this.player.getLocationInformation()
            .getPrevious()
            .getLocation()
            .copy()
            .subtract(0, 1, 0)
            .toLocation(this.player.getBukkitPlayer()
                .getWorld())
            .getBlock())
        .getSlipperiness() * 0.91F : 0.91F;
  }

  // Returns the added horizontal motion of the input direction that yields the fastest resulting velocity
  private Vector2Dv2 moveRelative(float speed) {
    float sinYaw = FloatMath.sin(FloatMath.toRadians(this.player.getLocationInformation()
        .getCurrent()
        .getDirection()
        .getX()));
    float cosYaw = FloatMath.cos(FloatMath.toRadians(this.player.getLocationInformation()
        .getCurrent()
        .getDirection()
        .getX()));
    // Each of the eight candidates is added to the current horizontal velocity and the longest sum
    // wins; subtracting the velocity back leaves only the added part, and the stream is never
    // empty, so orElse is not reached.
    return Arrays.stream(Direction.values())
        .map(direction -> {
          // Offsets longer than 1 are scaled down to length speed: a diagonal gets speed / 1.414
          // per component, while a straight one keeps speed.
          float scaled = speed / Math.max(FloatMath.sqrt(direction.getOffset()
              .getX() * direction.getOffset()
              .getX() + direction.getOffset()
              .getY() * direction.getOffset()
              .getY()), 1F);
          // The next map rotates this input by the current yaw into world x and z, with getY used
          // as the z component.
          return direction.getOffset()
              .copy()
              .multiply(scaled);
        })
        .map(input -> this.velocity.toVector2D()
            .add(new Vector2Dv2((input.getX() * cosYaw - input.getY() * sinYaw), (input.getY() * cosYaw + input.getX() * sinYaw))))
        .max(Comparator.comparingDouble(Vector2Dv2::length))
        .orElse(this.velocity.toVector2D())
        .subtract(velocity.toVector2D());
  }

  public Vector3Dv2 getVelocity() {
    return this.velocity;
  }

  public void setHasVelocity(boolean hasVelocity) {
    this.hasVelocity = hasVelocity;
  }
}
