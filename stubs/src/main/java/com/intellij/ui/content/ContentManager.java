// Stand-in for the host platform: the tabs of a tool window.
package com.intellij.ui.content;

public interface ContentManager {
  Content getContent(int index);
}
