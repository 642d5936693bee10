// Stand-in for the host platform: the IDE's message bundle; holds no texts, so a key formats as itself.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
