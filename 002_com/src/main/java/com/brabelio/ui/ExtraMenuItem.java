package com.brabelio.ui;

import javax.swing.JMenuItem;

/** The second item of the account menu; its text and action were given in arguments that this build does not have. */
final class ExtraMenuItem extends JMenuItem {
  ExtraMenuItem() {}
}
