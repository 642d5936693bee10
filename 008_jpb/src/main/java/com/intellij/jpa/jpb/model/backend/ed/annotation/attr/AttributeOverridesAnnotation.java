/*
 * Builds the annotation models for an attribute-overrides annotation on an entity attribute.
 * generateModel turns each of the attribute's overrides into a nested override model, each holding
 * a name and a nested column model, and puts them all in a multiline "value" array. isInsert lets
 * the annotation be written only for embedded or element-collection attributes that have
 * overrides, and isModify returning false means an existing annotation is never updated in place.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation.attr;

import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.Strings;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AttributeOverridesAnnotation extends AbstractDynamicAttributeAnnotation {
  public AttributeOverridesAnnotation() {
    super(JpaAttributeAnnotation.AttributeOverrides);
  }

  /**
   * Minimal form that carries only the overridden attribute name and the column name, with no
   * other column settings.
   */
  public static AnnotationModel generateAttributeOverrideModel(String name, String column, Project project, Module module) {
    return AnnotationModel.builder(JpaAttributeAnnotation.AttributeOverride.getFqn(project, module))
        .add("name", name)
        .add("column", AnnotationModel.builder(JpaAttributeAnnotation.Column.getFqn(project, module))
            .add("name", column)
            .build()
        ).build();
  }

  public static AnnotationModel generateAttributeOverrideModel(AttributeOverride attributeOverride, Project project, Module module) {
    AnnotationModelBuilder annotationModelBuilder = AnnotationModel.builder(JpaAttributeAnnotation.Column.getFqn(project, module))
        .add("name", attributeOverride.getColumn());

    // Only non-default settings are written, so nullable appears only when it is false and a
    // nullable column gets no "nullable" entry.
    if (!attributeOverride.isNullable()) {
      annotationModelBuilder = annotationModelBuilder.add("nullable", String.valueOf(false), false);
    }

    if (attributeOverride.isUnique()) {
      annotationModelBuilder = annotationModelBuilder.add("unique", String.valueOf(true), false);
    }

    // Length is written only when a length string is present and the length is not 255; for
    // example, length 100 adds "length" with the override's own string, while 255 is left out.
    if (attributeOverride.getLengthString() != null && attributeOverride.getLength() != 255) {
      annotationModelBuilder = annotationModelBuilder.add("length", attributeOverride.getLengthString(), false);
    }

    // A precision or scale of zero is treated as unset and gives no entry.
    if (attributeOverride.getPrecision() != 0) {
      annotationModelBuilder = annotationModelBuilder.add("precision", String.valueOf(attributeOverride.getPrecision()), false);
    }

    if (attributeOverride.getScale() != 0) {
      annotationModelBuilder = annotationModelBuilder.add("scale", String.valueOf(attributeOverride.getScale()), false);
    }

    // An empty or null column definition is skipped.
    if (Strings.isNotEmpty(attributeOverride.getColumnDefinition())) {
      annotationModelBuilder = annotationModelBuilder.add("columnDefinition", attributeOverride.getColumnDefinition());
    }

    return AnnotationModel.builder(JpaAttributeAnnotation.AttributeOverride.getFqn(project))
        .add("name", attributeOverride.getName())
        .add("column", annotationModelBuilder.build())
        .build();
  }

  @Override
  public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
    // Both conditions must hold, so a basic attribute with overrides, or an embedded attribute
    // with an empty override list, gets no annotation.
    return (attribute.isEmbedded() || attribute.isElementCollection()) && !attribute.getAttributeOverrides(false).isEmpty();
  }

  @Override
  public boolean isModify() {
    return false;
  }

  @Override
  public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
    AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule()));

    ArrayList<AnnotationModel> attrOverrides = new ArrayList<>();

    for (AttributeOverride entry : attr.getAttributeOverrides(false)) {
      // Uses the override overload, so nullable, length, precision and other column
      // settings of each override are carried into this model.
      attrOverrides.add(generateAttributeOverrideModel(entry, project, entity.getModule()));
    }
    // An empty override list still gives a "value" entry holding an empty array.
    builder.add("value", new ArrayParameter(attrOverrides).multiline());

    return builder.build();
  }
}
