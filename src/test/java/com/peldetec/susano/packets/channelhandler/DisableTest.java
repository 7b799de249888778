/*
 * Loads the plug-in on a v1_8_R3 server, joins one player, then disables the plug-in through the
 * plugin manager. It then checks that the channel executor ends, the player's pipeline loses
 * susano_player_handler, and SusanoAPI.getInstance throws afterwards.
 */
package com.peldetec.susano.packets.channelhandler;

import static com.peldetec.susano.packets.channelhandler.TestServer.channel;
import static com.peldetec.susano.packets.channelhandler.TestServer.position;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.player.SusanoPlayer;

import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

public class DisableTest {
    @Test
    public void disableUnhooksPlayersStopsTheExecutorsAndEndsTheApi() throws Exception {
        TestServer.setUp(new CraftServer());
        TestServer.load();
        CraftPlayer player = TestServer.join(0.5, 64, 0.5);
        SusanoPlayer susano = TestServer.susano(player);
        // The handler has to be fetched before disabling, because once the plug-in is disabled
        // SusanoAPI.getInstance throws IllegalArgumentException.
        ChannelHandlerAbstract handler = SusanoAPI.getInstance().getChannelInjector().getChannel();
        TestServer.server.getPluginManager().disablePlugin(TestServer.plugin);
        // awaitTermination returns true only after the executor has shut down and its queued
        // pipeline changes have run, so the removal checked next has already happened.
        assertTrue(handler.channelChangeExecutor.awaitTermination(5, TimeUnit.SECONDS));
        assertNull(channel(player).pipeline().get("susano_player_handler"));
        // A packet that still reaches the handler is dropped.
        handler.run(susano, position(1.5, 64, 0.5, true));
        assertFalse(susano.getLocationInformation().getCurrent().isValid());
        assertThrows(IllegalArgumentException.class, SusanoAPI::getInstance);
    }
}
