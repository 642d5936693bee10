package com.z.z.v.login;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;

/** Shows the card of the account's status. */
final class LoginCardSwitcher implements Runnable, Consumer<AccountStatus> {
  private final LoginPanel2 panel;
  private final CardLayout cards;
  private final JPanel cardPanel;

  LoginCardSwitcher(LoginPanel2 panel, CardLayout cards, JPanel cardPanel) {
    this.panel = panel;
    this.cards = cards;
    this.cardPanel = cardPanel;
  }

  /**
   * Called with no status, it shows the bus's current status.
   */
  @Override public void run() { accept(panel.bus.getStatus()); }

  /**
   * Cards must be added under AccountStatus constant names. Renaming a constant leaves its card
   * unreachable.
   */
  @Override public void accept(AccountStatus status) { cards.show(cardPanel, status.name()); }
}
