// Stand-in for the host platform: `licensedialog [WIDTH HEIGHT]` lays out a licence page with two licences and clicks its rows.
package launcher;

import com.brabelio.ui.LicenseContext;
import com.intellij.openapi.project.Project;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.internal.LicenseData;
import com.valmetix.internal.LoginOptions;
import com.z.z.v.login.AccountModelImpl;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintStream;
import java.sql.Date;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class LicensedialogCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    // Both sizes are read only when two arguments are given. Otherwise the page is 400x300.
    int width = args.size() > 1 ? Integer.parseInt(args.get(0)) : 400;
    int height = args.size() > 1 ? Integer.parseInt(args.get(1)) : 300;
    // invokeAndWait would wrap the failure, so it is kept here and rethrown as it is.
    Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        show(width, height, out);
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    if (failure[0] instanceof Exception e) throw e;
    // An Error cannot leave run() as declared, so it is wrapped.
    if (failure[0] != null) throw new IllegalStateException(failure[0]);
  }

  private static void show(int width, int height, PrintStream out) throws Throwable {
    Descriptor product = Descriptor.create("Sample Plugin", 0L, "PSAMPLE");
    LicenseContext context = new LicenseContext(null, product, "Sample Plugin");
    // The dialog is built with an account model that has no store.
    Object dialog = Reflective.make("com.brabelio.ui.LicenseDialog", product, context,
        new AccountModelImpl(null, LoginOptions.OTHER), "Sample Plugin", 0L);
    LicenseData yearly = new LicenseData("L-1", "Yearly subscription", Date.valueOf("2031-01-31"));
    LicenseData monthly = new LicenseData("L-2", "Monthly subscription", Date.valueOf("2030-02-28"));
    // addLicense returns the radio button of the licence's row, and that row is the button's
    // parent.
    JRadioButton first = (JRadioButton) Reflective.call(dialog, "addLicense", yearly);
    JRadioButton second = (JRadioButton) Reflective.call(dialog, "addLicense", monthly);

    Container split = (Container) Reflective.call(dialog, "getContent");
    split.setSize(width, height);
    split.doLayout();
    // The content is laid out at the requested size, then the bounds of its first two children are
    // printed.
    out.println("layout " + width + "x" + height + ": top " + bounds(split.getComponent(0)) + ", bottom " + bounds(split.getComponent(1)));

    JComponent secondRow = (JComponent) second.getParent();
    // Child 1 of the row is the expiry. Clicking it should select licence L-2.
    click(secondRow.getComponent(1), MouseEvent.BUTTON1, out, "click on the second licence's expiry");
    out.println("  selected: " + selected(dialog, first, second));
    // A right click should leave the selection as it is.
    click(first.getParent(), MouseEvent.BUTTON3, out, "right click on the first licence's row");
    out.println("  selected: " + selected(dialog, first, second));
    click(first.getParent(), MouseEvent.BUTTON1, out, "left click on the first licence's row");
    out.println("  selected: " + selected(dialog, first, second));
  }

  private static void click(Component target, int button, PrintStream out, String what) {
    out.println(what + " (" + target.getClass().getSimpleName() + ")");
    // Press, release and click are sent in that order, straight to the listeners, so no window or
    // event queue is needed.
    for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
      // Every button other than BUTTON1 gets the button-3 mask.
      MouseEvent e = new MouseEvent(target, id, 0, button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK,
          2, 2, 1, false, button);
      for (MouseListener l : target.getMouseListeners()) {
        if (id == MouseEvent.MOUSE_PRESSED) l.mousePressed(e);
        else if (id == MouseEvent.MOUSE_RELEASED) l.mouseReleased(e);
        else l.mouseClicked(e);
      }
    }
  }

  private static String selected(Object dialog, JRadioButton first, JRadioButton second) throws ReflectiveOperationException {
    // field() searches only the dialog's own class, so selectedLicense must be declared there.
    LicenseData data = (LicenseData) Reflective.field(dialog, "selectedLicense");
    return "buttons [" + first.isSelected() + ", " + second.isSelected() + "], selected licence " + (data == null ? "none" : data.id() + " " + data.description());
  }

  private static String bounds(Component c) {
    Rectangle r = c.getBounds();
    return "y=" + r.y + " height=" + r.height + " width=" + r.width;
  }
}
