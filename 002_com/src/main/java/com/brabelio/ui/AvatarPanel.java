package com.brabelio.ui;

import com.z.z.v.login.AccountModel;
import java.awt.Cursor;
import javax.swing.JPanel;

/** The signed-in account's avatar; a click opens the account menu under it. The keys only select the call. */
public final class AvatarPanel extends JPanel {
  final AccountModel account;

  public AvatarPanel(AccountModel account, int keyHigh, long keyLow) {
    this.account = account;
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MenuPopupListener(this));
  }
}
