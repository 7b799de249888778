/*
 * Singleton that owns the reflection helper. When the server version is supported, it also owns
 * the runtime utilities and the channel injector. The constructor checks the compatibility
 * version. load then either disables the plugin and prints a notice, or loads the runtime
 * utilities and injects channels. After a loaded, supported instance unloads, every later
 * getInstance call fails, so the singleton cannot be rebuilt in the same run.
 */
package com.peldetec.susano.api;

import com.google.common.base.Preconditions;
import com.peldetec.susano.Susano;
import com.peldetec.susano.api.packets.ChannelInjector;
import com.peldetec.susano.api.player.RuntimeUtils;
import com.peldetec.susano.api.util.reflections.Reflections;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SusanoAPI {
  private static SusanoAPI instance = null;
  /**
   * Set once unload completes; getInstance then throws IllegalArgumentException instead of
   * building a new instance.
   */
  private static boolean unloaded = false;
  private final Susano plugin;
  private final Reflections reflections;
  private final RuntimeUtils runtimeUtils;
  private final ChannelInjector channelInjector;
  /**
   * True only when a compatibility version was found; otherwise runtimeUtils and channelInjector
   * stay null and their getters return null.
   */
  private boolean valid = false;
  private boolean loaded = false;

  private SusanoAPI() {
    this.plugin = JavaPlugin.getPlugin(Susano.class);
    this.reflections = new Reflections();
    if (this.reflections.getCompatibilityVersion().equals(Reflections.CompatibilityVersion.NONE)) {
      this.runtimeUtils = null;
      this.channelInjector = null;
    } else {
      this.runtimeUtils = new RuntimeUtils();
      this.channelInjector = new ChannelInjector();
      this.valid = true;
    }
  }

  public void load() {
    // load may run once per instance; a second call throws IllegalArgumentException, and
    // unsupported servers also count as loaded.
    Preconditions.checkArgument(!this.loaded);
    this.loaded = true;
    if (!this.valid) {
      Bukkit.getPluginManager().disablePlugin(this.plugin);
      System.out.println("======================================");
      System.out.println("   Susano.Base Doesn't support this   ");
      System.out.println("   version of Spigot, please use a    ");
      System.out.println("Spigot version between [1.7.*, 1.15.*]");
      System.out.println("======================================");
    } else {
      this.runtimeUtils.load(this.reflections);
      this.channelInjector.inject();
    }
  }

  public void unload() {
    // Does nothing on an unsupported or never-loaded instance, leaving instance and unloaded
    // untouched.
    if (this.loaded && this.valid) {
      this.channelInjector.unload();
      instance = null;
      unloaded = true;
    }
  }

  public static SusanoAPI getInstance() {
    // Creates the instance lazily on first call.
    Preconditions.checkArgument(!unloaded);
    if (instance == null) {
      instance = new SusanoAPI();
    }
    return instance;
  }

  public Susano getPlugin() {
    return this.plugin;
  }

  public Reflections getReflections() {
    return this.reflections;
  }

  public RuntimeUtils getRuntimeUtils() {
    return this.runtimeUtils;
  }

  public ChannelInjector getChannelInjector() {
    return this.channelInjector;
  }

}
