/*
 * Marker interface for the per-player data holders; it declares no members.
 */
package com.peldetec.susano.api.player.data;

public interface AbstractData {
}
