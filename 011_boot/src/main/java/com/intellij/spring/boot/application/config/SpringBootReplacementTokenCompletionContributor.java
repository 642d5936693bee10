package com.intellij.spring.boot.application.config;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Completes build replacement tokens in configuration values: after an open token start ("@" or "${") it offers the properties
 * the module's Maven build defines (the project's coordinates and its &lt;properties&gt;), closed with the token's end.
 */
public abstract class SpringBootReplacementTokenCompletionContributor extends CompletionContributor {
  private final Key<Couple<String>> myTokenKey;
  private final String myInspectionId;

  protected SpringBootReplacementTokenCompletionContributor(@NotNull ElementPattern<? extends PsiElement> place,
                                                            @NotNull Key<Couple<String>> tokenKey,
                                                            @NotNull String inspectionId) {
    myTokenKey = tokenKey;
    myInspectionId = inspectionId;
    extend(CompletionType.BASIC, place, new CompletionProvider<>() {
      @Override
      protected void addCompletions(@NotNull CompletionParameters parameters, @NotNull ProcessingContext context, @NotNull CompletionResultSet result) {
        PsiElement position = parameters.getPosition();
        // Caret offset within this element's text: an element starting at 100 with the caret at
        // 104 gives 4.
        int caret = parameters.getOffset() - position.getTextRange().getStartOffset();
        // Clamped to the text length so substring stays in range even when the offset lies outside
        // the element.
        String before = position.getText().substring(0, Math.max(0, Math.min(caret, position.getText().length())));
        for (Couple<String> token : getReplacementTokens(position)) {
          // Only an open token counts: its last start before the caret with no end after it. For
          // ("${", "}"), "${a} x" is closed and skipped, while "${proj" is open from 0.
          int start = before.lastIndexOf(token.getFirst());
          if (start < 0 || before.indexOf(token.getSecond(), start + token.getFirst().length()) >= 0) continue;
          // Records which token matched under the subclass's key, so later steps of this
          // completion can read it from the context.
          context.put(myTokenKey, token);
          // The prefix runs from the token start, so lookup strings include it: "${proj" matches
          // "${project.version}".
          CompletionResultSet tokenResult = result.withPrefixMatcher(before.substring(start));
          for (String name : getBuildProperties(ModuleUtilCore.findModuleForPsiElement(parameters.getOriginalFile()))) {
            tokenResult.addElement(LookupElementBuilder.create(token.getFirst() + name + token.getSecond()).withTypeText("build property"));
          }
          // Only the first open token is completed, so the order from getReplacementTokens decides
          // between tokens.
          return;
        }
      }
    });
  }

  public @NotNull String getInspectionId() {
    return myInspectionId;
  }

  /** The start and end of each replacement token values may hold at the place. */
  protected abstract @NotNull List<Couple<String>> getReplacementTokens(@NotNull PsiElement place);

  /** The names the module's pom.xml defines: project.groupId/artifactId/version/name/description where written, and its properties. */
  private static @NotNull Set<String> getBuildProperties(@Nullable Module module) {
    Set<String> result = new LinkedHashSet<>();
    // No module, or a module without content roots, gives an empty set.
    VirtualFile[] roots = module == null ? VirtualFile.EMPTY_ARRAY : ModuleRootManager.getInstance(module).getContentRoots();
    // Only the first content root is searched, and only for a pom.xml directly inside it.
    VirtualFile pom = roots.length == 0 ? null : roots[0].findChild("pom.xml");
    if (pom == null) return result;
    try (InputStream in = pom.getInputStream()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Entities, external DTDs and XInclude are turned off so that parsing reads nothing beyond
      // the pom itself.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      Element project = factory.newDocumentBuilder().parse(in).getDocumentElement();
      // Only direct children of <project> count, so a groupId inside <parent> is not offered.
      for (Element child : children(project)) {
        if (List.of("groupId", "artifactId", "version", "name", "description").contains(child.getTagName())) result.add("project." + child.getTagName());
        if (child.getTagName().equals("properties")) for (Element property : children(child)) result.add(property.getTagName());
      }
    }
    catch (Exception e) {
      // A pom that cannot be read or parsed gives the names collected so far, which is usually
      // none.
      return result;
    }
    return result;
  }

  /**
   * Element children only: text, whitespace and comments between tags are skipped.
   */
  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) result.add(e);
    return result;
  }
}
