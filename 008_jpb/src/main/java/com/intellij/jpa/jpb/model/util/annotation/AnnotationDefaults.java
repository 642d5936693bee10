package com.intellij.jpa.jpb.model.util.annotation;

import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;

/**
 * JPA's defaults of annotation attributes the model relies on.
 */
public final class AnnotationDefaults {
    /** @DiscriminatorColumn: name DTYPE, type STRING, length 31. */
    public static final String DISCRIMINATOR_COLUMN_NAME = "DTYPE";
    public static final Datatype DISCRIMINATOR_COLUMN_TYPE = Datatypes.BasicDatatype.String;
    public static final String DISCRIMINATOR_COLUMN_LENGTH = "31";
    /** @Column: length 255, nullable, insertable, updatable. */
    public static final int COLUMN_LENGTH = 255;
    /** @SequenceGenerator: initialValue 1, allocationSize 50. */
    public static final int SEQUENCE_INITIAL_VALUE = 1;
    public static final int SEQUENCE_ALLOCATION_SIZE = 50;

    private AnnotationDefaults() {
    }
}
