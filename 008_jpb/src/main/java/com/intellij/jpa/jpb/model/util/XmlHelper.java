/*
 * Static helpers over IntelliJ's XML PSI and DOM layers. They read the root-tag namespace of an
 * XML file or of the file holding an element, walk up from a tag to the nearest ancestor with a
 * given name, and replace one DOM element's sub-tags with another's. They also reformat raw XML
 * text by parsing it into a temporary PSI file and formatting that file under a cloned code style.
 */
package com.intellij.jpa.jpb.model.util;

import com.intellij.application.options.CodeStyle;
import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsManager;
import com.intellij.psi.formatter.xml.XmlCodeStyleSettings;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class XmlHelper {
	/**
	 * Gives null when the file has no document or the document has no root tag, and otherwise the
	 * root tag's namespace.
	 */
	public static @Nullable String getNamespace(@NotNull XmlFile xmlFile) {
		XmlDocument doc = xmlFile.getDocument();
		if (null == doc) {
			return null;
		}

		XmlTag rootTag = doc.getRootTag();
		if (null == rootTag) {
			return null;
		}

		return rootTag.getNamespace();
	}

	/**
	 * Gives null for null, for non-XML elements and for elements whose file is not an XmlFile;
	 * otherwise it delegates to the file overload.
	 */
	public static @Contract("null -> null") @Nullable String getNamespace(@Nullable PsiElement psiElement) {
		if (!(psiElement instanceof XmlElement)) {
			return null;
		}

		PsiFile containingFile = psiElement.getContainingFile();
		if (!(containingFile instanceof XmlFile)) {
			return null;
		}

		return getNamespace((XmlFile) containingFile);
	}

	/**
	 * The search starts at the parent, so the tag itself never matches; the result is null when no
	 * ancestor has that name, and tagName must not be null because equals is called on it.
	 */
	public static @Nullable XmlTag findParentWithName(XmlTag tag, String tagName) {
		XmlTag parent = tag.getParentTag();
		while (null != parent && !tagName.equals(parent.getName())) {
			parent = parent.getParentTag();
		}
		return parent;
	}

	/**
	 * The target's existing sub-tags are deleted first, so the source's tags replace them instead
	 * of being appended next to them; passing false adds each copy at the end, keeping the source
	 * order.
	 */
	public static void copyFrom(DomElement target, DomElement source) {
		target.copyFrom(source);
		//TODO первичная копия, возможно стоит построить глубокое копирование
		for (XmlTag tag : target.getXmlTag().getSubTags()) {
			tag.delete();
		}
		for (XmlTag tag : source.getXmlTag().getSubTags()) {
			target.getXmlTag().addSubTag(tag, false);
		}
	}

	/**
	 * The text is parsed into a temporary XML file and reformatted under the project's code style
	 * with attribute wrapping forced, and the formatted text is returned.
	 */
	public static String reformatXmlSource(Project project, String source) {
		XmlFile tempChangeSetFile = (XmlFile)PsiFileFactory.getInstance(project).createFileFromText(
				"dummy.xml", XmlFileType.INSTANCE, source);

		CodeStyleSettings codeStyleSettings = CodeStyle.getSettings(project);
		CodeStyleSettings cloneSettings = CodeStyleSettingsManager.getInstance().cloneSettings(codeStyleSettings);
		XmlCodeStyleSettings xmlSettings = (XmlCodeStyleSettings)cloneSettings.getCustomSettings(XmlCodeStyleSettings.class);
		// This is set only on the clone, so the project's own XML settings stay unchanged, and
		// runWithLocalSettings applies the clone just for this reformat.
		xmlSettings.XML_ATTRIBUTE_WRAP = 2;//WRAP_ALWAYS

		CodeStyle.runWithLocalSettings(project, cloneSettings,
				() -> CodeStyleManager.getInstance(project).reformat(tempChangeSetFile));
		return tempChangeSetFile.getText();
	}

}
