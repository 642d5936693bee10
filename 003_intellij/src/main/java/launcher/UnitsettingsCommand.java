// Stand-in for the host platform: the unitsettings command: a per-unit settings page (the part's
// UnitSettingMapConfigurable, here for an example setting, the SQL dialect of each unit) built headless on the first
// persistence facet; each ROWS=VALUE edits the value cell of the first of the selected view rows, then the page is
// applied and the table sorted on the value column.
package launcher;

import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.persistence.util.UnitSettingMapConfigurable;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.intellij.ui.table.TableView;
import javax.swing.table.TableCellEditor;

public class UnitsettingsCommand implements Command {
  /**
   * These are the combo choices for the value column, in this order.
   */
  static final String[] DIALECTS = {"<default>", "H2", "MySQL", "PostgreSQL"};

  /** The example page: a SQL dialect per unit, kept in memory. */
  static final class DialectConfigurable extends UnitSettingMapConfigurable<PersistenceFacet, String> {
    /**
     * LinkedHashMap keeps insertion order, so the "stored" lines follow the order in which apply
     * wrote the units.
     */
    final Map<PersistencePackage, String> stored = new LinkedHashMap<>();

    DialectConfigurable(PersistenceFacet facet) { super(facet); }

    @Override protected MyRenderer createComboBoxTableRenderer() { return new MyRenderer(DIALECTS) {}; }

    @Override protected String getValueColumnName() { return "SQL Dialect"; }

    /**
     * A unit never set returns null, and print shows that as "-".
     */
    @Override protected String getSettingValue(PersistencePackage item) { return stored.get(item); }

    @Override protected void setSettingValue(PersistencePackage item, String value) { stored.put(item, value); }

    @Override public String getDisplayName() { return "SQL Dialects"; }

    TableView<Info<String>> view() { return myView; }
  }

  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    // This is set before any Swing component is built, because AWT reads the property when it
    // initializes.
    System.setProperty("java.awt.headless", "true");
    // The page uses the first module's first facet. With no modules, or no facets, this throws.
    PersistenceFacet facet = PersistenceCommonUtil.getAllPersistenceFacets(ModuleManager.getInstance(project).getModules()[0]).getFirst();
    DialectConfigurable page = new DialectConfigurable(facet);
    page.createComponent();
    page.reset();
    print(page, out);
    for (String arg : args) {
      // The limit of 2 keeps any '=' in the value. An argument without '=' throws
      // ArrayIndexOutOfBoundsException below.
      String[] rowsAndValue = arg.split("=", 2);
      // Clearing first makes each argument's rows replace the previous selection rather than add
      // to it.
      page.view().clearSelection();
      String[] rows = rowsAndValue[0].split(",");
      // Row numbers are view indices. A non-numeric row throws NumberFormatException.
      for (String row : rows) page.view().addRowSelectionInterval(Integer.parseInt(row), Integer.parseInt(row));
      int first = Integer.parseInt(rows[0]);
      // Only the first listed row is edited in column 1. Per the test, stopping the edit copies
      // the value to every selected row.
      page.view().editCellAt(first, 1);
      TableCellEditor editor = page.view().getCellEditor();
      editor.getTableCellEditorComponent(page.view(), rowsAndValue[1], true, first, 1);
      editor.stopCellEditing();
      out.println("rows " + rowsAndValue[0] + " set to " + rowsAndValue[1] + ", modified: " + page.isModified());
    }
    // Before apply, isModified reports true after an edit; after apply writes through
    // setSettingValue, it reports false.
    page.apply();
    out.println("applied, modified: " + page.isModified());
    page.stored.forEach((unit, value) -> out.println("  stored " + unit.getName().getValue() + " = " + value));
    // One toggle sorts the value column ascending. For example, H2 sorts before PostgreSQL.
    page.view().getRowSorter().toggleSortOrder(1);
    out.println("sorted by " + page.view().getColumnName(1) + ":");
    print(page, out);
  }

  private static void print(DialectConfigurable page, PrintStream out) {
    out.println(page.view().getColumnName(0) + " | " + page.view().getColumnName(1));
    for (int row = 0; row < page.view().getRowCount(); row++) {
      // Column 0 holds the unit's Info, and its text comes from the renderer. This assumes that
      // renderer is a JLabel.
      UnitSettingMapConfigurable.Info<?> info = (UnitSettingMapConfigurable.Info<?>) page.view().getValueAt(row, 0);
      Object value = page.view().getValueAt(row, 1);
      out.println("  " + row + ": " + ((javax.swing.JLabel) page.view().getCellRenderer(row, 0)
        .getTableCellRendererComponent(page.view(), info, false, false, row, 0)).getText() + " | " + (value == null ? "-" : value));
    }
  }
}
