// Stand-in for the host platform: hears the look and feel change.
package com.intellij.ide.ui;

import com.intellij.util.messages.Topic;

public interface LafManagerListener {
  Topic<LafManagerListener> TOPIC = new Topic<>("LafManagerListener", LafManagerListener.class);

  void lookAndFeelChanged(Object source);
}
