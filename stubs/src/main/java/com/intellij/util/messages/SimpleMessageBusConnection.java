// Stand-in for the host platform: a connection to the message bus.
package com.intellij.util.messages;

public class SimpleMessageBusConnection {
  private final MessageBus bus;

  SimpleMessageBusConnection(MessageBus bus) { this.bus = bus; }

  public <L> void subscribe(Topic<L> topic, L handler) { bus.subscribe(topic, handler); }
}
