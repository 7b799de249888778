/*
 * Checks that the plug-in refuses a server whose CraftServer package is v1_16_R3. It should stay
 * disabled and print the supported version range to standard output. The API instance should
 * remain, with compatibility version NONE and no channel injector.
 */
package com.peldetec.susano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldetec.susano.api.SusanoAPI;
import com.peldetec.susano.api.util.reflections.Reflections;
import com.peldetec.susano.packets.channelhandler.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.Test;

public class UnsupportedServerTest {
    @Test
    public void anUnsupportedServerDisablesThePlugin() throws Exception {
        // Standard output is swapped for a buffer so the message printed during loading can be
        // searched; the finally block restores it even if setUp or load throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TestServer.setUp(new CraftServer());
            TestServer.load();
        } finally {
            System.setOut(out);
        }
        assertFalse(TestServer.plugin.isEnabled());
        assertTrue(printed.toString().contains("Spigot version between [1.7.*, 1.15.*]"));
        // onDisable left the API as it was: still there, with no helpers.
        assertEquals(Reflections.CompatibilityVersion.NONE, SusanoAPI.getInstance().getReflections().getCompatibilityVersion());
        assertNull(SusanoAPI.getInstance().getChannelInjector());
    }
}
