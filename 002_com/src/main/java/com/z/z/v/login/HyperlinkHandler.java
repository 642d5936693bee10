package com.z.z.v.login;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of the token form's header in the browser. */
final class HyperlinkHandler implements HyperlinkListener {
  private final LoginPanel2 panel;
  private final JEditorPane header;

  HyperlinkHandler(LoginPanel2 panel, JEditorPane header) {
    this.panel = panel;
    this.header = header;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only a click counts; hover events do nothing. A link whose address gives no URL is ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) BrowserUtil.browse(e.getURL().toString());
  }
}
