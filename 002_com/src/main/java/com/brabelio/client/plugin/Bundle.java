package com.brabelio.client.plugin;

import java.text.MessageFormat;

/** The licence dialogs' messages. No texts ship with this build, so a key formats as itself. */
public final class Bundle {
  private Bundle() {}

  /**
   * With parameters the key itself is the MessageFormat pattern, so quotes and braces in a key
   * change how it formats.
   */
  public static String message(String key, Object... params) { return params.length == 0 ? key : MessageFormat.format(key, params); }
}
