package reactor.core.publisher;

public abstract class Hooks {
  /**
   * Empty body, so DemoApplication's call to it has no effect.
   */
  public static void onOperatorDebug() {}
}
