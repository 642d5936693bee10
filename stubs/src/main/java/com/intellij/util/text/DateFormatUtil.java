// Stand-in for the host platform: date formatting.
package com.intellij.util.text;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtil {
  private DateFormatUtil() {}

  /**
   * Fixed pattern here, unlike the platform, which formats by the user's locale settings.
   */
  public static String formatDateTime(long time) { return new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(time)); }
}
