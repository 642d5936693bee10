package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig;
import com.intellij.jpa.jpb.model.config.ProjectState;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService;
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace;
import com.intellij.jpa.jpb.model.reference.TemplateHelper;
import com.intellij.jpa.jpb.model.util.PsiUtilsKt;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EntityWriter extends HLanguageService {

	String IDX_EDITOR_WRITE_ACTION_GROUP_ID = "Studio entity indexes editor's write action";
	String PROPS_EDITOR_WRITE_ACTION_GROUP_ID = "Studio entity properties editor's write action";

	String DB_VIEW_COMMENT = "Mapping for DB view";

	/**
	 * Group 1 captures the word characters between single or double quotes, matched non-greedily.
	 * For example, "create field to map the 'price' column" yields "price".
	 */
	Pattern COMMENT_ATTR_PATTERN = Pattern.compile("create field to map the\\s['\"](\\w+?)['\"]\\scolumn");
	/**
	 * calculateCommentText compares against this constant with ==, so only an attribute whose type
	 * is this same instance counts as Object-typed there.
	 */
	Datatypes.BasicDatatype OBJECT_BASIC_TYPE = Datatypes.BasicDatatype.createUnsafe("java.lang.Object");

	/**
	 * Picks the implementation registered for the language of the given element.
	 */
	static EntityWriter getInstance(PsiElement psiElement) {
		return LanguageServiceManager.getService(psiElement, EntityWriter.class);
	}

	/**
	 * Edits psi to match the given entity.
	 *
	 * @param entity - the entity to be committed
	 * @param entityClass - the class to change
	 */
	void commitEntityToPsi(Entity entity, PsiClass entityClass);

	void commitEntityToPsiWithoutAttribute(@NotNull Entity entity, @NotNull PsiClass entityClass);

	void addSerialVersionUID(PsiClass entityClass);

	void addSerializableParentIfNeeded(@NotNull PsiClass entityClass);

	List<String> getValidationAnnotationsText(Entity entity, EntityAttribute attr);

	void addNewLinesIfNeed(@NotNull PsiField fieldToDecide);

	void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attr, @NotNull PsiMember attrPsi);

	void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attr, @NotNull PsiMember attrPsi,
							  boolean hideDisabledField);

	@Nullable
	PsiElement doAddAttribute(Entity entity, PsiClass entityClass, EntityAttribute attr,
							  PsiMemberInsertionPlace place);

	/**
	 * Wraps a plain index in a PsiMemberInsertionPlace so that implementations only handle the
	 * place-based overload.
	 */
	default PsiElement doAddAttribute(Entity entity, PsiClass entityClass, EntityAttribute attr, int position) {
		return doAddAttribute(entity, entityClass, attr,
				new PsiMemberInsertionPlace(position, null, false));
	}

	void setAnnotationValue(@NotNull PsiAnnotation annotation, @NotNull String attribute,
							@Nullable String value, boolean isArray);

	/**
	 * Finds the EntityListeners annotation on the class, or creates it. It then appends fqn as a
	 * class expression to its "value" attribute. If either the annotation or the appender is
	 * unavailable, nothing changes.
	 */
	default void addEntityListener(@NotNull PsiClass entityClass, @NotNull String fqn) {
		PsiAnnotation ann = PsiUtilsKt.findOrCreateJpbAnnotation(entityClass, JpaEntityAnnotation.EntityListeners);
		if (ann != null) {
			AnnotationAppender annotationAppender = AnnotationAppender.Companion.getInstance(entityClass);
			if (annotationAppender != null) {
				annotationAppender.addClassExpressionAnnotationParameter(ann, "value", fqn);
			}
		}
	}

	/**
	 * The interceptor sees the class and attribute before any PSI change. Calling doAddAttribute
	 * directly skips this step.
	 */
	default PsiElement addAttribute(Entity entity, PsiClass entityClass, EntityAttribute attr, int position) {
		AppendAttributeInterceptor.INSTANCE.beforeAppend(entityClass, attr);
		return doAddAttribute(entity, entityClass, attr, position);
	}

	void pullUpExtendsList(PsiClass superClass, PsiClass entityClass, PsiDirectory attrsDir);

	void setTableName(EntityPsi entityPsi, String newValue);

	void setEntityName(EntityPsi entityPsi, String newValue);

	void setIdClass(PsiClass entityClass, String value);

	void updateSequenceGeneratorAnnotation(SequenceGenerator value, PsiClass entityClass, Module userModule);

	boolean isCommentedAttr(@NotNull PsiClass entityClass, @NotNull EntityAttributeModel attribute);

	default boolean isCommentedAttr(String langComment, @NotNull EntityAttributeModel attribute) {
		if (!langComment.contains(JpaModelBundle.message("start.text.todo.reverse.engineering"))) {
			return false;
		}
		Matcher matcher = COMMENT_ATTR_PATTERN.matcher(langComment);
		if (!matcher.find()) {
			return false;
		}
		String columnName = matcher.group(1);
		return DbIdentifierHelper.compareIdentifier(columnName, attribute.getColumn());
	}

	default String calculateCommentText(EntityAttribute entityAttribute, String attrSrc) {
		// A missing column is written as the literal text "null", not left out.
		String comment = JpaModelBundle.message("attribute.comment.text",
				entityAttribute.getColumn() != null ? entityAttribute.getColumn() : "null");
		comment += " ";
		String columnDefinition = entityAttribute.getColumnDefinition();
		// The extra target-type hint appears only when a column definition is present and the type
		// is the Object constant.
		if (StringUtil.isNotEmpty(columnDefinition) && entityAttribute.getType() == OBJECT_BASIC_TYPE) {
			comment += JpaModelBundle.message("defined.target.java.type") + " | ";
		}
		comment += JpaModelBundle.message("uncomment.as.is") + " | " +
				JpaModelBundle.message("remove.column.mapping") + "\n";
		// Every source line is indented by four spaces, so "a\nb" becomes "    a\n    b". No
		// opening comment marker is added here, only the closing one on the next step.
		comment += "    " + StreamEx.of(StringUtil.splitByLines(attrSrc)).joining("\n    ");
		comment += "\n*/";
		return comment;
	}

	/**
	 * The comment is added only when it is non-null and the project's comment saving strategy is
	 * JAVA_DOC. In that case the text is wrapped in a doc-comment block and placed above the
	 * element. In every other case the element is left as it is.
	 */
	default void addCommentJavaDoc(PsiElement attribute, String comment) {
		if (comment != null) {
			JpaPluginProjectConfig jpaPluginProjectConfig = JpaPluginProjectConfig.getInstance(attribute.getProject());
			if (jpaPluginProjectConfig.getState().commentSavingStrategy == ProjectState.CommentSavingStrategy.JAVA_DOC) {
				comment = "/**\n * " + comment + "\n */";
				TemplateHelper.Companion.getInstance(attribute).addCommentToTop(attribute, comment, "");
			}
		}
	}
}
