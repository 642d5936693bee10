package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.jpa.jpb.model.action.creation.entity.EntityPojoBeanModelCreator;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.ValidationLibrary;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.SequenceGenerator;
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace;
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter;
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel;
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration;
import com.intellij.jpa.jpb.model.util.PsiUtilsKt;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Writes entities and their attributes into Java source: the class annotations, and each field
 * regenerated from the attribute model (annotations, type, accessors).
 */
public class JavaEntityWriter implements EntityWriter {
    private final Project project;

    public JavaEntityWriter(Project project) {
        this.project = project;
    }

    /** How equals compares classes: plainly (getClass), or seeing through Hibernate proxies. */
    public enum ClassEqualsType {
        SIMPLE, HIBERNATE_PROXY
    }

    /**
     * equals and hashCode over the attributes: equal when of the same class and every attribute
     * is equal (java.util.Objects.equals), hash of all attributes. Seeing through proxies, the other
     * object's attributes are read by their getters, which load an uninitialized proxy.
     */
    public static List<String> generateEqualsAndHashCodeMethods(ClassEqualsType classEqualsType, String className, Collection<String> attributes) {
        String classCheck = classEqualsType == ClassEqualsType.HIBERNATE_PROXY
                ? "    if (o == null || org.hibernate.Hibernate.getClass(this) != org.hibernate.Hibernate.getClass(o)) return false;\n"
                : "    if (o == null || getClass() != o.getClass()) return false;\n";
        StringBuilder equals = new StringBuilder("@Override\npublic boolean equals(Object o) {\n    if (this == o) return true;\n")
                .append(classCheck);
        if (attributes.isEmpty()) {
            equals.append("    return true;\n}");
        } else {
            equals.append("    ").append(className).append(" that = (").append(className).append(") o;\n    return ");
            List<String> comparisons = new ArrayList<>();
            for (String attribute : attributes) {
                String other = classEqualsType == ClassEqualsType.HIBERNATE_PROXY ? "get" + StringUtil.capitalize(attribute) + "()" : attribute;
                comparisons.add("java.util.Objects.equals(" + attribute + ", that." + other + ")");
            }
            equals.append(String.join("\n        && ", comparisons)).append(";\n}");
        }
        String hashCode = "@Override\npublic int hashCode() {\n    return java.util.Objects.hash(" + String.join(", ", attributes) + ");\n}";
        return List.of(equals.toString(), hashCode);
    }

    private static int bodyBraceOffset(PsiClass psiClass) {
        PsiElement lBrace = psiClass.getLBrace();
        return lBrace == null ? -1 : lBrace.getStartOffsetInParent();
    }

    private PojoBeanConfiguration configuration(PsiClass entityClass) {
        return PojoBeanConfiguration.Companion.guessForPsiClass(entityClass);
    }

    @Override
    public void commitEntityToPsi(Entity entity, PsiClass entityClass) {
        commitEntityToPsiWithoutAttribute(entity, entityClass);
        EntityPsi entityPsi = EntityPsi.getInstance(entityClass);
        for (EntityAttribute attribute : entity.getAttributes()) {
            PsiField field = entityClass.findFieldByName(attribute.getName(), false);
            if (field != null) {
                commitAttributeToPsi(entityPsi, attribute, field);
            } else {
                addAttribute(entity, entityClass, attribute, -1);
            }
        }
    }

    @Override
    public void commitEntityToPsiWithoutAttribute(@NotNull Entity entity, @NotNull PsiClass entityClass) {
        EntityPsi entityPsi = EntityPsi.getInstance(entityClass);
        if (entity.isPersistentEntity() && !StringUtil.isEmpty(entity.getTable())) {
            setTableName(entityPsi, entity.getTable());
        }
        if (entity.isPersistentEntity() && !StringUtil.isEmpty(entity.getName())) {
            setEntityName(EntityPsi.getInstance(entityClass), entity.getName());
        }
        if (!StringUtil.isEmpty(entity.getIdClassFqn())) {
            setIdClass(entityClass, entity.getIdClassFqn());
        }
        if (entity.getSequenceGenerator() != null) {
            updateSequenceGeneratorAnnotation(entity.getSequenceGenerator(), entityClass, ModuleUtilCore.findModuleForPsiElement(entityClass));
        }
    }

    @Override
    public void addSerialVersionUID(PsiClass entityClass) {
        if (entityClass.findFieldByName("serialVersionUID", false) != null) {
            return;
        }
        PsiField field = PsiElementFactory.getInstance(project).createFieldFromText("private static final long serialVersionUID = 1L;", entityClass);
        PsiField[] fields = entityClass.getFields();
        if (fields.length > 0) {
            entityClass.addBefore(field, fields[0]);
        } else {
            entityClass.add(field);
        }
    }

    @Override
    public void addSerializableParentIfNeeded(@NotNull PsiClass entityClass) {
        for (PsiClassType type : entityClass.getImplementsListTypes()) {
            if (type.getCanonicalText().equals("java.io.Serializable") || type.getClassName().equals("Serializable")) {
                return;
            }
        }
        String text = entityClass.getText();
        int brace = bodyBraceOffset(entityClass);
        if (brace < 0) {
            return;
        }
        String header = text.substring(0, brace);
        String newHeader = header.contains(" implements ")
                ? header.replaceFirst(" implements ", " implements java.io.Serializable, ")
                : header.stripTrailing() + " implements java.io.Serializable ";
        PsiClass replaced = (PsiClass) entityClass.replace(PsiElementFactory.getInstance(project).createClassFromText(newHeader + text.substring(brace), entityClass));
        com.intellij.psi.codeStyle.JavaCodeStyleManager.getInstance(project).shortenClassReferences(replaced);
    }

    /** @NotNull of the project's validation library for mandatory attributes (not ids). */
    @Override
    public List<String> getValidationAnnotationsText(Entity entity, EntityAttribute attr) {
        List<String> result = new ArrayList<>();
        if (!attr.isMandatory() || attr.isId()) {
            return result;
        }
        Map<ValidationLibrary, Boolean> libraries = AnnotationHelper.loadValidationLibraryInfo(project, entity.getModule());
        if (Boolean.TRUE.equals(libraries.get(ValidationLibrary.JAKARTA))) {
            String pack = com.intellij.jpa.jpb.model.util.JpaUtils.isJakartaProject(project, entity.getModule())
                    ? "jakarta.validation.constraints" : "javax.validation.constraints";
            result.add("@" + pack + ".NotNull");
        } else if (Boolean.TRUE.equals(libraries.get(ValidationLibrary.JAVAX))) {
            result.add("@javax.validation.constraints.NotNull");
        }
        return result;
    }

    @Override
    public void addNewLinesIfNeed(@NotNull PsiField fieldToDecide) {
        // fields are written one per line with a blank line between them by the bean writer
    }

    @Override
    public void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attr, @NotNull PsiMember attrPsi) {
        commitAttributeToPsi(entityPsi, attr, attrPsi, false);
    }

    /** Rewrites the attribute's field from the attribute: annotations and type as the model says. */
    @Override
    public void commitAttributeToPsi(@NotNull EntityPsi entityPsi, @NotNull EntityAttribute attr, @NotNull PsiMember attrPsi, boolean hideDisabledField) {
        PsiClass entityClass = entityPsi.getPsiClass();
        doAddAttribute(entityPsi, entityClass, attr, new PsiMemberInsertionPlace(null, attrPsi, false));
    }

    @Override
    public @Nullable PsiElement doAddAttribute(Entity entity, PsiClass entityClass, EntityAttribute attr, PsiMemberInsertionPlace place) {
        Module module = ModuleUtilCore.findModuleForPsiElement(entityClass);
        PojoBeanAttributeModel fieldModel = EntityPojoBeanModelCreator.INSTANCE.createAttributeModel(entity, attr, project, module, JavaLanguage.INSTANCE);
        PsiMemberInsertionPlace insertionPlace = place != null && place.getOffset() != null && place.getOffset() < 0
                ? new PsiMemberInsertionPlace(null, place.getElementToReplace(), place.getInsertFirst()) : place;
        new JavaPojoBeanWriter().addAttribute(configuration(entityClass), entityClass, fieldModel, insertionPlace);
        return entityClass.findFieldByName(attr.getName(), false);
    }

    @Override
    public void setAnnotationValue(@NotNull PsiAnnotation annotation, @NotNull String attribute, @Nullable String value, boolean isArray) {
        AnnotationAppender appender = new AnnotationAppender();
        if (value == null) {
            appender.setAnnotationAttributeValue(annotation, attribute, null);
        } else if (isArray) {
            appender.addAnnotationParameterValue(annotation, attribute, "\"" + value + "\"");
        } else {
            appender.setAnnotationStringValue(annotation, attribute, value, true);
        }
    }

    /** Makes the entity extend the new superclass, which takes over the entity's old extends clause. */
    @Override
    public void pullUpExtendsList(PsiClass superClass, PsiClass entityClass, PsiDirectory attrsDir) {
        PsiClassType[] oldExtends = entityClass.getExtendsListTypes();
        String text = entityClass.getText();
        int brace = bodyBraceOffset(entityClass);
        String header = text.substring(0, brace).replaceFirst("\\s+extends\\s+[\\w.<>, ?]+?(?=\\s+implements\\s|\\s*$)", "").stripTrailing();
        String newHeader = header.contains(" implements ")
                ? header.replaceFirst(" implements ", " extends " + superClass.getQualifiedName() + " implements ")
                : header + " extends " + superClass.getQualifiedName() + " ";
        PsiElement replaced = entityClass.replace(PsiElementFactory.getInstance(project).createClassFromText(newHeader + text.substring(brace), entityClass));
        com.intellij.psi.codeStyle.JavaCodeStyleManager.getInstance(project).shortenClassReferences(replaced);
        if (oldExtends.length > 0 && superClass.getExtendsListTypes().length == 0) {
            String superText = superClass.getText();
            int superBrace = bodyBraceOffset(superClass);
            String superHeader = superText.substring(0, superBrace).stripTrailing() + " extends " + oldExtends[0].getCanonicalText() + " ";
            PsiElement superReplaced = superClass.replace(PsiElementFactory.getInstance(project).createClassFromText(superHeader + superText.substring(superBrace), superClass));
            com.intellij.psi.codeStyle.JavaCodeStyleManager.getInstance(project).shortenClassReferences(superReplaced);
        }
    }

    @Override
    public void setTableName(EntityPsi entityPsi, String newValue) {
        PsiAnnotation table = PsiUtilsKt.findOrCreateJpbAnnotation(entityPsi.getPsiClass(), JpaEntityAnnotation.Table);
        if (table != null) {
            new AnnotationAppender().setAnnotationStringValue(table, "name", newValue, true);
        }
    }

    @Override
    public void setEntityName(EntityPsi entityPsi, String newValue) {
        PsiAnnotation entity = PsiUtilsKt.findOrCreateJpbAnnotation(entityPsi.getPsiClass(), JpaEntityAnnotation.Entity);
        if (entity != null) {
            new AnnotationAppender().setAnnotationStringValue(entity, "name", newValue, true);
        }
    }

    @Override
    public void setIdClass(PsiClass entityClass, String value) {
        PsiAnnotation idClass = PsiUtilsKt.findOrCreateJpbAnnotation(entityClass, JpaEntityAnnotation.IdClass);
        if (idClass != null) {
            new AnnotationAppender().setAnnotationAttributeValue(idClass, "value", value + ".class");
        }
    }

    @Override
    public void updateSequenceGeneratorAnnotation(SequenceGenerator value, PsiClass entityClass, Module userModule) {
        PsiAnnotation generator = PsiUtilsKt.findOrCreateJpbAnnotation(entityClass, JpaAttributeAnnotation.SequenceGenerator);
        if (generator == null) {
            return;
        }
        String text = "@" + generator.getQualifiedName() + "(name = \"" + value.getName() + "\", sequenceName = \"" + value.getSequenceName() + "\""
                + (value.getInitialValue() != 1 ? ", initialValue = " + value.getInitialValue() : "")
                + ", allocationSize = " + value.getAllocationSize() + ")";
        PsiElement replaced = generator.replace(PsiElementFactory.getInstance(project).createAnnotationFromText(text, entityClass));
        com.intellij.psi.codeStyle.JavaCodeStyleManager.getInstance(project).shortenClassReferences(replaced);
    }

    /** Whether a reverse engineering TODO comment in the class stands for the attribute's column. */
    @Override
    public boolean isCommentedAttr(@NotNull PsiClass entityClass, @NotNull EntityAttributeModel attribute) {
        for (PsiComment comment : PsiTreeUtil.findChildrenOfType(entityClass, PsiComment.class)) {
            if (isCommentedAttr(comment.getText(), attribute)) {
                return true;
            }
        }
        return false;
    }
}
