// Stand-in for the host platform: the application's message bus; listeners of a topic receive what a publisher sends.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private final Map<Topic<?>, List<Object>> listeners = new ConcurrentHashMap<>();

  public SimpleMessageBusConnection simpleConnect() { return new SimpleMessageBusConnection(this); }

  <L> void subscribe(Topic<L> topic, L listener) { listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener); }

  /** A proxy that forwards each call to every listener of the topic. */
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      for (Object l : listeners.getOrDefault(topic, List.of())) method.invoke(l, args);
      return null;
    }));
  }

  /** A connection that lives as long as the disposable (the stand-in never disconnects). */
  public SimpleMessageBusConnection connect(com.intellij.openapi.Disposable parentDisposable) { return simpleConnect(); }

  public SimpleMessageBusConnection connect() { return simpleConnect(); }
}
