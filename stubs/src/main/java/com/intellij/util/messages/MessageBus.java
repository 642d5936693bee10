// Stand-in for the host platform: the application's message bus; listeners of a topic receive what a publisher sends.
package com.intellij.util.messages;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private final Map<Topic<?>, List<Object>> listeners = new ConcurrentHashMap<>();
  private final Map<Topic<?>, List<Object>> declared = new ConcurrentHashMap<>();
  private final Project project;

  public MessageBus() { this(null); }

  /** The bus of a project (null: the application's); listeners declared in plugin.xml are created on the first publish. */
  public MessageBus(Project project) { this.project = project; }

  public SimpleMessageBusConnection simpleConnect() { return new SimpleMessageBusConnection(this); }

  /** A connection whose subscriptions end when [parent] is disposed. */
  public SimpleMessageBusConnection connect(com.intellij.openapi.Disposable parent) {
    SimpleMessageBusConnection connection = new SimpleMessageBusConnection(this);
    com.intellij.openapi.util.Disposer.register(parent, connection::disconnect);
    return connection;
  }

  void unsubscribe(Topic<?> topic, Object listener) {
    List<Object> list = listeners.get(topic);
    if (list != null) list.remove(listener);
  }

  <L> void subscribe(Topic<L> topic, L listener) { listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener); }

  /** A proxy that forwards each call to every listener of the topic. */
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      for (Object l : declared.computeIfAbsent(topic, this::createDeclared)) method.invoke(l, args);
      for (Object l : listeners.getOrDefault(topic, List.of())) method.invoke(l, args);
      return null;
    }));
  }

  private List<Object> createDeclared(Topic<?> topic) {
    List<Object> result = new ArrayList<>();
    for (String className : launcher.Plugins.get().listenerClasses(topic.getListenerClass().getName(), project != null)) {
      try {
        result.add(launcher.Plugins.instantiate(className, project));
      } catch (Throwable t) {
        Throwable cause = t.getCause() instanceof ExceptionInInitializerError e && e.getCause() != null ? e.getCause() : t;
        System.err.println("cannot create listener " + className + ": " + cause);
      }
    }
    return result;
  }

  public SimpleMessageBusConnection connect() { return simpleConnect(); }
}
