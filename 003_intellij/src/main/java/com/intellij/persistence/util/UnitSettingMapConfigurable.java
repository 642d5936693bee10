/*
 * Shows a sortable table with one row per persistence unit of a facet, each row holding an
 * editable per-unit value of type T that subclasses read and write through getSettingValue and
 * setSettingValue. reset and apply both call reinitInfos, which builds the rows in a non-blocking
 * background read action and installs them on the UI thread. apply first writes every row's value
 * back for units that are still valid, then reloads. Subclasses supply the combo-box renderer, the
 * value column title and the setting accessors. When more than one row is selected, the cell
 * editor also copies a committed value to the other selected rows.
 */
package com.intellij.persistence.util;

import com.intellij.ide.TypePresentationService;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.ui.ComboBoxTableRenderer;
import com.intellij.openapi.ui.popup.ListSeparator;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.persistence.PersistenceBundle;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.psi.PsiFile;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.TableView;
import com.intellij.util.Function;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.EmptyIcon;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.xml.ElementPresentationManager;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * F is the facet whose units supply the rows; T is the per-unit setting value shown in the second
 * column.
 */
public abstract class UnitSettingMapConfigurable<F extends PersistenceFacet, T> implements Configurable {
  protected final F myFacet;
  protected final TableView<Info<T>> myView;
  private final JPanel myPanel;
  private final MyRenderer myRenderer;
  private final MyRenderer myEditor;

  public UnitSettingMapConfigurable(final F facet) {
    myFacet = facet;
    // Both instances come from the same abstract factory: one only paints cells, while the other
    // is returned as the editor and carries the multi-row copy in stopCellEditing.
    myRenderer = createComboBoxTableRenderer();
    myEditor = createComboBoxTableRenderer();

    // The first column's valueOf returns the whole row, so this renderer receives an Info and
    // shows its icon and name.
    final DefaultTableCellRenderer unitRenderer = new DefaultTableCellRenderer() {
      @Override
      protected void setValue(Object value) {
        final Info info = (Info) value;
        setIcon(info.unitIcon);
        setText(info.unitName);
      }
    };

    final ListTableModel<Info<T>> tableModel = new ListTableModel<>(
      new ColumnInfo<Info<?>, Info<?>>(TypePresentationService.getService().getTypePresentableName(myFacet.getPersistenceUnitClass())) {
        @Override
        public TableCellRenderer getRenderer(Info info) {
          return unitRenderer;
        }

        @Override
        public Info valueOf(Info info) {
          return info;
        }

        @Override
        public Comparator<Info<?>> getComparator() {
          // Natural order, so a unit named "unit2" sorts before "unit10".
          return (o1, o2) -> StringUtil.naturalCompare(o1.unitName, o2.unitName);
        }
      },
      new ColumnInfo<Info<T>, T>(getValueColumnName()) {
        @Override
        public T valueOf(Info<T> info) {
          return info.value;
        }

        @Override
        public boolean isCellEditable(Info item) {
          return true;
        }

        @Override
        public TableCellRenderer getRenderer(Info info) {
          return myRenderer;
        }

        @Override
        public TableCellEditor getEditor(Info info) {
          return myEditor;
        }

        @Override
        public void setValue(Info<T> info, T value) {
          info.value = value;
        }

        @Override
        public Comparator<Info<T>> getComparator() {
          // Sorts by the text the renderer would display for the value rather than by the value
          // itself; a null value maps to a null string.
          final Function<Info<T>, String> str = info -> info.value == null ? null : myRenderer.getTextFor(info.value);
          return (o1, o2) -> StringUtil.naturalCompare(str.fun(o1), str.fun(o2));
        }
      });
    tableModel.setSortable(true);
    myView = new TableView<>(tableModel);
    // Multiple selection is what lets stopCellEditing apply one edit to several rows.
    myView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    myView.setExpandableItemsEnabled(false);
    myPanel = new JPanel(new BorderLayout());
    final ToolbarDecorator decorator = ToolbarDecorator.createDecorator(myView);
    initDecorator(decorator);
    myPanel.add(decorator.createPanel(), BorderLayout.CENTER);
  }

  @ApiStatus.Internal
  public static final class Info<T> {
    final PersistencePackage unit;
    @NlsSafe
    final String unitName;
    final Icon unitIcon;
    T value;

    Info(PersistencePackage unit, String unitName, T value) {
      this.unit = unit;
      this.unitIcon = ElementPresentationManager.getIcon(unit);
      this.unitName = unitName;
      this.value = value;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Info info = (Info) o;

      if (value != null ? !value.equals(info.value) : info.value != null) return false;
      if (!unit.equals(info.unit)) return false;
      if (!unitName.equals(info.unitName)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = unit.hashCode();
      result = 31 * result + unitName.hashCode();
      result = 31 * result + (value != null ? value.hashCode() : 0);
      return result;
    }
  }

  /**
   * Called twice from the constructor, once for the renderer and once for the editor, before the
   * table model exists.
   */
  protected abstract MyRenderer createComboBoxTableRenderer();

  /**
   * By default the toolbar offers no add, remove or move actions, so the rows always mirror the
   * facet's units; subclasses may override.
   */
  protected void initDecorator(ToolbarDecorator decorator) {
    decorator.disableAddAction();
    decorator.disableRemoveAction();
    decorator.disableUpDownActions();
  }

  public JComponent getComponent() {
    return myPanel;
  }

  /**
   * Source of the rows; overridable to show a different set of units.
   */
  protected List<? extends PersistencePackage> getPersistencePackages() {
    return myFacet.getPersistenceUnits();
  }

  protected abstract @NotNull @Nls String getValueColumnName();

  protected abstract @Nullable T getSettingValue(PersistencePackage item);

  protected abstract void setSettingValue(PersistencePackage item, T value);

  /**
   * Returns null when no row is selected.
   */
  protected T getSelectedValue() {
    final Info<T> object = myView.getSelectedObject();
    return object == null ? null : object.value;
  }

  private void reinitInfos() {
    // The row list is computed inside a read action off the UI thread, then set on the table model
    // on the UI thread; ModalityState.any() lets it finish while a modal settings dialog is open,
    // and the result is copied into a fresh ArrayList for the model.
    ReadAction.nonBlocking(() -> {
      // A one-element array acts as a mutable counter inside the lambda; unnamed units are
      // numbered 1, 2, … in facet order before sorting, so two unnamed units get 1 and 2.
      final int[] anonymousCounter = new int[]{0};
      return ContainerUtil.sorted(ContainerUtil.mapNotNull(getPersistencePackages(), item -> {
        PersistencePackage unit = (PersistencePackage)item;
        @NlsSafe String unitName = unit.getName().getValue();
        if (StringUtil.isEmpty(unitName)) {
          final PsiFile file = unit.getContainingFile();
          // A unit with no containing file is labelled with the "<nowhere>" placeholder.
          final String fileName = file != null ? file.getName() : "<nowhere>";
          unitName = PersistenceBundle.message("anonymous.unit.title", ++anonymousCounter[0], fileName);
        }

        // The mapper never returns null, so every unit produces a row.
        return new Info<>(unit, unitName, getSettingValue(unit));
      }), (o1, o2) -> StringUtil.naturalCompare(o1.unitName, o2.unitName));
    })
      .finishOnUiThread(ModalityState.any(), infos -> myView.getListTableModel().setItems(new ArrayList<>(infos)))
      .submit(AppExecutorUtil.getAppExecutorService());
  }

  @Override
  public void apply() throws ConfigurationException {
    for (Info<T> info : myView.getListTableModel().getItems()) {
      // Rows whose unit is no longer valid are skipped instead of written.
      if (info.unit.isValid()) setSettingValue(info.unit, info.value);
    }
    // Reloading makes the table show the values as stored after writing.
    reinitInfos();
  }

  @Override
  public @NotNull
  JComponent createComponent() {
    return myPanel;
  }

  @Override
  public boolean isModified() {
    for (Info<T> info : myView.getListTableModel().getItems()) {
      // Reports a change as soon as one row's value is not the same object (!=) as the currently
      // stored setting.
      if (info.value != getSettingValue(info.unit)) return true;
    }
    return false;
  }

  @Override
  public void reset() {
    reinitInfos();
  }

  protected class MyRenderer extends ComboBoxTableRenderer<T> {
    private final T[] myValues;

    protected MyRenderer(T[] values) {
      super(values);
      myValues = values;
    }

    @Override
    public String getTextFor(@NotNull T value) {
      return super.getTextFor(value);
    }

    @Override
    protected ListSeparator getSeparatorAbove(T value) {
      // Draws a separator above the second value only when the first value's icon is an EmptyIcon;
      // for values {none, A, B} with none having an empty icon, the line appears between none and
      // A.
      return myValues.length > 1 && myValues[1] == value && getIconFor(myValues[0]) instanceof EmptyIcon ? new ListSeparator() : null;
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
      // Non-mouse events always start editing, and a single click is enough for mouse events.
      return !(anEvent instanceof MouseEvent) || ((MouseEvent)anEvent).getClickCount() >= 1;
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
      if (anEvent instanceof MouseEvent) {
        final int row = myView.rowAtPoint(((MouseEvent)anEvent).getPoint());
        // A click on an already selected row does not change the selection, which keeps a
        // multi-row selection intact for the bulk copy; a click outside any row (row < 0) selects,
        // and non-mouse events never select.
        return row < 0 || !myView.getSelectionModel().isSelectedIndex(row);
      }
      return false;
    }

    @Override
    public boolean stopCellEditing() {
      // with several rows selected, the edited value is copied to the other selected rows as well
      final ListSelectionModel selectionModel = myView.getSelectionModel();
      // Equal minimum and maximum indices mean at most one row is selected, so nothing needs
      // copying.
      if (selectionModel.getMinSelectionIndex() != selectionModel.getMaxSelectionIndex()) {
        final int row0 = myView.getEditingRow();
        final int[] rows = myView.getSelectedRows();
        for (int row : rows) {
          if (row != row0) {
            // Selected rows are view indices and the table may be sorted, so each is converted to
            // a model index before its Info is looked up.
            final Info<T> value = myView.getListTableModel().getItem(myView.convertRowIndexToModel(row));
            //noinspection unchecked
            value.value = (T) getCellEditorValue();
          }
        }
      }
      // The superclass commits the value to the editing row itself, which the loop skipped.
      return super.stopCellEditing();
    }
  }
}
