// Stand-in for the host platform: a component that offers data to actions.
package com.intellij.openapi.actionSystem;

public interface UiDataProvider {
  void uiDataSnapshot(DataSink sink);
}
