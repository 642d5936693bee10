package com.intellij.jpa.jpb.model.util.annotation;

import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;

/**
 * JPA's defaults of annotation attributes the model relies on.
 */
public final class AnnotationDefaults {
    /** @DiscriminatorColumn: type STRING. */
    public static final Datatype DISCRIMINATOR_COLUMN_TYPE = Datatypes.BasicDatatype.String;

    /**
     * Private constructor: the class only holds constants.
     */
    private AnnotationDefaults() {
    }
}
