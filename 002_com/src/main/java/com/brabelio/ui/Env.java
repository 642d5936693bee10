package com.brabelio.ui;

/** The build's mode and tag as the licensing dialogs read them; fixed for a running build, so every check runs. */
final class Env {
  private Env() {}

  static String getMode() { return "release"; }

  static String tag() { return "release"; }
}
