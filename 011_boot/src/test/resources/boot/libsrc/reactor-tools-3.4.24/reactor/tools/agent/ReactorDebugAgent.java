package reactor.tools.agent;

public class ReactorDebugAgent {
  /**
   * Empty body, so calling it has no effect.
   */
  public static void init() {}
}
