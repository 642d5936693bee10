// Stand-in for the host platform: the application; UI calls run at once on the calling thread.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.application.ModalityState;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.messages.MessageBus;
import com.intellij.openapi.application.ex.ApplicationEx;
import java.awt.GraphicsEnvironment;
import java.util.concurrent.Future;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public class ApplicationImpl extends UserDataHolderBase implements ApplicationEx {
  private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBus messageBus = new MessageBus();

  @Override
  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service == null) {
      // made outside the map's lock, so a service may ask for other services while it is made
      Object made = Plugins.get().createService(serviceClass, null);
      if (made == null) return null;
      service = services.putIfAbsent(serviceClass, made);
      if (service == null) service = made;
    }
    return serviceClass.cast(service);
  }

  /**
   * Runs the runnable before returning, unlike the platform, which queues it for the UI thread.
   */
  @Override public void invokeLater(Runnable runnable) { runnable.run(); }

  @Override public boolean isUnitTestMode() { return false; }

  @Override public boolean isHeadlessEnvironment() { return GraphicsEnvironment.isHeadless(); }

  @Override public void invokeLater(Runnable runnable, ModalityState state) { runnable.run(); }

  /**
   * Always false here, even after exit is asked for.
   */
  @Override public boolean isDisposed() { return false; }

  @Override public MessageBus getMessageBus() { return messageBus; }

  @Override public Future<?> executeOnPooledThread(Runnable runnable) { return AppExecutorUtil.getAppExecutorService().submit(runnable); }
  /** The launcher keeps running: an exit request is printed, not carried out. */
  @Override
  public void exit(boolean force, boolean exitConfirmed, boolean restart, int exitCode) {
    System.out.println("application exit requested (exit code " + exitCode + ")");
  }
}
