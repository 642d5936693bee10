// Stand-in for the host platform: the call stack of one thread.
package com.intellij.xdebugger.frame;

import java.util.List;

public abstract class XExecutionStack {
  private final String displayName;

  protected XExecutionStack(String displayName) { this.displayName = displayName; }

  public final String getDisplayName() { return displayName; }

  public abstract XStackFrame getTopFrame();

  /** Hands the frames from {@code firstFrameIndex} on to the container. */
  public abstract void computeStackFrames(int firstFrameIndex, XStackFrameContainer container);

  public AdditionalDisplayInfo getAdditionalDisplayInfo() { return null; }

  public interface XStackFrameContainer {
    void addStackFrames(List<? extends XStackFrame> frames, boolean last);

    void errorOccurred(String errorMessage);
  }

  public static final class AdditionalDisplayInfo {
    private final String text;
    private final String tooltip;

    public AdditionalDisplayInfo(String text, String tooltip) {
      this.text = text;
      this.tooltip = tooltip;
    }

    public String getText() { return text; }

    public String getTooltip() { return tooltip; }
  }
}
