/*
 * Block dig actions; their order and names must match the server's, because the converter looks
 * them up by ordinal or by name.
 */
package com.peldetec.susano.api.packets.wrappers.in_block_dig;

public enum DigType {
  START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_HELD_ITEMS, NONE
}
