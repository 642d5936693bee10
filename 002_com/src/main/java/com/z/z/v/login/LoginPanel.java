package com.z.z.v.login;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;

/** The login dialog around the login panel; it closes when the panel is done. */
final class LoginPanel extends DialogWrapper {
  private final AccountModel model;
  private final long key;
  private final LoginContext context;
  private final String title;

  LoginPanel(AccountModel model, long key, LoginContext context, String title) {
    // Fields are set before init(), because init() calls createCenterPanel, which reads them.
    super(true);
    this.model = model;
    this.key = key;
    this.context = context;
    this.title = title;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // The key is split into its two 32-bit halves. For example, 0x0000000500000007 gives 5 and 7,
    // and the low half stays an unsigned long.
    return new LoginPanel2(model, () -> close(0), context, (int) (key >>> 32), title, key << 32 >>> 32);
  }
}
