// Stand-in for the host platform: helpers for HTML shown in notifications.
package com.intellij.xml.util;

public final class XmlStringUtil {
  public static String wrapInHtml(Object text) { return "<html>" + text + "</html>"; }
}
