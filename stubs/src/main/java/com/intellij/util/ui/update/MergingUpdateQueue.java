// Stand-in for the host platform: runs queued updates after a quiet span; a new update replaces the queued ones it can eat.
package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JComponent;

public class MergingUpdateQueue implements Disposable {
  public static final JComponent ANY_COMPONENT = new JComponent() {};
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "MergingUpdateQueue");
    t.setDaemon(true);
    return t;
  });

  private final String name;
  private final List<Update> queued = new ArrayList<>();
  private int mergingTimeSpan;
  private ScheduledFuture<?> pending;
  private boolean disposed;

  /**
   * Ignores isActive and the component; the queue starts active.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this.name = name;
    this.mergingTimeSpan = mergingTimeSpan;
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent);
    if (parent != null) Disposer.register(parent, this::dispose);
  }

  public synchronized void setMergingTimeSpan(int mergingTimeSpan) { this.mergingTimeSpan = mergingTimeSpan; }

  public synchronized int getMergingTimeSpan() { return mergingTimeSpan; }

  public synchronized void queue(Update update) {
    if (disposed) return;
    queued.removeIf(update::canEat);
    queued.add(update);
    if (pending != null) pending.cancel(false);
    // Runs updates on this timer thread, not the Swing thread the platform uses.
    pending = TIMER.schedule(this::flush, mergingTimeSpan, TimeUnit.MILLISECONDS);
  }

  /** Runs the queued updates now. */
  public void flush() {
    List<Update> toRun;
    synchronized (this) {
      toRun = new ArrayList<>(queued);
      queued.clear();
    }
    toRun.forEach(Update::run);
  }

  public synchronized void cancelAllUpdates() {
    queued.clear();
    if (pending != null) pending.cancel(false);
  }

  @Override public synchronized void dispose() {
    disposed = true;
    cancelAllUpdates();
  }

  @Override public String toString() { return name; }
}
