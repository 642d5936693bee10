// Stand-in for the host platform: a connection to the message bus.
package com.intellij.util.messages;

public class SimpleMessageBusConnection {
  private final MessageBus bus;

  SimpleMessageBusConnection(MessageBus bus) { this.bus = bus; }

  private final java.util.List<java.util.Map.Entry<Topic<?>, Object>> subscriptions = new java.util.concurrent.CopyOnWriteArrayList<>();

  public <L> void subscribe(Topic<L> topic, L handler) {
    bus.subscribe(topic, handler);
    subscriptions.add(java.util.Map.entry(topic, handler));
  }

  public void disconnect() {
    for (java.util.Map.Entry<Topic<?>, Object> s : subscriptions) bus.unsubscribe(s.getKey(), s.getValue());
    subscriptions.clear();
  }
}
