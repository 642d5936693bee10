// Stand-in for the host platform: `complete FILE OFFSET|LINE:COL` runs the registered completion contributors (then the references' variants) at a place.
package launcher;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.PsiFiles;
import com.intellij.testFramework.LightVirtualFile;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class CompleteCommand implements Command {
  /** Put at the caret in the copy completion runs on, so that the caret is inside an element. */
  static final String DUMMY_IDENTIFIER = "IntellijIdeaRulezzz ";

  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.size() < 2) throw new IllegalArgumentException("usage: complete FILE OFFSET|LINE:COL");
    PsiFile original = PsiJobs.file(project, args.get(0));
    int offset = PsiJobs.offset(original, args.get(1));
    String text = original.getText();
    LightVirtualFile copyFile = new LightVirtualFile(original.getName(), original.getFileType(), text.substring(0, offset) + DUMMY_IDENTIFIER + text.substring(offset));
    PsiFileImpl copy = PsiFiles.create(PsiManager.getInstance(project), copyFile);
    copy.setOriginalFile(original);
    PsiElement position = copy.findElementAt(offset);
    if (position == null) position = copy;
    ImaginaryEditor editor = new ImaginaryEditor(project, new DocumentImpl(text));
    editor.getCaretModel().moveToOffset(offset);
    CompletionParameters parameters = new CompletionParameters(position, original, offset, editor);
    out.println("complete at " + PsiJobs.position(original, offset) + " in " + original.getName() + ", element " + PsiJobs.describe(position));

    List<LookupElement> items = new ArrayList<>();
    CompletionResultSet result = new CompletionResultSet(items, "");
    String language = original.getLanguage().getID();
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.completion.contributor")) {
      if (result.isStopped()) break;
      String contributorLanguage = e.attributes().get("language");
      if (contributorLanguage != null && !contributorLanguage.equals(language) && !contributorLanguage.equals("any")) continue;
      ((CompletionContributor) Plugins.get().extensionInstance(e.attributes().get("implementationClass"))).fillCompletionVariants(parameters, result);
    }
    if (!result.isStopped()) {
      for (PsiElement e = position; e != null && e != copy; e = e.getParent()) {
        for (PsiReference reference : e.getReferences()) {
          int start = reference.getAbsoluteRange().getStartOffset();
          if (start > offset || reference.getAbsoluteRange().getEndOffset() < offset) continue;
          CompletionResultSet referenceResult = result.withPrefixMatcher(copy.getText().substring(start, offset));
          for (Object variant : reference.getVariants()) {
            referenceResult.addElement(variant instanceof LookupElement l ? l : LookupElementBuilder.create(String.valueOf(variant)));
          }
        }
      }
    }
    for (LookupElement item : items) {
      out.println((item.isBold() ? "* " : "  ") + item.getLookupString() + (item.getTailText() == null ? "" : "  " + item.getTailText().trim())
                  + (item.getTypeText() == null ? "" : "  (" + item.getTypeText() + ")"));
    }
    out.println(items.size() + " item(s)" + (result.isStopped() ? ", stopped by a contributor" : ""));
  }
}
