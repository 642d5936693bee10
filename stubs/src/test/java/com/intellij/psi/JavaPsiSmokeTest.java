package com.intellij.psi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaPsiSmokeTest {
  @Test
  void readsClassesThroughThePsi(@TempDir Path dir) throws Exception {
    Path pkg = Files.createDirectories(dir.resolve("src/main/java/demo"));
    Files.writeString(pkg.resolve("Entity.java"), "package demo;\npublic @interface Entity { String name() default \"x\"; }\n");
    Files.writeString(pkg.resolve("Base.java"), "package demo;\npublic abstract class Base {}\n");
    Files.writeString(pkg.resolve("Owner.java"), """
        package demo;
        import java.util.List;
        @Entity(name = "owners")
        public class Owner extends Base {
          private List<String> names;
          int[] counts;
        }
        """);
    var project = new ProjectImpl(dir);
    var scope = GlobalSearchScope.allScope(project);
    PsiClass owner = JavaPsiFacade.getInstance(project).findClass("demo.Owner", scope);
    PsiClass base = JavaPsiFacade.getInstance(project).findClass("demo.Base", scope);
    assertNotNull(owner);
    assertTrue(owner.isInheritor(base, true));
    assertSame(base, owner.getSuperClass());

    PsiAnnotation entity = owner.getAnnotation("demo.Entity");
    assertEquals("owners", ((PsiLiteral) entity.findAttributeValue("name")).getValue());
    assertEquals("java.util.List<java.lang.String>", owner.findFieldByName("names", false).getType().getCanonicalText());
    assertEquals("int[]", owner.getFields()[1].getType().getCanonicalText());
    assertTrue(owner.getFields()[0].hasModifierProperty(PsiModifier.PRIVATE));

    PsiClass entityClass = JavaPsiFacade.getInstance(project).findClass("demo.Entity", scope);
    assertEquals(List.of(owner), List.copyOf(AnnotatedElementsSearch.searchPsiClasses(entityClass, scope).findAll()));
    assertEquals(List.of(owner), List.copyOf(ClassInheritorsSearch.search(base).findAll()));

    // An edit re-parses the file: the element follows it, and cached values depending on the PSI are computed again.
    CachedValueProvider<Integer> fieldCount = () -> CachedValueProvider.Result.create(owner.getFields().length, PsiModificationTracker.MODIFICATION_COUNT);
    assertEquals(2, CachedValuesManager.getManager(project).getCachedValue(owner, fieldCount));
    Object before = owner.getFields()[1];
    owner.getFields()[0].delete();
    assertTrue(owner.isValid());
    assertEquals(1, CachedValuesManager.getManager(project).getCachedValue(owner, fieldCount));
    assertSame(before, owner.getFields()[0]);
    assertTrue(Files.readString(pkg.resolve("Owner.java")).contains("public class Owner extends Base {\n  int[] counts;\n}"));
    assertNotSame(null, owner.getContainingFile().getVirtualFile());
  }
}
