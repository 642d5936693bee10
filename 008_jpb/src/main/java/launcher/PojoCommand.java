// Launcher command of 008_jpb: writes the class model of an entity as a new source file (Java writer), or an id class.
package launcher;

import com.intellij.jpa.jpb.model.action.creation.entity.EntityPojoBeanModelCreator;
import com.intellij.jpa.jpb.model.action.creation.entity.IdClassCreator;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter;
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration;
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import java.io.PrintStream;
import java.util.List;

/**
 * {@code pojo CLASS PACKAGE}: the entity's class model (annotations, fields) written by the Java
 * bean writer as a class of the same name in PACKAGE (a folder beside the entity's package).
 * {@code pojo CLASS --idclass FQN}: an id class of the entity's id attributes, beside the entity.
 */
public final class PojoCommand implements Command {
    @Override
    public void run(Project project, List<String> args, PrintStream out) {
        // Both forms need the class and at least one more argument.
        if (args.size() < 2) {
            out.println("usage: pojo CLASS PACKAGE | pojo CLASS --idclass FQN");
            return;
        }
        PsiClass psiClass = EntitySearch.getInstance(project).findByQualifiedName(args.get(0));
        if (psiClass == null) {
            out.println("no entity class " + args.get(0));
            return;
        }
        EntityPsi entity = EntityPsi.getInstance(psiClass);
        if (args.get(1).equals("--idclass") && args.size() > 2) {
            IdClassCreator.INSTANCE.createForExistingClass(psiClass, args.get(2), entity.getIdAttributes());
            // The id class is found again by its name, because the creator does not return it.
            printClass(project, args.get(2), out);
            return;
        }
        PojoBeanModel model = EntityPojoBeanModelCreator.INSTANCE.create(entity, project, ModuleUtilCore.findModuleForPsiElement(psiClass), JavaLanguage.INSTANCE);
        String targetPackage = args.get(1);
        // Copy under the target package with the same class name. Only annotations, attributes,
        // interfaces, parent and Javadoc are carried over.
        PojoBeanModel copy = new PojoBeanModel(targetPackage, model.getName());
        copy.getAnnotations().addAll(model.getAnnotations());
        copy.getAttributes().addAll(model.getAttributes());
        copy.getInterfaces().addAll(model.getInterfaces());
        copy.setParentFqn(model.getParentFqn());
        copy.setJavaDocText(model.getJavaDocText());
        PsiDirectory directory = packageDirectory(psiClass, targetPackage);
        PsiFile file = new JavaPojoBeanWriter().writeModelToPsi(PojoBeanConfiguration.Companion.guessForProject(project), copy, directory);
        // Prints the path first, then the whole text of the written file.
        out.println("wrote " + file.getVirtualFile().getPath());
        out.println(file.getText());
    }

    private static void printClass(Project project, String fqn, PrintStream out) {
        PsiClass written = com.intellij.psi.JavaPsiFacade.getInstance(project).findClass(fqn, com.intellij.psi.search.GlobalSearchScope.allScope(project));
        if (written == null) {
            out.println("no class " + fqn + " was written");
            return;
        }
        out.println("wrote " + written.getContainingFile().getVirtualFile().getPath());
        out.println(written.getContainingFile().getText());
    }

    /** The folder of a package in the source root of the class, made when missing. */
    private static PsiDirectory packageDirectory(PsiClass psiClass, String packageName) {
        PsiDirectory directory = psiClass.getContainingFile().getContainingDirectory();
        String own = ((com.intellij.psi.PsiJavaFile) psiClass.getContainingFile()).getPackageName();
        if (!own.isEmpty()) {
            // Climbs one directory per package segment to reach the source root. For example,
            // com.example.model has two dots, so it takes three steps up. A class in the default
            // package is already at the root.
            for (int i = 0; i <= own.chars().filter(c -> c == '.').count(); i++) directory = directory.getParentDirectory();
        }
        // Each missing segment of the target package is created, so "com.example.dto" may add up
        // to three folders.
        for (String part : packageName.split("\\.")) {
            PsiDirectory sub = directory.findSubdirectory(part);
            directory = sub != null ? sub : directory.createSubdirectory(part);
        }
        return directory;
    }
}
