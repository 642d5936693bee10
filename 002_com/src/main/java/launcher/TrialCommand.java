// Stand-in for the host platform: `trial` opens the start-trial flow of a product and presses its start button.
package launcher;

import com.brabelio.client.core.stats.EventLogger;
import com.brabelio.ui.LicenseContext;
import com.intellij.openapi.project.Project;
import com.valmetix.core.licensing.Descriptor;
import java.awt.event.ActionEvent;
import java.io.PrintStream;
import java.util.List;
import javax.swing.Action;
import javax.swing.JButton;

public class TrialCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    Descriptor product = Descriptor.create("Sample Plugin", 0L, "PSAMPLE");
    LicenseContext context = new LicenseContext(null, product, "Sample Plugin");
    Object controller;
    try {
      // Failures while building the flow are printed rather than thrown, so the command still ends
      // normally.
      Object activator = Reflective.make("com.brabelio.ui.TrialActivator", context, new EventLogger(), (Runnable) () -> out.println("trial dialog closed"));
      controller = Reflective.make("com.brabelio.ui.TrialController", activator);
    } catch (Throwable t) {
      out.println("start-trial flow: cannot start: " + Reflective.describe(t));
      return;
    }
    JButton button = new JButton();
    try {
      // The button is passed to the action so the action can change its enabled state and icon.
      // Both are printed afterwards.
      Action action = (Action) Reflective.make("com.brabelio.ui.StartTrialAction", controller, "Start trial", button);
      button.setAction(action);
      action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "start"));
      out.println("start pressed: enabled=" + button.isEnabled() + " icon=" + button.getIcon());
    } catch (Throwable t) {
      out.println("start failed: " + Reflective.describe(t));
    }
  }
}
