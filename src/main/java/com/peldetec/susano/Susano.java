/*
 * Plugin entry point that passes the server's enable and disable callbacks to the SusanoAPI
 * singleton.
 */
package com.peldetec.susano;

import com.peldetec.susano.api.SusanoAPI;

import org.bukkit.plugin.java.JavaPlugin;

public class Susano extends JavaPlugin {

  @Override
  public void onEnable() {
    SusanoAPI.getInstance().load();
  }

  @Override
  public void onDisable() {
    SusanoAPI.getInstance().unload();
  }
}
