/*
 * Eight movement directions, each holding a fixed (x, z) offset whose components are -1, 0 or 1,
 * so diagonals have length about 1.414.
 */
package com.peldetec.susano.player.data.emulation;

import com.peldetec.susano.api.util.vector.Vector2Dv2;

public enum Direction {
  FRONT(0, 1),
  FRONT_RIGHT(-1, 1),
  RIGHT(-1, 0),
  RIGHT_BOTTOM(-1, -1),
  BOTTOM(0, -1),
  BOTTOM_LEFT(1, -1),
  LEFT(1, 0),
  LEFT_FRONT(1, 1);

  private final Vector2Dv2 offset;

  Direction(float x, float z) {
    this.offset = new Vector2Dv2(x, z);
  }

  public Vector2Dv2 getOffset() {
    return offset;
  }
}
