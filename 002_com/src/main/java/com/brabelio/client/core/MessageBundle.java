package com.brabelio.client.core;

/** The licensed-plugins panel's messages (no texts ship, so a key formats as itself). */
public final class MessageBundle {
  private MessageBundle() {}

  /**
   * Same lookup as Bundle.message, so without parameters the key itself comes back.
   */
  public static String localize(String key, Object... params) { return com.brabelio.client.plugin.Bundle.message(key, params); }
}
