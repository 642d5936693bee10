// Stand-in for the host platform (Spring plug-in): a custom setting of a Spring facet.
package com.intellij.spring.facet.beans;

public abstract class CustomSetting {
  private final String name;
  private final String description;

  protected CustomSetting(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() { return name; }

  public String getDescription() { return description; }

  /** A text setting with a default. */
  public static class STRING extends CustomSetting {
    private final String defaultValue;
    private String value;

    public STRING(String name, String description, String defaultValue) {
      super(name, description);
      this.defaultValue = defaultValue;
    }

    public String getDefaultValue() { return defaultValue; }

    public String getStringValue() { return value != null ? value : defaultValue; }

    public void setStringValue(String value) { this.value = value; }
  }
}
