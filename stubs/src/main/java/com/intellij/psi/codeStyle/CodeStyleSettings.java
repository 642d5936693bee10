// Stand-in for the host platform: code style settings with per-language custom parts.
package com.intellij.psi.codeStyle;

import java.util.HashMap;
import java.util.Map;

public class CodeStyleSettings implements Cloneable {
  private final Map<Class<?>, Object> custom = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getCustomSettings(Class<T> type) {
    return (T) custom.computeIfAbsent(type, t -> {
      try {
        return t.getDeclaredConstructor(CodeStyleSettings.class).newInstance(this);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  @Override
  public CodeStyleSettings clone() {
    CodeStyleSettings copy = new CodeStyleSettings();
    copy.custom.putAll(custom);
    return copy;
  }
}
