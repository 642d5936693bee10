// Launcher command of 008_jpb: the entity model of the project's entity classes and their table columns.
package launcher;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute;
import com.intellij.jpa.jpb.model.service.JpabGeneratorManager;
import com.intellij.jpa.jpb.model.service.JpabReferenceManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code entity [CLASS...] [--db DBTYPE]}: for each entity class (all persistent entities when none
 * is named) the entity model and the columns of its table, named through the project's physical
 * naming strategy; then the join and collection tables and the sequences.
 */
public final class EntityCommand implements Command {
    @Override
    public void run(Project project, List<String> args, PrintStream out) {
        // Stays null when no --db is given, and that null is passed on to getTableAttributes.
        DbType dbType = null;
        List<String> classes = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            // A trailing "--db" with no value is not read as an option and ends up among the class
            // names.
            if (args.get(i).equals("--db") && i + 1 < args.size()) {
                dbType = DbType.Companion.parse(args.get(++i), null);
            } else {
                classes.add(args.get(i));
            }
        }
        EntitySearch search = EntitySearch.getInstance(project);
        List<Entity> entities = new ArrayList<>();
        if (classes.isEmpty()) {
            for (Entity entity : search.getProjectWrapEntities()) {
                if (entity.isPersistentEntity()) entities.add(entity);
            }
            // Without class names, only persistent entities are listed, sorted by name for a
            // stable order. Named classes keep the order given and may be embeddables or mapped
            // superclasses.
            entities.sort((a, b) -> a.getFqn().compareTo(b.getFqn()));
        } else {
            for (String fqn : classes) {
                PsiClass psiClass = search.findByQualifiedName(fqn);
                if (psiClass == null) {
                    out.println("no entity class " + fqn);
                    // An unknown name is reported and skipped, and the other names still print.
                    continue;
                }
                entities.add(EntityPsi.getInstance(psiClass));
            }
        }
        JpabGeneratorManager generator = JpabGeneratorManager.getInstance(project);
        // Join tables are looked up only for the entities printed above.
        List<String> fqns = new ArrayList<>();
        for (Entity entity : entities) {
            fqns.add(entity.getFqn());
            printEntity(project, generator, entity, dbType, out);
        }
        Map<String, JoinTableAttribute> joinTables = generator.getJoinTables(fqns, false);
        // Copying into a TreeMap makes the join tables print sorted by their key.
        for (Map.Entry<String, JoinTableAttribute> joinTable : new java.util.TreeMap<>(joinTables).entrySet()) {
            // Naming comes from the module of the owning entity, as it does for the entity's own
            // table.
            PhysicalNamingStrategy naming = PhysicalNamingStrategy.getInstance(project, joinTable.getValue().getEntity().getModule());
            out.println("join table " + naming.toTableName(joinTable.getKey()) + " (" + joinTable.getValue().getEntity().getClassName() + "."
                    + joinTable.getValue().getAttribute().getName() + ")");
            printColumns(naming, generator.getJoinTableAttributes(joinTable.getValue()), out);
        }
        for (CollectionTableAttribute collectionTable : generator.getCollectionTables(entities)) {
            PhysicalNamingStrategy naming = PhysicalNamingStrategy.getInstance(project, collectionTable.getEntity().getModule());
            out.println("collection table " + naming.toTableName(collectionTable.getTableName()) + " (" + collectionTable.getEntity().getClassName()
                    + "." + collectionTable.getAttribute().getName() + ")");
            printColumns(naming, JpabGeneratorManager.getCollectionTableAttributes(collectionTable, project), out);
        }
        out.println("sequences: " + JpabReferenceManager.getInstance(project).getSequenceNames());
    }

    private static void printEntity(Project project, JpabGeneratorManager generator, Entity entity, DbType dbType, PrintStream out) {
        PhysicalNamingStrategy naming = PhysicalNamingStrategy.getInstance(project, entity.getModule());
        String kind = entity.isPersistentEntity() ? "entity" : entity.isEmbeddable() ? "embeddable" : "mapped superclass";
        out.println(kind + " " + entity.getFqn() + (entity.getParentFqn() != null ? " extends " + entity.getParentFqn() : ""));
        // A single-table subclass has no table of its own, so the root entity's table is shown.
        String table = EntityDesignHelper.getPersistentParent(entity) != null
                && EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.SINGLE_TABLE
                ? EntityDesignHelper.getPersistentRoot(entity).getTable() : entity.getTable();
        out.println("  table " + naming.toTableName(table) + ", inheritance " + EntityDesignHelper.getInheritanceType(entity)
                + (entity.getSequenceGenerator() != null ? ", sequence generator " + entity.getSequenceGenerator() : ""));
        if (EntityDesignHelper.getPersistentParent(entity) != null
                && EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.SINGLE_TABLE) {
            out.println("  (columns in the table of " + EntityDesignHelper.getPersistentRoot(entity).getClassName() + ")");
            // Its columns belong to the root's table, so none are printed here.
            return;
        }
        printColumns(naming, generator.getTableAttributes(entity, dbType), out);
    }

    private static void printColumns(PhysicalNamingStrategy naming, List<EntityAttribute> columns, PrintStream out) {
        for (EntityAttribute column : columns) {
            List<String> flags = new ArrayList<>();
            // A column is flagged pk when it is an id, or when it is an attribute that reports
            // itself as a pk attribute.
            if (column.isId() || column instanceof PossiblyPkTableEntityAttribute pk && pk.isPkAttribute()) flags.add("pk");
            if (column.isNotNullColumn(true)) flags.add("not null");
            if (column.isUnique()) flags.add("unique");
            if (column.getLength() != null) flags.add("length " + column.getLength());
            // A relation shows its cardinality and target class, and a plain column shows its type
            // name. A column with a null type shows neither.
            if (column.getCardinality() != null) flags.add(column.getCardinality().name().toLowerCase() + " -> " + column.getType().getClassName());
            else if (column.getType() != null) flags.add(column.getType().getFqn());
            out.println("    " + naming.toColumnName(column.getColumn()) + "  (" + column.getName() + ") " + String.join(", ", flags));
        }
    }
}
