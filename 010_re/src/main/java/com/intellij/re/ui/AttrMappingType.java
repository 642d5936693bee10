package com.intellij.re.ui;

/**
 * How a column is mapped in the reverse-engineering tables: a basic value, a collection of values,
 * an enum, an embedded value, one of the association kinds, or a column whose Java type is still
 * to be defined ({@link #Todo}).
 */
public enum AttrMappingType {
  Basic(false),
  Collection(false),
  Enum(false),
  Embedded(false),
  Todo(false),
  ManyToOne(true),
  OneToOne(true),
  OneToMany(true),
  ManyToMany(true);

  private final boolean association;

  AttrMappingType(boolean association) { this.association = association; }

  /** Whether the column maps an association to another entity. */
  public boolean isAssociation() { return association; }
}
