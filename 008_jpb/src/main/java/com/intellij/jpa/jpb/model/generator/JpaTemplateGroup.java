/*
 * Registers a file template group with the IDE's template settings, offering the Java and Kotlin
 * JPA entity templates. The IDE calls getFileTemplatesDescriptor on this factory. The string
 * constants name template files and code-generation attributes that other code uses to look them
 * up.
 */
package com.intellij.jpa.jpb.model.generator;

import com.intellij.icons.AllIcons;
import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.openapi.fileTypes.FileTypeManager;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Only ENTITY_JAVA and ENTITY_KOTLIN are placed in the group; the other template names are just
 * constants here.
 */
public class JpaTemplateGroup implements FileTemplateGroupDescriptorFactory {
    /**
     * Each value is a template file name whose extension (.java or .kt) picks the file type and
     * icon in createDescriptor.
     */
    public static final String ENTITY_JAVA = "com.intellij.jpb.JpaEntity.java";
    public static final String ENTITY_KOTLIN = "com.intellij.jpb.JpaEntity.kt";
    public static final String REPOSITORY_KOTLIN = "com.intellij.jpb.JpaRepository.kt";
    public static final String REPOSITORY_JAVA = "com.intellij.jpb.JpaRepository.java";
    public static final String JPA_CONVERTER_JAVA = "com.intellij.jpb.JpaConverter.java";
    public static final String JPA_CONVERTER_KOTLIN = "com.intellij.jpb.JpaConverter.kt";

    public static final String HIBERNATE_BASIC_TYPE_JAVA = "com.intellij.jpb.BasicType.java";
    public static final String HIBERNATE_BASIC_TYPE_DESCRIPTOR_JAVA = "com.intellij.jpb.BasicTypeDescriptor.java";
    public static final String HIBERNATE_BASIC_TYPE_KOTLIN = "com.intellij.jpb.BasicType.kt";
    public static final String HIBERNATE_BASIC_TYPE_DESCRIPTOR_KOTLIN = "com.intellij.jpb.BasicTypeDescriptor.kt";

    public static final String ABSTRACT_CLASS_KOTLIN = "com.intellij.jpb.AbstractClassKotlin.kt";

    public static final String NEW_CLASS_JAVA = "com.intellij.jpb.NewClass.java";
    public static final String NEW_RECORD_JAVA = "com.intellij.jpb.NewRecord.java";
    public static final String NEW_CLASS_KOTLIN = "com.intellij.jpb.NewClass.kt";
    public static final String NEW_DATA_CLASS_KOTLIN = "com.intellij.jpb.NewDataClass.kt";
    public static final String NEW_INTERFACE_JAVA = "com.intellij.jpb.NewInterface.java";
    public static final String NEW_INTERFACE_KOTLIN = "com.intellij.jpb.NewInterface.kt";

    // attribute names for code generation
    public static final String CLASS_JAVA_DOC_ATTR = "CLASS_JAVA_DOC";
    /**
     * Code generation passes this attribute name to templates alongside CLASS_JAVA_DOC.
     */
    public static final String IS_NESTED_CLASS_ATTR = "IS_NESTED_CLASS";

    @Override
    public FileTemplateGroupDescriptor getFileTemplatesDescriptor() {
        // The group title comes from the resource bundle key, and the group shows the generic
        // folder icon.
        return new FileTemplateGroupDescriptor(JpaModelBundle.message("jpa.buddy.template.group"), AllIcons.Nodes.Folder,
                new FileTemplateDescriptor[]{
                        createDescriptor(ENTITY_JAVA),
                        createDescriptor(ENTITY_KOTLIN)});
    }

    @Contract("_ -> new")
    private static FileTemplateDescriptor createDescriptor(@NonNls @NotNull String fileName) {
        // The icon comes from the file type registered for the name's extension. For example,
        // ENTITY_KOTLIN ends in ".kt", so it shows whatever type is registered for Kotlin files.
        // An unregistered extension falls back to the IDE's unknown file type.
        return new FileTemplateDescriptor(fileName, FileTypeManager.getInstance().getFileTypeByFileName(fileName).getIcon());
    }
}
