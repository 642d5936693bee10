// Stand-in for the host platform: a debug session of a JVM started under JDWP, driven through the JDK's own debugger
// interface (com.sun.jdi): breakpoints, stepping, run to line, pause, stop.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XExpression;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.SuspendPolicy;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointListener;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import com.intellij.xdebugger.impl.XDebuggerManagerImpl;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.ListeningConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class JdiDebugSession implements XDebugSession {
  private static final String[] STEP_EXCLUDES = {"java.*", "javax.*", "jdk.*", "sun.*", "com.sun.*"};
  private static final String TARGET = "target";

  /** A line to stop at: a line breakpoint's, or the target of a run to line (breakpoint null). 1-based line. */
  private static final class LineTarget {
    final String path;
    final int line;
    final XLineBreakpoint<?> breakpoint;
    final List<BreakpointRequest> requests = new CopyOnWriteArrayList<>();

    LineTarget(String path, int line, XLineBreakpoint<?> breakpoint) {
      this.path = path;
      this.line = line;
      this.breakpoint = breakpoint;
    }
  }

  private final Project project;
  private final String name;
  private final ExecutionEnvironment environment;
  private final VirtualMachine vm;
  private final Process process;
  private final RunOutput output;
  private final List<Thread> pumps;
  private final XDebuggerManagerImpl manager;
  private final XBreakpointManagerImpl breakpoints;
  private final EventRequestManager requests;
  private final List<XDebugSessionListener> listeners = new CopyOnWriteArrayList<>();
  private final List<LineTarget> targets = new CopyOnWriteArrayList<>();
  private final Set<String> watchedSourceNames = ConcurrentHashMap.newKeySet();
  private final XBreakpointListener<XBreakpoint<?>> breakpointListener = new XBreakpointListener<>() {
    @Override public void breakpointAdded(XBreakpoint<?> breakpoint) {
      if (breakpoint instanceof XLineBreakpoint<?> line && !stopped) install(targetOf(line));
    }

    @Override public void breakpointRemoved(XBreakpoint<?> breakpoint) {
      for (LineTarget t : targets) if (t.breakpoint == breakpoint) uninstall(t);
    }
  };
  private volatile JdiSuspendContext suspendContext;
  private Runnable resumer;
  private volatile boolean stopped;

  private JdiDebugSession(Project project, String name, VirtualMachine vm, Process process, RunOutput output, List<Thread> pumps) {
    this.project = project;
    this.name = name;
    RunProfile profile = () -> name;
    RunnerAndConfigurationSettings settings = () -> name;
    this.environment = new ExecutionEnvironment(profile, settings);
    this.vm = vm;
    this.process = process;
    this.output = output;
    this.pumps = pumps;
    this.manager = (XDebuggerManagerImpl) XDebuggerManager.getInstance(project);
    this.breakpoints = manager.getBreakpointManager();
    this.requests = vm.eventRequestManager();
  }

  /**
   * Starts {@code mainClass} from the project's compiled classes in a new JVM that connects back to a listening JDWP
   * connector, registers the session, hands it to {@code onCreated}, installs the project's breakpoints and lets it run.
   */
  public static JdiDebugSession start(Project project, String name, String mainClass, List<String> arguments, Path workingDirectory,
                                      Map<String, String> environment, int timeoutMs, Consumer<XDebugSession> onCreated) throws Exception {
    Path classes = ProjectClasses.of(project).outputDir();
    ListeningConnector connector = Bootstrap.virtualMachineManager().listeningConnectors().stream()
      .filter(c -> c.name().equals("com.sun.jdi.SocketListen")).findFirst().orElseThrow();
    Map<String, Connector.Argument> connectorArguments = connector.defaultArguments();
    connectorArguments.get("port").setValue("0");
    connectorArguments.get("timeout").setValue(String.valueOf(Math.max(1, timeoutMs)));
    String address = connector.startListening(connectorArguments);
    VirtualMachine vm;
    Process process;
    RunOutput output = new RunOutput();
    List<Thread> pumps;
    try {
      List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-agentlib:jdwp=transport=dt_socket,server=n,suspend=y,address=" + address, "-cp", classes.toString(), mainClass));
      command.addAll(arguments);
      ProcessBuilder builder = new ProcessBuilder(command).directory(workingDirectory.toFile());
      builder.environment().putAll(environment);
      process = builder.start();
      Runtime.getRuntime().addShutdownHook(new Thread(process::destroyForcibly));
      pumps = List.of(output.pump(process.getInputStream()), output.pump(process.getErrorStream()));
      vm = connector.accept(connectorArguments);
    } finally {
      connector.stopListening(connectorArguments);
    }
    JdiDebugSession session = new JdiDebugSession(project, name, vm, process, output, pumps);
    session.manager.sessionStarted(session);
    onCreated.accept(session);
    session.breakpoints.addListener(session.breakpointListener);
    for (XBreakpoint<?> b : session.breakpoints.getAllBreakpoints()) if (b instanceof XLineBreakpoint<?> line) session.install(session.targetOf(line));
    Thread loop = new Thread(session::eventLoop, "debugger events: " + name);
    loop.setDaemon(true);
    loop.start();
    return session;
  }

  public RunOutput output() { return output; }

  /** Waits up to the given time for the program to end. */
  public void awaitStop(long timeoutMs) throws InterruptedException { process.waitFor(timeoutMs, TimeUnit.MILLISECONDS); }

  /** The exit code once the program has ended, else null. */
  public Integer exitCode() { return process.isAlive() ? null : process.exitValue(); }

  VirtualMachine vm() { return vm; }

  @Override public Project getProject() { return project; }
  @Override public String getSessionName() { return name; }
  @Override public boolean isSuspended() { return suspendContext != null; }
  @Override public boolean isPaused() { return suspendContext != null; }
  @Override public boolean isStopped() { return stopped; }
  @Override public XSuspendContext getSuspendContext() { return suspendContext; }
  @Override public ExecutionEnvironment getExecutionEnvironment() { return environment; }
  @Override public RunProfile getRunProfile() { return environment.getRunProfile(); }
  @Override public void addSessionListener(XDebugSessionListener listener) { listeners.add(listener); }
  @Override public void removeSessionListener(XDebugSessionListener listener) { listeners.remove(listener); }

  @Override
  public XSourcePosition getCurrentPosition() {
    JdiSuspendContext context = suspendContext;
    XStackFrame top = context == null || context.getActiveExecutionStack() == null ? null : context.getActiveExecutionStack().getTopFrame();
    return top == null ? null : top.getSourcePosition();
  }

  /**
   * The ignoreBreakpoints argument is ignored in this stub, so breakpoints still stop a step; the
   * platform session mutes breakpoints for the step when it is true.
   */
  @Override public void stepOver(boolean ignoreBreakpoints) { step(StepRequest.STEP_OVER); }
  @Override public void stepInto() { step(StepRequest.STEP_INTO); }
  @Override public void stepOut() { step(StepRequest.STEP_OUT); }

  private void step(int depth) {
    JdiSuspendContext context = suspendContext;
    if (context == null) return;
    requests.deleteEventRequests(requests.stepRequests());
    StepRequest request = requests.createStepRequest(context.activeThread(), StepRequest.STEP_LINE, depth);
    for (String exclude : STEP_EXCLUDES) request.addClassExclusionFilter(exclude);
    request.addCountFilter(1);
    request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
    request.enable();
    resume();
  }

  /**
   * The ignoreBreakpoints argument is ignored here as well, so any breakpoint on the way still
   * stops the run.
   */
  @Override
  public void runToPosition(XSourcePosition position, boolean ignoreBreakpoints) {
    if (suspendContext == null) return;
    install(new LineTarget(position.getFile().getPath(), position.getLine() + 1, null));
    resume();
  }

  @Override
  public void pause() {
    if (stopped || suspendContext != null) return;
    vm.suspend();
    ThreadReference chosen = null;
    for (ThreadReference t : vm.allThreads()) {
      if (frameCount(t) <= 0) continue;
      if (t.name().equals("main")) {
        chosen = t;
        break;
      }
      if (chosen == null && t.threadGroup() != null && t.threadGroup().name().equals("main")) chosen = t;
    }
    paused(chosen, vm::resume);
  }

  @Override
  public void resume() {
    Runnable action;
    synchronized (this) {
      if (suspendContext == null || stopped) return;
      action = resumer;
      resumer = null;
      suspendContext = null;
    }
    for (XDebugSessionListener l : listeners) l.sessionResumed();
    try {
      action.run();
    } catch (VMDisconnectedException ignored) {
    }
  }

  @Override
  public void stop() {
    if (!stopped) process.destroyForcibly();
  }

  private void paused(ThreadReference thread, Runnable resumeAction) {
    for (LineTarget t : targets) if (t.breakpoint == null) uninstall(t);
    requests.deleteEventRequests(requests.stepRequests());
    synchronized (this) {
      resumer = resumeAction;
      suspendContext = new JdiSuspendContext(this, thread);
    }
    for (XDebugSessionListener l : listeners) l.sessionPaused();
  }

  private void markStopped() {
    synchronized (this) {
      if (stopped) return;
      stopped = true;
      suspendContext = null;
    }
    breakpoints.removeListener(breakpointListener);
    manager.sessionStopped(this);
    try {
      if (process.waitFor(5, TimeUnit.SECONDS)) {
        for (Thread pump : pumps) pump.join(2000);
        output.append("\nProcess finished with exit code " + process.exitValue() + "\n");
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    for (XDebugSessionListener l : listeners) l.sessionStopped();
  }

  private void eventLoop() {
    try {
      while (true) {
        EventSet set = vm.eventQueue().remove();
        ThreadReference pauseThread = null;
        boolean threadOnly = false;
        for (Event event : set) {
          if (event instanceof VMDeathEvent || event instanceof VMDisconnectEvent) {
            markStopped();
            return;
          }
          if (event instanceof ClassPrepareEvent prepare) {
            for (LineTarget t : targets) if (sourceMatches(prepare.referenceType(), t.path)) addRequests(prepare.referenceType(), t);
          } else if (event instanceof StepEvent stepEvent) {
            pauseThread = stepEvent.thread();
          } else if (event instanceof BreakpointEvent hit && hit.request().getProperty(TARGET) instanceof LineTarget t) {
            if (t.breakpoint == null) {
              pauseThread = hit.thread();
            } else if (suspends(t.breakpoint, hit)) {
              pauseThread = hit.thread();
              threadOnly = t.breakpoint.getSuspendPolicy() == SuspendPolicy.THREAD;
            }
          }
        }
        if (pauseThread == null) {
          set.resume();
        } else if (threadOnly) {
          ThreadReference thread = pauseThread;
          thread.suspend();
          set.resume();
          paused(thread, thread::resume);
        } else {
          paused(pauseThread, set::resume);
        }
      }
    } catch (VMDisconnectedException | InterruptedException e) {
      markStopped();
    }
  }

  /** Applies a hit breakpoint's settings: enabled, condition, logging, temporary; whether the program stops. */
  private boolean suspends(XLineBreakpoint<?> breakpoint, BreakpointEvent hit) {
    if (!breakpoints.contains(breakpoint) || !breakpoint.isEnabled()) return false;
    XExpression condition = breakpoint.getConditionExpression();
    if (condition != null && !condition.getExpression().isBlank()) {
      try {
        Value value = JdiExpressions.evaluate(condition.getExpression(), hit.thread().frame(0));
        if (!(value instanceof BooleanValue b)) throw new JdiExpressions.EvaluationException("the condition is not a boolean");
        if (!b.value()) return false;
      } catch (Exception e) {
        for (XDebugSessionListener l : listeners) l.breakpointError("Breakpoint condition error at " + describe(hit.location()) + ": " + e.getMessage());
        return true;
      }
    }
    StringBuilder trace = new StringBuilder(breakpoint.isLogMessage() ? "Breakpoint reached at " + describe(hit.location()) : "");
    if (breakpoint.isLogStack()) {
      try {
        for (StackFrame frame : hit.thread().frames()) trace.append(trace.isEmpty() ? "" : "\n").append("\tat ").append(describe(frame.location()));
      } catch (Exception ignored) {
      }
    }
    if (!trace.isEmpty()) for (XDebugSessionListener l : listeners) l.tracepointOutput(trace.toString());
    if (breakpoint.isTemporary()) breakpoints.removeBreakpoint(breakpoint);
    return breakpoint.getSuspendPolicy() != SuspendPolicy.NONE;
  }

  static String describe(Location location) {
    String source;
    try {
      source = location.sourceName();
    } catch (AbsentInformationException e) {
      source = "Unknown Source";
    }
    return location.declaringType().name() + "." + location.method().name() + "(" + source + ":" + location.lineNumber() + ")";
  }

  private LineTarget targetOf(XLineBreakpoint<?> breakpoint) {
    return new LineTarget(VfsUtilCore.urlToPath(breakpoint.getFileUrl()), breakpoint.getLine() + 1, breakpoint);
  }

  private void install(LineTarget target) {
    targets.add(target);
    String sourceName = target.path.substring(target.path.lastIndexOf('/') + 1);
    try {
      if (watchedSourceNames.add(sourceName)) {
        ClassPrepareRequest prepare = requests.createClassPrepareRequest();
        prepare.addSourceNameFilter(sourceName);
        prepare.setSuspendPolicy(EventRequest.SUSPEND_ALL);
        prepare.enable();
      }
      for (ReferenceType type : vm.allClasses()) if (type.isPrepared() && sourceMatches(type, target.path)) addRequests(type, target);
    } catch (VMDisconnectedException ignored) {
    }
  }

  private void uninstall(LineTarget target) {
    targets.remove(target);
    try {
      requests.deleteEventRequests(target.requests);
    } catch (VMDisconnectedException ignored) {
    }
  }

  private void addRequests(ReferenceType type, LineTarget target) {
    try {
      for (Location location : type.locationsOfLine(target.line)) {
        BreakpointRequest request = requests.createBreakpointRequest(location);
        request.putProperty(TARGET, target);
        request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
        request.enable();
        target.requests.add(request);
      }
    } catch (AbsentInformationException | RuntimeException ignored) {
    }
  }

  private boolean sourceMatches(ReferenceType type, String path) {
    try {
      for (String sourcePath : type.sourcePaths(vm.getDefaultStratum())) if (ProjectClasses.matches(path, sourcePath)) return true;
    } catch (AbsentInformationException | RuntimeException ignored) {
    }
    return false;
  }

  static int frameCount(ThreadReference thread) {
    try {
      return thread.frameCount();
    } catch (Exception e) {
      return -1;
    }
  }

  @Override public String toString() { return "JdiDebugSession(" + name + ")"; }
}
