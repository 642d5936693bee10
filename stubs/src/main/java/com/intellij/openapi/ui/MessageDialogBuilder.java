// Stand-in for the host platform: builds message dialogs; headless they print the question and answer with the default.
package com.intellij.openapi.ui;

import java.awt.Component;

public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String title;
  protected final String message;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) { return new YesNo(title, message); }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private String yesText = "Yes";
    private String noText = "No";

    YesNo(String title, String message) { super(title, message); }

    public YesNo yesText(String text) { yesText = text; return this; }

    public YesNo noText(String text) { noText = text; return this; }

    /** Asks; headless the answer is the default, "no". */
    public boolean ask(Component parent) {
      return Messages.showDialog(parent, message, title, new String[]{yesText, noText}, 1, null) == 0;
    }

    /**
     * The parent is dropped in this stub; the platform places the dialog over that project or
     * component.
     */
    public boolean ask(Object parent) { return ask((Component) null); }
  }

  public static final class Message extends MessageDialogBuilder<Message> {
    private String[] buttons = {"OK"};
    private String defaultButton;

    public Message(String title, String message) { super(title, message); }

    public Message buttons(String... buttons) { this.buttons = buttons; return this; }

    public Message defaultButton(String button) { defaultButton = button; return this; }

    /** The text of the chosen button; headless the default (the first button unless one is named). */
    public String show(Object project, Component parent) {
      int defaultIndex = 0;
      for (int i = 0; i < buttons.length; i++) if (buttons[i].equals(defaultButton)) defaultIndex = i;
      return buttons[Messages.showDialog(parent, message, title, buttons, defaultIndex, null)];
    }
  }
}
