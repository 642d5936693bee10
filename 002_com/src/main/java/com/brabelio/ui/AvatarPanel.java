package com.brabelio.ui;

import com.z.z.v.login.AccountModel;
import java.awt.Cursor;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The signed-in account's avatar; a click opens the account menu under it. */
public final class AvatarPanel extends JPanel {
  final AccountModel account;
  private final JLabel label = new JLabel();

  public AvatarPanel(AccountModel account, int keyHigh, long keyLow) {
    this.account = account;
    add(label);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MenuPopupListener(this));
    account.listen(keyLow, this::update);
    update();
  }

  private void update() { label.setText(String.valueOf(account.getAccount())); }
}
