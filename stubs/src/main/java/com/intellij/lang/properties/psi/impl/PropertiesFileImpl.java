// Stand-in for the host platform: a .properties file read line by line (comments, escapes and continued lines as
// java.util.Properties reads them) into properties whose key and value keep their place in the text.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.psi.Property;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import java.util.ArrayList;
import java.util.List;

public class PropertiesFileImpl extends PsiFileImpl {
  private List<Property> properties = List.of();
  private RangeElement.Generation generation;

  public PropertiesFileImpl(PsiManager manager, VirtualFile file) { super(manager, file); }

  public List<Property> getProperties() {
    ensureUpToDate();
    return properties;
  }

  @Override public PsiElement[] getChildren() { return getProperties().toArray(PsiElement.EMPTY_ARRAY); }

  @Override
  protected void reparse(String text, boolean first) {
    if (generation != null) generation.invalidate();
    generation = new RangeElement.Generation();
    List<Property> result = new ArrayList<>();
    int pos = 0;
    while (pos < text.length()) {
      int lineStart = skipBlanks(text, pos);
      int lineEnd = logicalLineEnd(text, lineStart);
      pos = lineEnd < text.length() ? lineEnd + 1 : lineEnd;
      if (lineStart >= lineEnd || text.charAt(lineStart) == '#' || text.charAt(lineStart) == '!') continue;
      int keyEnd = lineStart;
      while (keyEnd < lineEnd && "=: \t\f".indexOf(text.charAt(keyEnd)) < 0) keyEnd += text.charAt(keyEnd) == '\\' ? 2 : 1;
      keyEnd = Math.min(keyEnd, lineEnd);
      int valueStart = skipBlanksInLine(text, keyEnd, lineEnd);
      if (valueStart < lineEnd && (text.charAt(valueStart) == '=' || text.charAt(valueStart) == ':')) valueStart = skipBlanksInLine(text, valueStart + 1, lineEnd);
      int end = lineEnd > lineStart && text.charAt(lineEnd - 1) == '\r' ? lineEnd - 1 : lineEnd;
      String value = valueStart < end ? unescape(text.substring(valueStart, end)) : null;
      PropertyImpl property = new PropertyImpl(this, generation, lineStart, end, unescape(text.substring(lineStart, keyEnd)), value);
      property.setParent(this);
      property.addChild(new RangeElement(this, generation, lineStart, keyEnd));
      if (valueStart < end) property.addChild(new RangeElement(this, generation, valueStart, end));
      result.add(property);
    }
    properties = List.copyOf(result);
  }

  private static int skipBlanks(String text, int pos) {
    while (pos < text.length() && " \t\f\r\n".indexOf(text.charAt(pos)) >= 0) pos++;
    return pos;
  }

  private static int skipBlanksInLine(String text, int pos, int end) {
    while (pos < end && " \t\f".indexOf(text.charAt(pos)) >= 0) pos++;
    return pos;
  }

  /** The end of the line, past lines continued by an odd number of backslashes (comments are never continued). */
  private static int logicalLineEnd(String text, int start) {
    boolean comment = start < text.length() && (text.charAt(start) == '#' || text.charAt(start) == '!');
    int pos = start;
    while (true) {
      int end = text.indexOf('\n', pos);
      if (end < 0) return text.length();
      int backslashes = 0;
      for (int i = (end > 0 && text.charAt(end - 1) == '\r' ? end - 2 : end - 1); i >= start && text.charAt(i) == '\\'; i--) backslashes++;
      if (comment || backslashes % 2 == 0) return end;
      pos = end + 1;
    }
  }

  /** Resolves escapes, and joins continued lines dropping the leading blanks of the next line. */
  private static String unescape(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != '\\' || i + 1 >= s.length()) {
        sb.append(c);
        continue;
      }
      char next = s.charAt(++i);
      switch (next) {
        case 't' -> sb.append('\t');
        case 'n' -> sb.append('\n');
        case 'r' -> sb.append('\r');
        case 'f' -> sb.append('\f');
        case 'u' -> {
          if (i + 4 < s.length()) {
            sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
            i += 4;
          }
        }
        case '\r', '\n' -> {
          if (next == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n') i++;
          while (i + 1 < s.length() && " \t\f".indexOf(s.charAt(i + 1)) >= 0) i++;
        }
        default -> sb.append(next);
      }
    }
    return sb.toString();
  }
}
