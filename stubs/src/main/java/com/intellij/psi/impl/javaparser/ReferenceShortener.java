// Stand-in for the host platform: turns qualified class names written inside an element into simple names plus imports.
package com.intellij.psi.impl.javaparser;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReferenceShortener {
  /**
   * This works on text, not on resolved references as the platform does. Any dotted run of
   * lowercase-led names before an uppercase-led name counts as a package. So java.util.Map.Entry
   * becomes Map.Entry and imports java.util.Map.
   */
  private static final Pattern QUALIFIED = Pattern.compile("(?<![\\w$.])((?:[a-z_$][\\w$]*\\.)+)([A-Z][\\w$]*)");

  private ReferenceShortener() {}

  public static PsiElement shorten(PsiElement element) {
    PsiJavaFileImpl file = (PsiJavaFileImpl) (element instanceof PsiFile f ? f : element.getContainingFile());
    String text = file.text();
    TextRange range = element instanceof PsiFile ? new TextRange(0, text.length()) : element.getTextRange();
    if (range == null) return element;
    String pack = file.getPackageName();
    Set<String> imported = new LinkedHashSet<>(java.util.List.of(file.getImportedNames()));
    Set<String> declared = new LinkedHashSet<>();
    for (var c : file.getClasses()) declared.add(c.getName());
    int start = range.getStartOffset();
    int end = range.getEndOffset();
    if (element instanceof PsiFile) start = Math.max(Math.max(start, bodyStart(text)), importOffset(text));
    String part = text.substring(start, end);
    StringBuilder out = new StringBuilder();
    Set<String> toImport = new LinkedHashSet<>();
    int last = 0;
    boolean[] code = codeMask(part);
    Matcher m = QUALIFIED.matcher(part);
    while (m.find()) {
      if (!code[m.start()]) continue;
      String qualifier = m.group(1).substring(0, m.group(1).length() - 1);
      String simple = m.group(2);
      String fqn = qualifier + "." + simple;
      String clash = imported.stream().filter(i -> i.endsWith("." + simple) && !i.equals(fqn)).findFirst().orElse(null);
      if (clash != null || declared.contains(simple) && !qualifier.equals(pack)) continue;
      if (toImport.stream().anyMatch(i -> i.endsWith("." + simple) && !i.equals(fqn))) continue;
      if (!qualifier.equals("java.lang") && !qualifier.equals(pack) && !imported.contains(fqn)) toImport.add(fqn);
      out.append(part, last, m.start()).append(simple);
      last = m.end();
    }
    if (last == 0) return element;
    out.append(part.substring(last));
    StringBuilder imports = new StringBuilder();
    for (String fqn : toImport) imports.append("import ").append(fqn).append(";\n");
    int importAt = importOffset(text);
    String newText = text.substring(0, importAt) + imports + text.substring(importAt, start) + out + text.substring(end);
    file.updateText(newText);
    if (element instanceof PsiFile) return element;
    int newStart = start + imports.length();
    PsiElement found = file.findElementStartingAt(newStart, kind(element));
    return found != null ? found : element;
  }

  private static Class<? extends PsiElement> kind(PsiElement e) {
    for (Class<?> c : e.getClass().getInterfaces()) if (PsiElement.class.isAssignableFrom(c)) return c.asSubclass(PsiElement.class);
    return PsiElement.class;
  }

  /** Where the first type declaration may begin: after the package line and the imports. */
  private static int bodyStart(String text) {
    Matcher m = Pattern.compile("^\\s*(package|import)\\s[^;]*;", Pattern.MULTILINE).matcher(text);
    int at = 0;
    while (m.find()) at = m.end();
    return at;
  }

  private static int importOffset(String text) {
    Matcher imp = Pattern.compile("^import\\s[^;]*;\\s*\\n", Pattern.MULTILINE).matcher(text);
    int at = -1;
    while (imp.find()) at = imp.end();
    if (at >= 0) return at;
    Matcher pack = Pattern.compile("^package\\s[^;]*;[ \\t]*\\n", Pattern.MULTILINE).matcher(text);
    if (pack.find()) return pack.end();
    return 0;
  }

  /** True where a character is code, false inside string and char literals and comments. */
  private static boolean[] codeMask(String s) {
    boolean[] code = new boolean[s.length() + 1];
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      if (c == '"' || c == '\'') {
        int j = i + 1;
        while (j < s.length() && s.charAt(j) != c) j += s.charAt(j) == '\\' ? 2 : 1;
        i = j + 1;
      } else if (s.startsWith("//", i)) {
        int j = s.indexOf('\n', i);
        i = j < 0 ? s.length() : j;
      } else if (s.startsWith("/*", i)) {
        int j = s.indexOf("*/", i + 2);
        i = j < 0 ? s.length() : j + 2;
      } else {
        code[i++] = true;
      }
    }
    return code;
  }
}
