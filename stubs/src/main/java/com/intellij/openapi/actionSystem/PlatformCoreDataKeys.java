// Stand-in for the host platform: data keys of selections.
package com.intellij.openapi.actionSystem;

public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
}
