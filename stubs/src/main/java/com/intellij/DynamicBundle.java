// Stand-in for the host platform: a message bundle read from a .properties resource of the plug-in.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DynamicBundle {
  private final Class<?> owner;
  private final String pathToBundle;
  private volatile ResourceBundle bundle;

  public DynamicBundle(Class<?> owner, String pathToBundle) {
    this.owner = owner;
    this.pathToBundle = pathToBundle;
  }

  public String getMessage(String key, Object... params) {
    if (bundle == null) bundle = ResourceBundle.getBundle(pathToBundle, java.util.Locale.getDefault(), owner.getClassLoader());
    String value = bundle.getString(key);
    return params.length == 0 ? value : MessageFormat.format(value, params);
  }
}
