// Launcher command of 010_re: runs the reverse-engineering services, action group, panels and tables headless and prints what they give.
package launcher;

import com.intellij.database.Dbms;
import com.intellij.jpa.JpaEntityLineMarkerActionsProvider;
import com.intellij.jpa.jpb.model.action.StructureKeys;
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader;
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityModel;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.ui.entity.EntityAttributeContext;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.liquibase.orm.config.ReDatabaseInfo;
import com.intellij.liquibase.orm.config.ReMappingType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SmartPointerManager;
import com.intellij.re.ReVirtualEntitiesModelHolder;
import com.intellij.re.action.creation.entity.UBulkReverseEngineeringActionsGroup;
import com.intellij.re.ui.DbColumnTreeNode;
import com.intellij.re.ui.DbColumnsTable;
import com.intellij.re.ui.DbTablesLoaderPanel;
import com.intellij.re.ui.JavaTypeCellEditor;
import com.intellij.re.ui.JavaTypeInfo;
import com.intellij.re.ui.bulk.RelationNode;
import com.intellij.re.ui.bulk.SectionRelationsNode;
import com.intellij.re.ui.settings.ReDatabaseInfoPanel;
import com.intellij.re.ui.settings.ReMappingTypeEditor;
import com.intellij.re.util.DatatypeUtilKt;
import com.intellij.re.util.DbTypeUtilKt;
import com.intellij.ui.ColoredTableCellRenderer;
import com.intellij.ui.SimpleTextAttributes;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.swing.tree.DefaultMutableTreeNode;
import liquibase.structure.core.Column;
import liquibase.structure.core.Relation;

/**
 * {@code rejobs [TABLE]}: with the project's first data store, runs the entity gutter actions, the per-framework action
 * group, the virtual entity models (twice: the second is the cached one), the table loader panel, the columns table of
 * TABLE (default the first table) with its Java-type column (value, editing, renderer, editor), the relation section
 * filter, the type-override settings panel with its editor dialog, and the database-kind utilities.
 */
public final class RejobsCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    // Only the first relational store is used; any others are ignored.
    AbstractRdbmsStore store = DataSourceLoader.getInstance(project).getAllDataStores().stream()
        .filter(AbstractRdbmsStore.class::isInstance).map(AbstractRdbmsStore.class::cast).findFirst().orElse(null);
    if (store == null) {
      out.println("no data source: add one to .idea/dataSources.xml or set -Ddatasource.url");
      return;
    }

    // gutter actions of an entity and the action group
    PsiDirectory directory = PsiManager.getInstance(project).findDirectory(ModuleRootManager.getInstance(ModuleManager.getInstance(project).getModules()[0]).getSourceRoots()[0]);
    com.intellij.psi.SmartPsiElementPointer<com.intellij.psi.PsiElement> pointer = SmartPointerManager.createPointer(directory);
    for (JpaEntityLineMarkerActionsProvider provider : JpaEntityLineMarkerActionsProvider.EP_NAME.getExtensionList()) {
      out.println("gutter actions (" + provider.getClass().getSimpleName() + "): "
                  + provider.getEntityActions(pointer).stream().map(a -> a == null ? "null" : a.getClass().getSimpleName()).toList());
    }
    // The context answers by data key name; keys not put here give null.
    Map<String, Object> data = new HashMap<>();
    data.put(CommonDataKeys.PROJECT.getName(), project);
    data.put(StructureKeys.ORM_FRAMEWORK.getName(), JpaOrmFramework.INSTANCE);
    data.put(CommonDataKeys.PSI_ELEMENT.getName(), directory);
    AnActionEvent event = new AnActionEvent(data::get, new Presentation(), "JpaStructure");
    AnAction[] children = new UBulkReverseEngineeringActionsGroup().getChildren(event);
    for (AnAction child : children) {
      // Each child gets a fresh presentation, so one update can't show in another's result.
      AnActionEvent childEvent = new AnActionEvent(data::get, new Presentation(), "JpaStructure");
      child.update(childEvent);
      out.println("group child " + child.getClass().getSimpleName() + ": \"" + childEvent.getPresentation().getText() + "\" visible "
                  + childEvent.getPresentation().isEnabledAndVisible());
    }
    out.println("group is popup: " + new UBulkReverseEngineeringActionsGroup().isPopup() + ", children without event: "
                + new UBulkReverseEngineeringActionsGroup().getChildren(null).length);

    // virtual entity models, cached per data source
    ReVirtualEntitiesModelHolder.ReVirtualEntitiesModel models = ReVirtualEntitiesModelHolder.INSTANCE.getEntityModels(project, store, JpaOrmFramework.INSTANCE);
    out.println("virtual entities (" + models.getDbType().getCaption() + "): "
                + models.getEntityModels().stream().map(p -> p.getFirst().getName() + "=" + p.getSecond().getClassName()).collect(Collectors.joining(", ")));
    out.println("cached: " + (models == ReVirtualEntitiesModelHolder.INSTANCE.getEntityModels(project, store, JpaOrmFramework.INSTANCE)));
    // Without an argument the first model's table is used, so the store needs at least one table.
    String tableName = args.isEmpty() ? models.getEntityModels().get(0).getFirst().getName() : args.get(0);
    // The name is looked up lower-cased, so "ORDERS" and "orders" give the same result.
    EntityModel entity = models.getEntityForTableName(tableName.toLowerCase());
    Relation relation = models.getRelationForTableName(tableName.toLowerCase());
    if (entity == null || relation == null) {
      out.println("no table " + tableName);
      return;
    }
    out.println("entity of " + tableName + ": " + entity.getClassName() + " " + entity.getAttributes().stream().map(EntityAttribute::getName).toList());

    // the table loader panel
    DbTablesLoaderPanel panel = new DbTablesLoaderPanel(project, JpaOrmFramework.INSTANCE, false) {
      @Override
      protected void afterLoadedTables(List<? extends Relation> relations) {
        out.println("loader panel tables: " + relations.stream().map(Relation::getName).toList());
      }
    };
    panel.initFieldValues(store, null);
    out.println("loader panel choice: " + panel.getDbConnectionsField().getField().getItemCount() + " data stores, selected "
                + panel.getSelectedDataStore());
    panel.updateTablesField(false);
    panel.saveSettings();
    out.println("loader panel saved connection: " + panel.getSelectedDataStore().getId());

    // the columns table of the table and its Java-type column
    EntityAttributeContext context = new EntityAttributeContext(JpaOrmFramework.INSTANCE, JavaLanguage.INSTANCE);
    DbColumnsTable table = new DbColumnsTable(project, directory, context, true);
    List<DbColumnTreeNode> nodes = new ArrayList<>();
    for (EntityAttribute attribute : entity.getAttributes()) {
      EntityAttributeModel model = (EntityAttributeModel) attribute;
      // An attribute without a column gets a node with a null column, named after the attribute.
      Column column = attribute.getColumn() == null ? null : relation.getColumn(attribute.getColumn());
      nodes.add(new DbColumnTreeNode(project, column, model, DbColumnTreeNode.mappingTypeOf(model)));
    }
    table.setColumns(nodes);
    // A second Java-type info gives the values and the editability; rendering goes through the
    // table's own one.
    JavaTypeInfo javaType = new JavaTypeInfo(project, directory, context, true);
    for (int row = 0; row < nodes.size(); row++) {
      DbColumnTreeNode node = nodes.get(row);
      // Column 3 is the Java-type column.
      ColoredTableCellRenderer renderer = (ColoredTableCellRenderer) table.getCellRenderer(row, 3);
      // Rendering fills the renderer's text, icon and attributes, which are read just below.
      renderer.getTableCellRendererComponent(table, javaType.valueOf(node), false, false, row, 3);
      out.println("  column " + (node.getColumn() == null ? "-" : node.getColumn().getName()) + " -> " + node.getAttribute().getName()
                  + " [" + node.getAttrMappingType() + "] java type " + javaType.valueOf(node) + ", editable " + javaType.isCellEditable(node)
                  + ", shown \"" + renderer.getCharSequence() + "\"" + (renderer.getIcon() != null ? " with icon" : "")
                  + (renderer.getFragmentAttributes().contains(SimpleTextAttributes.ERROR_ATTRIBUTES) ? " (error)" : ""));
    }
    // The editor is tried on the first editable row that has a mapping type and is not an
    // association.
    DbColumnTreeNode first = nodes.stream().filter(javaType::isCellEditable).filter(n -> n.getAttrMappingType() != null && !n.getAttrMappingType().isAssociation()).findFirst().orElse(null);
    if (first != null) {
      JavaTypeCellEditor editor = (JavaTypeCellEditor) javaType.getEditor(first);
      // The editor is readied with the node's current type, as if on row 0.
      editor.getTableCellEditorComponent(table, first.getJavaType(), true, 0, 3);
      out.println("editor of " + first.getAttribute().getName() + ": " + editor.getCellEditorValue());
      // The value is set through the column info, and then the node's type and the attribute's lob
      // flag are printed.
      javaType.setValue(first, Datatypes.BasicDatatype.Clob.getFqn());
      out.println("set to java.sql.Clob: java type " + first.getJavaType() + ", lob " + first.getAttribute().isLob());
    }

    // the relation section and its filter
    SectionRelationsNode section = new SectionRelationsNode("Tables");
    List<RelationNode> relationNodes = models.getEntityModels().stream().map(p -> new RelationNode(p.getFirst(), p.getSecond())).toList();
    section.setRelations(relationNodes, List.of());
    // The first node is checked before filtering, so its selection can still be read afterwards.
    relationNodes.get(0).setChecked(true);
    // Filtered by "ORD"; childNames then lists only the children that are left.
    section.filterNodes("ORD");
    out.println("section filtered by ORD: " + childNames(section));
    out.println("section: " + relationNodes.get(0).getRelation().getName() + " selected " + section.isRelationSelected(project, relationNodes.get(0).getRelation().getName())
                + ", found by name " + section.findRelationNodeByName(project, tableName.toLowerCase()));

    // the type-override settings
    ReDatabaseInfo info = new ReDatabaseInfo();
    info.setDbmsId(DbType.H2.getId());
    ReMappingType json = new ReMappingType();
    json.setSqlType("JSON");
    json.setJavaClass("java.lang.String");
    info.getMappingTypes().add(json);
    ReDatabaseInfoPanel settings = new ReDatabaseInfoPanel(project);
    settings.setDatabaseInfo(info);
    ReMappingType added = new ReMappingType();
    added.setSqlType("INTERVAL YEAR TO MONTH");
    added.setJavaClass("java.time.Duration");
    // The editor dialog works on a new row for INTERVAL YEAR TO MONTH.
    ReMappingTypeEditor mappingEditor = new ReMappingTypeEditor(project, info, added);
    out.println("type editor shown: " + mappingEditor.showAndGet() + ", title " + mappingEditor.getTitle());
    // The OK step runs directly, whatever showAndGet returned.
    mappingEditor.doOKAction();
    out.println("type editor committed: " + added);
    // apply writes the panel's rows back into info.
    settings.apply();
    out.println("settings rows after apply: " + info.getMappingTypes());

    // database kinds
    for (Dbms dbms : Dbms.allValues()) out.print(dbms + "=" + DbTypeUtilKt.dbmsToDbType(dbms).getId() + " ");
    out.println();
    out.println("supported: H2 " + DbTypeUtilKt.isReSupported(JpaOrmFramework.INSTANCE, DbType.H2) + ", COMMON_RELATIONAL "
                + DbTypeUtilKt.isReSupported(JpaOrmFramework.INSTANCE, DbType.COMMON_RELATIONAL));
    // The third check passes the SQL type in lower case, against H2.
    out.println("Long compatible with INT8 " + DatatypeUtilKt.isCompatibleToType(Datatypes.BasicDatatype.Long, "INT8", DbType.POSTGRES, project)
                + ", String with INT8 " + DatatypeUtilKt.isCompatibleToType(Datatypes.BasicDatatype.String, "INT8", DbType.POSTGRES, project)
                + ", LocalDateTime with DATE " + DatatypeUtilKt.isCompatibleToType(Datatypes.BasicDatatype.LocalDateTime, "date", DbType.H2, project));
  }

  /**
   * The user objects of the direct children, in tree order.
   */
  private static List<String> childNames(DefaultMutableTreeNode node) {
    List<String> result = new ArrayList<>();
    for (int i = 0; i < node.getChildCount(); i++) result.add(String.valueOf(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()));
    return result;
  }
}
