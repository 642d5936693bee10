/*
 * A text field with a browse button for entering a Java package name, backed by an editable combo
 * box whose document is a Java reference code fragment. The constructor fills the drop-down from
 * the recent entries stored under an optional key and puts any initial text at the top. The browse
 * button opens a package chooser limited to the module when one is set, or else covering the whole
 * project, and writes the chosen package's qualified name back into the editor. Error highlighting
 * of the fragment is switched off once the combo is added to a window.
 */
package com.intellij.jpa.jpb.model.ui.component;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.ide.util.PackageChooserDialog;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.ui.EditorComboBox;
import com.intellij.ui.JavaReferenceEditorUtil;
import com.intellij.ui.RecentsManager;
import com.intellij.ui.TextAccessor;
import com.intellij.util.ArrayUtil;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.MutableComboBoxModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SPackageNameReferenceEditorCombo extends ComponentWithBrowseButton<EditorComboBox> implements TextAccessor {
  private final @NlsContexts.DialogTitle String chooserTitle;
  private @Nullable Module module;
  private final @NotNull Project project;

  /**
   * Empty or null text becomes an empty document, so the fragment always has content to parse.
   * With a null recentsKey no history is loaded. Non-empty text is prepended as the top item.
   * Empty but non-null text clears the selection instead, and null text leaves the selection as
   * the history set it.
   */
  public SPackageNameReferenceEditorCombo(@Nullable String text, @NotNull Project project, @Nullable String recentsKey, @NlsContexts.DialogTitle String chooserTitle) {
    super(new MyEditorComboBox(JavaReferenceEditorUtil.createDocument(StringUtil.isEmpty(text) ? "" : text, project, false, JavaCodeFragment.VisibilityChecker.EVERYTHING_VISIBLE), project, JavaFileType.INSTANCE), null);

    this.chooserTitle = chooserTitle;
    this.project = project;

    List<String> recentsIds = recentsKey == null ? null : RecentsManager.getInstance(project).getRecentEntries(recentsKey);
    if (recentsIds != null) {
      this.setHistory(ArrayUtil.toStringArray(recentsIds));
    }

    if (text != null && !text.isEmpty()) {
      this.prependItem(text);
    } else if (text != null) {
      this.getChildComponent().setSelectedItem(null);
    }

    addActionListener(this::browsePackage);
  }

  /**
   * The chooser opens on the package currently typed. The field changes only when the dialog is
   * confirmed and a package is actually selected.
   */
  private void browsePackage(ActionEvent e) {
    PackageChooserDialog chooser = module != null ? new PackageChooserDialog(chooserTitle, module) : new PackageChooserDialog(chooserTitle, project);
    chooser.selectPackage(this.getText());
    if (chooser.showAndGet()) {
      PsiPackage aPackage = chooser.getSelectedPackage();
      if (aPackage != null) {
        this.setText(aPackage.getQualifiedName());
      }
    }
  }

  public @Nullable Module getModule() {
    return module;
  }

  public void setModule(@Nullable Module module) {
    this.module = module;
  }

  /**
   * Surrounding whitespace is trimmed, so " com.acme " is returned as "com.acme". setText does not
   * trim.
   */
  public String getText() {
    return this.getChildComponent().getText().trim();
  }

  public void setText(String text) {
    this.getChildComponent().setText(text);
  }

  public void setHistory(String[] strings) {
    this.getChildComponent().setHistory(strings);
  }

  public void prependItem(String item) {
    this.getChildComponent().prependItem(item);
  }

  public EditorComboBox getTextField() {
    return this.getChildComponent();
  }

  /**
   * Does nothing when options is empty or the model is not mutable. New options go at index 0 when
   * setFirstSelected is true or the model is empty, and otherwise at index 1, so the current first
   * item stays on top. For example, [A, B] with options [X, Y] and no selection becomes [A, X, Y,
   * B]. Options already in the model are skipped.
   */
  public void addOptions(List<@NlsSafe String> options, boolean setFirstSelected) {
    if (options.isEmpty()) {
      return;
    }
    ComboBoxModel<?> comboBoxModel = this.getChildComponent().getModel();
    if (comboBoxModel instanceof MutableComboBoxModel model) {
      Set<Object> existingOptions = new HashSet<>();
      for (int i = 0; i < model.getSize(); i++) {
        existingOptions.add(model.getElementAt(i));
      }
      int insertIndex = setFirstSelected || model.getSize() == 0 ? 0 : 1;
      // Inserted in reverse so that the options keep their order in the combo
      for (@NlsSafe String option : options.reversed()) {
        if (!existingOptions.contains(option)) {
          model.insertElementAt(option, insertIndex);
        }
      }
      if (setFirstSelected) {
        this.getChildComponent().setSelectedIndex(0);
      }
    }
  }

  public static class MyEditorComboBox extends EditorComboBox {
    private final PsiDocumentManager psiDocumentManager = PsiDocumentManager.getInstance(this.getProject());
    private final DaemonCodeAnalyzer daemonCodeAnalyzer = DaemonCodeAnalyzer.getInstance(this.getProject());

    MyEditorComboBox(Document document, Project project, FileType fileType) {
      super(document, project, fileType);
    }

    /**
     * The PSI file for the editor's document is looked up only after the component is attached. If
     * none exists, highlighting stays as it is.
     */
    @Override
    public void addNotify() {
      super.addNotify();
      PsiFile psiFile = this.psiDocumentManager.getPsiFile(this.getDocument());
      if (psiFile != null) {
        this.daemonCodeAnalyzer.setHighlightingEnabled(psiFile, false);
      }
    }
  }

}
