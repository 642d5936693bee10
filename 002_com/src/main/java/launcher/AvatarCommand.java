// Stand-in for the host platform: `avatar` clicks the account avatar of the licence dialogs and performs the first item of its menu.
package launcher;

import com.brabelio.ui.AvatarPanel;
import com.intellij.openapi.project.Project;
import com.valmetix.internal.AuthClient;
import com.valmetix.internal.LoginOptions;
import com.valmetix.internal.UserIdStore;
import com.z.z.v.login.AccountModel;
import com.z.z.v.login.AccountModelImpl;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AvatarCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    // The avatar, its menu and the items are Swing parts, so all of it runs on the event thread.
    SwingUtilities.invokeAndWait(() -> click(out));
  }

  private static void click(PrintStream out) {
    UserIdStore store = null;
    try {
      // A failed static initialisation of the store is reported here and not rethrown, so the menu
      // can still be shown.
      store = new UserIdStore(new AuthClient());
    } catch (Throwable t) {
      out.println("account store: cannot load: " + Reflective.describe(t));
    }
    // without a store the model is made when the menu first uses it, so that use stops at the store's own load failure
    AccountModel model = store != null ? new AccountModelImpl(store, LoginOptions.OTHER) : (AccountModel) Proxy.newProxyInstance(
        AccountModel.class.getClassLoader(), new Class<?>[]{AccountModel.class},
        (p, m, a) -> m.invoke(new AccountModelImpl(new UserIdStore(new AuthClient()), LoginOptions.OTHER), a));
    // Every call on the proxy model, toString and hashCode included, builds a new store and model.
    AvatarPanel avatar = new AvatarPanel(model, 0, 0L);
    // headless, the click comes from an avatar-sized component that counts as shown on screen
    JPanel shown = new JPanel() {
      @Override public boolean isShowing() { return true; }

      @Override public Point getLocationOnScreen() { return new Point(0, 0); }
    };
    shown.setBorder(new EmptyBorder(2, 2, 2, 2));
    // The click at 16,16 is the centre of this 32x32 component.
    shown.setSize(32, 32);
    MouseEvent click = new MouseEvent(shown, MouseEvent.MOUSE_CLICKED, 0, 0, 16, 16, 1, false, MouseEvent.BUTTON1);
    for (MouseListener l : avatar.getMouseListeners()) {
      // Listeners from other packages are skipped, and each plug-in listener gets only the click
      // event, with no press or release.
      if (!l.getClass().getName().startsWith("com.brabelio")) continue;
      out.println("click on the avatar: " + l.getClass().getSimpleName());
      l.mouseClicked(click);
    }
    // The shown popup is found through the selected menu path; path[0] is the popup itself.
    MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
    if (path.length == 0) {
      out.println("no menu shown");
      return;
    }
    Component menu = path[0].getComponent();
    out.println("menu shown: " + menu.getClass().getSimpleName() + " with " + path[0].getSubElements().length + " items");
    JMenuItem first = null;
    for (MenuElement item : path[0].getSubElements()) {
      // Every item is taken to be a button, and the first one is taken to be a menu item.
      AbstractButton b = (AbstractButton) item.getComponent();
      String action = b.getAction() == null ? "no action" : "action " + b.getAction().getClass().getSimpleName();
      // An anonymous class has an empty simple name, so such an item is printed as JMenuItem.
      out.println("  item " + (b.getClass().getSimpleName().isEmpty() ? "JMenuItem" : b.getClass().getSimpleName()) + " text=\"" + b.getText() + "\" (" + action + ")");
      if (first == null) first = (JMenuItem) b;
    }
    // The menu is closed before the item runs.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    try {
      // With no items, first stays null and the failure is reported by the catch below.
      first.doClick(0);
      out.println("first item performed");
    } catch (Throwable t) {
      out.println("first item failed: " + Reflective.describe(t));
    }
  }
}
