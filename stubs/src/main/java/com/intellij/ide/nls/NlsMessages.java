// Stand-in for the host platform: locale-aware formatting.
package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;

public final class NlsMessages {
  public static String formatDateLong(Date date) { return DateFormat.getDateInstance(DateFormat.LONG).format(date); }
}
