package com.brabelio.client.common;

/** Something the licensing start-up stops when it shuts down. */
public interface Stoppable {
  void stop();
}
