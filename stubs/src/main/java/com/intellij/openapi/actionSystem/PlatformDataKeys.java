// Stand-in for the host platform: data keys of the UI platform.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DeleteProvider;

public class PlatformDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<DeleteProvider> DELETE_ELEMENT_PROVIDER = DataKey.create("deleteElementProvider");
}
