// Stand-in for the host platform: a settings page's refusal to apply what was entered.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }
}
