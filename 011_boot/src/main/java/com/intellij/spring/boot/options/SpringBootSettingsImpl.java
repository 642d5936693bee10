/*
 * Stores whether run configurations are auto-created, in the workspace file. getState hands the
 * platform this instance itself, and loadState copies the properties of the loaded bean back onto
 * it.
 */
package com.intellij.spring.boot.options;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jetbrains.annotations.NotNull;

@State(name = "SpringBootOptions", storages = @Storage("$WORKSPACE_FILE$"))
public class SpringBootSettingsImpl extends SpringBootSettings implements PersistentStateComponent<SpringBootSettingsImpl> {

  /**
   * Defaults to true until loadState copies a stored value over it.
   */
  private boolean myAutoCreateRunConfiguration = true;

  @Override
  public SpringBootSettingsImpl getState() {
    return this;
  }

  @Override
  public void loadState(final @NotNull SpringBootSettingsImpl state) {
    XmlSerializerUtil.copyBean(state, this);
  }

  public boolean isAutoCreateRunConfiguration() {
    return myAutoCreateRunConfiguration;
  }

  public void setAutoCreateRunConfiguration(final boolean value) {
    myAutoCreateRunConfiguration = value;
  }

  public void dispose() {
  }
}
