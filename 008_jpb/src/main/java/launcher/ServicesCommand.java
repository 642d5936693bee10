// Launcher command of 008_jpb: runs the services the JPA model registers and prints what they find.
package launcher;

import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.repository.RepositorySearch;
import com.intellij.jpa.jpb.model.service.BeanService;
import com.intellij.jpa.jpb.model.service.JpabReferenceManager;
import com.intellij.jpa.jpb.model.statistics.OrmElementGenerationEventsCollector;
import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

/**
 * {@code services [CLASS_NAME...]}: the entity search, Spring bean and repository search, the
 * project settings, the naming of new entities (for each class name given), the naming strategy,
 * table and sequence lookups, the file templates and the usage statistics of the project.
 */
public final class ServicesCommand implements Command {
    @Override
    public void run(Project project, List<String> args, PrintStream out) {
        GlobalSearchScope scope = GlobalSearchScope.allScope(project);
        EntitySearch search = EntitySearch.getInstance(project);
        out.println("entities: " + names(search.getEntities(scope)));
        for (PsiClass entity : search.getProjectEntities()) {
            List<PsiClass> children = List.copyOf(search.getChildEntities(entity.getQualifiedName(), EntitySearch.SearchScope.ALL, true));
            if (!children.isEmpty()) out.println("  children of " + entity.getName() + ": " + names(children));
        }

        BeanService beans = BeanService.getInstance(project);
        // Only source classes that are not annotation types are checked for being beans.
        List<PsiClass> beanClasses = JavaClasses.all(project).stream().filter(beans::isSpringBean).toList();
        out.println("spring beans: " + names(beanClasses));
        for (PsiClass bean : beanClasses) {
            List<PsiVariable> dependencies = beans.collectDependencies(bean);
            if (!dependencies.isEmpty()) {
                out.println("  " + bean.getName() + " depends on " + dependencies.stream().map(v -> v.getType().getPresentableText()).collect(Collectors.joining(", ")));
            }
        }
        out.println("spring boot applications: " + names(beans.collectSpringBootApplications(scope).iterator()));

        RepositorySearch repositories = RepositorySearch.Companion.getInstance(project);
        for (PsiClass repository : repositories.getRepositories(scope)) {
            PsiClass domain = repositories.getDomainClass(repository);
            // "?" marks a repository whose domain class is not found.
            out.println("repository " + repository.getQualifiedName() + " -> " + (domain == null ? "?" : domain.getQualifiedName()));
        }

        JpaBuddyIdeaProjectConfig config = JpaBuddyIdeaProjectConfig.getInstance(project);
        out.println("settings: ddl db type " + config.getDdlActionDbTypeId() + ", id strategy " + config.getNewEntityIdStrategy()
                + ", sequence naming " + config.getSequenceNamingStrategy() + ", last connection " + config.getReverseEngineeringLastDbConnectionId());

        // Asked with no module, this gives the strategy for the project as a whole.
        out.println("naming strategy: " + PhysicalNamingStrategy.getInstance(project, null).getClass().getSimpleName()
                + " (default " + PhysicalNamingStrategy.getDefaultNamingStrategy(project) + ")");
        EntityDesignHelper designer = EntityDesignHelper.getInstance(project);
        // Each argument is taken as the class name of a new entity. With no arguments, no such
        // lines print.
        for (String className : args) {
            out.println("new entity " + className + ": entity name " + designer.generateEntityName(className) + ", table " + designer.generateTableName(className));
        }

        JpabReferenceManager references = JpabReferenceManager.getInstance(project);
        // The TreeSet sorts the table names and drops repeats.
        out.println("tables: " + String.join(", ", new java.util.TreeSet<>(references.getAllTables().keySet())));
        out.println("sequences with entities: " + references.getSequenceNamesWithEntities().stream()
                .map(s -> s.getName() + "@" + (s.getEntity() == null ? "?" : s.getEntity().getName())).distinct().collect(Collectors.joining(", ")));

        // The extension list is untyped, so each entry is cast to the template group factory.
        for (Object factory : ExtensionPointName.create("com.intellij.fileTemplateGroup").getExtensionList()) {
            var group = ((FileTemplateGroupDescriptorFactory) factory).getFileTemplatesDescriptor();
            out.println("file templates " + group.getTitle() + ": " + java.util.Arrays.stream(group.getTemplates()).map(FileTemplateDescriptor::getFileName).toList());
        }
        out.println("frameworks: " + JpaOrmFramework.INSTANCE.getName() + " on " + JpaOrmFramework.INSTANCE.getSupportedDbTypes().size()
                + " database types; event providers answer " + EventDataProviderEP.Companion.getAGGREGATOR().getClass().getSimpleName());
        // Records a reverse-engineering usage event with the project's entity count, so every run
        // of this command adds to the statistics log.
        OrmElementGenerationEventsCollector.INSTANCE.logReverseEngineering(project, JpaOrmFramework.INSTANCE,
                OrmElementGenerationEventsCollector.EntryPoint.ACTION, search.getProjectEntities().size(), 0);
        out.println("statistics: " + com.intellij.internal.statistic.eventLog.EventLogGroup.LOGGED);
        // A fixed in-memory H2 URL serves as a sample of URL detection.
        out.println("db type of jdbc:h2:mem:test: " + DbType.Companion.fromUrl("jdbc:h2:mem:test"));
        printPropertySources(project, out);
        if (!search.getProjectEntities().isEmpty()) {
            // Which entity comes first depends on the order the search returns them in.
            PsiClass first = search.getProjectEntities().iterator().next();
            out.println("entity name of " + first.getName() + ": " + EntityPsi.getInstance(first).getEntityName());
        }
    }

    /** The properties of each application*.yml/yaml file of the source roots, through the registered property source factory. */
    private static void printPropertySources(Project project, PrintStream out) {
        for (com.intellij.openapi.module.Module module : com.intellij.openapi.module.ModuleManager.getInstance(project).getModules()) {
            for (com.intellij.openapi.vfs.VirtualFile root : com.intellij.openapi.roots.ModuleRootManager.getInstance(module).getSourceRoots()) {
                for (com.intellij.openapi.vfs.VirtualFile file : root.getChildren()) {
                    // Only files directly in a source root are read. The pattern accepts
                    // application.yml as well as application-dev.yaml.
                    if (!file.getName().matches("application.*\\.(yml|yaml)")) continue;
                    com.intellij.psi.PsiFile psiFile = com.intellij.psi.PsiManager.getInstance(project).findFile(file);
                    var factory = psiFile == null ? null : com.intellij.jpa.jpb.model.properties.PropertySourceFactory.Companion.getInstance(project, psiFile);
                    // A file with no PSI view and a file with no factory are both reported as
                    // having no property source.
                    if (factory == null) {
                        out.println("property file " + file.getName() + ": no property source");
                        continue;
                    }
                    for (var source : factory.getPropertySources(psiFile)) {
                        out.println("property source " + source.getVisibleName() + ": " + source.getProperties().stream()
                                .map(p -> p.getKey() + "=" + p.getValue()).collect(Collectors.joining(", ")));
                    }
                }
            }
        }
    }

    /**
     * Lets iterables and bare iterators share one formatter.
     */
    private static String names(Iterable<PsiClass> classes) {
        return names(classes.iterator());
    }

    private static String names(java.util.Iterator<PsiClass> classes) {
        List<String> names = new java.util.ArrayList<>();
        classes.forEachRemaining(c -> names.add(c.getName()));
        // Names are sorted in natural order, so the output does not depend on search order.
        names.sort(null);
        return String.join(", ", names);
    }

    /** The classes of the project's source files (annotation types left out). */
    static final class JavaClasses {
        static List<PsiClass> all(Project project) {
            return com.intellij.psi.impl.javaparser.JavaSourceIndex.getInstance(project).allClasses().stream().filter(c -> !c.isAnnotationType()).toList();
        }
    }
}
