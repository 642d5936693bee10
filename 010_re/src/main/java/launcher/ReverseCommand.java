// Launcher command of 010_re: reverse-engineers tables of a database into entity classes of the project.
package launcher;

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader;
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityModel;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.re.DbSnapshotModel;
import com.intellij.re.ReverseEngineeringGenerator;
import com.intellij.re.UltimateDbSnapshotGenerator;
import com.intellij.re.action.creation.entity.BulkReverseEngineeringAction;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import liquibase.structure.core.Column;
import liquibase.structure.core.ForeignKey;
import liquibase.structure.core.Relation;
import liquibase.structure.core.Sequence;
import liquibase.structure.core.Table;
import liquibase.structure.core.UniqueConstraint;
import liquibase.structure.core.View;

/**
 * {@code reverse [TABLE...] [--package PKG] [--model]}: reads the database of the project's first data source
 * ({@code .idea/dataSources.xml}, or the setting {@code -Ddatasource.url}), prints its tables, views and sequences and the
 * entity model of each table, then (without {@code --model}) runs the registered action {@code UReBulkReverseEngineering}
 * on the tables (all when none is named) with the package's folder selected and prints the classes it wrote.
 */
public final class ReverseCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    List<String> tables = new ArrayList<>();
    String packageName = "entities";
    boolean modelOnly = false;
    // Options may come anywhere among the table names. Without --package, the classes go to the
    // package entities.
    for (int i = 0; i < args.size(); i++) {
      if (args.get(i).equals("--package") && i + 1 < args.size()) packageName = args.get(++i);
      else if (args.get(i).equals("--model")) modelOnly = true;
      else tables.add(args.get(i));
    }
    // Only relational stores are used, and only the first of them. Any other data sources are
    // ignored.
    AbstractRdbmsStore store = DataSourceLoader.getInstance(project).getAllDataStores().stream()
        .filter(AbstractRdbmsStore.class::isInstance).map(AbstractRdbmsStore.class::cast).findFirst().orElse(null);
    if (store == null) {
      out.println("no data source: add one to .idea/dataSources.xml or set -Ddatasource.url");
      return;
    }
    out.println("data store: " + store.getDescription() + " [" + store.getDbProperties().getType().getCaption() + ", id " + store.getId() + "]");
    DbSnapshotModel snapshot = UltimateDbSnapshotGenerator.Companion.getInstance(project).loadModel(store);
    out.println("snapshot: " + snapshot.getRelations().size() + " tables and views, " + snapshot.getSequences().size() + " sequences");
    // Every relation and sequence of the snapshot is printed, including the ones that are not
    // chosen below.
    for (Relation relation : snapshot.getRelations()) printRelation(relation, out);
    for (Sequence sequence : snapshot.getSequences()) {
      out.println("sequence " + sequence.getName() + " start " + sequence.getStartValue() + " increment " + sequence.getIncrementBy());
    }

    List<Relation> chosen = new ArrayList<>();
    for (Relation relation : snapshot.getRelations()) {
      // Names match case-insensitively, so "product" picks PRODUCT. A name that matches nothing
      // picks nothing and is not reported. With no names, every relation is chosen, views
      // included.
      if (tables.isEmpty() || tables.stream().anyMatch(t -> t.equalsIgnoreCase(relation.getName()))) chosen.add(relation);
    }
    ReverseEngineeringGenerator generator = new ReverseEngineeringGenerator(project, store.getDbProperties().getType(), JpaOrmFramework.INSTANCE, true);
    // The sequences and chosen table names are set on the generator before the first createEntity,
    // which builds each entity with this generator.
    generator.setSequences(snapshot.getSequences());
    // The LinkedHashSet keeps snapshot order and drops repeated names. The same names go to the
    // action as its table list.
    Set<String> names = new LinkedHashSet<>();
    chosen.forEach(r -> names.add(r.getName()));
    generator.setGeneratedTables(names);
    List<Pair<Relation, EntityModel>> entities = new ArrayList<>();
    for (Relation relation : chosen) entities.add(new Pair<>(relation, generator.createEntity(relation, packageName, false)));
    // A pair missing from the returned list is a join table folded into a many-to-many
    // association. The test's PRODUCT_TAG gets no class.
    List<Pair<Relation, EntityModel>> kept = generator.addInverseAssociations(entities);
    for (Pair<Relation, EntityModel> pair : entities) {
      if (!kept.contains(pair)) out.println("join table " + pair.getFirst().getName() + " becomes a many-to-many association");
    }
    for (Pair<Relation, EntityModel> pair : kept) printEntity(pair.getSecond(), out);
    // With --model the command stops here: no folder is created and the action does not run.
    if (modelOnly) return;

    PsiDirectory directory = packageDirectory(project, packageName);
    // File names are taken before the action so that only files new afterwards are printed. A
    // class that already exists is not printed again, so a second run shows no "wrote".
    Set<String> before = fileNames(directory);
    AnAction action = ActionManager.getInstance().getAction("UReBulkReverseEngineering");
    Map<String, Object> data = new HashMap<>();
    data.put(CommonDataKeys.PROJECT.getName(), project);
    data.put(CommonDataKeys.PSI_ELEMENT.getName(), directory);
    data.put(BulkReverseEngineeringAction.TABLE_NAMES.getName(), new ArrayList<>(names));
    // The event reads its data from the map, keyed by the data keys' names.
    AnActionEvent event = new AnActionEvent(data::get, new Presentation(), "ProjectViewPopup");
    // update runs first so that the presentation text and visibility can be printed.
    // actionPerformed runs whatever they are.
    action.update(event);
    out.println("action " + action.getClass().getSimpleName() + ": \"" + event.getPresentation().getText() + "\" visible " + event.getPresentation().isEnabledAndVisible());
    action.actionPerformed(event);
    for (PsiFile file : directory.getFiles()) {
      if (before.contains(file.getName())) continue;
      out.println("wrote " + file.getVirtualFile().getPath());
      out.println(file.getText());
    }
  }

  private static void printRelation(Relation relation, PrintStream out) {
    out.println((relation instanceof View ? "view " : "table ") + relation.getName());
    for (Column column : relation.getColumns()) {
      // isNullable is a Boolean, and only an explicit FALSE prints "not null". An unknown value
      // prints nothing.
      out.println("  " + column.getName() + " " + column.getType() + (Boolean.FALSE.equals(column.isNullable()) ? " not null" : "")
                  + (column.isAutoIncrement() ? " auto-increment" : ""));
    }
    if (relation instanceof Table table) {
      // A table without a primary key prints no key line.
      if (table.getPrimaryKey() != null) out.println("  primary key (" + table.getPrimaryKey().getColumnNames() + ")");
      for (ForeignKey key : table.getOutgoingForeignKeys()) {
        out.println("  foreign key " + key.getName() + " (" + key.getForeignKeyColumns().stream().map(Column::getName).toList() + ") -> "
                    + key.getPrimaryKeyTable().getName() + " " + key.getPrimaryKeyColumns().stream().map(Column::getName).toList());
      }
      for (UniqueConstraint unique : table.getUniqueConstraints()) out.println("  unique (" + unique.getColumnNames() + ")");
      for (liquibase.structure.core.Index index : table.getIndexes()) out.println("  index " + index.getName() + " (" + index.getColumnNames() + ")");
    }
  }

  private static void printEntity(Entity entity, PrintStream out) {
    out.println("entity " + entity.getFqn() + " (table " + entity.getTable() + (entity.isImmutable() ? ", immutable" : "") + ")");
    SequenceGenerator sequence = entity.getSequenceGenerator();
    if (sequence != null) out.println("  sequence generator " + sequence.getName() + " -> " + sequence.getSequenceName() + " allocation " + sequence.getAllocationSize());
    for (EntityAttribute attribute : entity.getAttributes()) {
      StringBuilder line = new StringBuilder("  " + attribute.getName() + ": " + attribute.getType().getFqn());
      if (attribute.getCollectionType() != null) line.append(" in ").append(attribute.getCollectionType().getClassName());
      if (attribute.getColumn() != null) line.append(" [").append(attribute.getColumn()).append("]");
      if (attribute.isId()) line.append(attribute.isEmbedded() ? " embedded id" : " id");
      if (attribute.getGeneratedStrategy() != null) line.append(" generated ").append(attribute.getGeneratedStrategy());
      if (attribute.getCardinality() != null) line.append(" ").append(attribute.getCardinality());
      if (attribute.getMappedBy() != null) line.append(" mappedBy ").append(attribute.getMappedBy());
      // An id is not marked "not null"; the id marker already stands for it.
      if (attribute.isMandatory() && !attribute.isId()) line.append(" not null");
      if (attribute.isUnique()) line.append(" unique");
      if (attribute.isLob()) line.append(" lob");
      if (attribute.getLength() != null) line.append(" length ").append(attribute.getLength());
      // Precision 0 means none was set, and scale is printed only together with a precision.
      if (attribute.getPrecision() != 0) line.append(" precision ").append(attribute.getPrecision()).append(" scale ").append(attribute.getScale());
      if (attribute.getColumnDefinition() != null) line.append(" definition ").append(attribute.getColumnDefinition());
      out.println(line);
      // An embeddable type, such as a composite id, has its own columns listed one level deeper.
      if (attribute.getType() instanceof EntityModel embeddable && embeddable.isEmbeddable()) {
        for (EntityAttribute part : embeddable.getAttributes()) {
          out.println("    " + part.getName() + ": " + part.getType().getFqn() + " [" + part.getColumn() + "]");
        }
      }
    }
    entity.getUniqueConstraints().forEach(u -> out.println("  unique constraint " + u.getName() + " " + u.getAttributes()));
    entity.getIndexes().forEach(i -> out.println("  index " + i.getName() + " " + i.getAttributes()));
  }

  private static Set<String> fileNames(PsiDirectory directory) {
    Set<String> result = new LinkedHashSet<>();
    for (PsiFile file : directory.getFiles()) result.add(file.getName());
    return result;
  }

  /** The folder of the package in the first source root of the project's first module, made when missing. */
  private static PsiDirectory packageDirectory(Project project, String packageName) {
    // The first module and its first source root are taken. A project without either fails here
    // with an index error.
    Module module = ModuleManager.getInstance(project).getModules()[0];
    VirtualFile root = ModuleRootManager.getInstance(module).getSourceRoots()[0];
    PsiDirectory directory = PsiManager.getInstance(project).findDirectory(root);
    // "com.shop" gives the folder com, then shop inside it, each created when missing.
    for (String part : packageName.split("\\.")) {
      PsiDirectory sub = directory.findSubdirectory(part);
      directory = sub != null ? sub : directory.createSubdirectory(part);
    }
    return directory;
  }
}
