/*
 * Mutable model of a JPA join table: its name, primary key name, owning and inverse join columns,
 * unique constraints, indexes and foreign keys. One shared NULL_ANNOTATION instance stands for "no
 * annotation"; it is recognised by identity, and the name and list setters call
 * checkAvailableEditing before changing anything, so it cannot be edited through them. The list
 * setters copy the given elements into the final lists instead of swapping references, so the
 * getters hand out the live lists. equals and hashCode cover the name, both column lists and both
 * foreign keys, but not the primary key name, constraints or indexes.
 */
package com.intellij.jpa.jpb.model.util.annotation;

import com.intellij.jpa.jpb.model.model.ForeignKeyModel;
import com.intellij.jpa.jpb.model.model.Index;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class JoinTable implements Annotation {
	/**
	 * Its name "NULL" is not blank, yet isEmpty still treats it as empty through the identity
	 * check.
	 */
	public static final JoinTable NULL_ANNOTATION = new JoinTable("NULL");

	private String name;
	private String primaryKeyName;
	private final List<JoinColumn> joinColumns = new ArrayList<>();
	private final List<JoinColumn> inverseJoinColumns = new ArrayList<>();
	private final List<Index> uniqueConstraints = new ArrayList<>();
	private final List<Index> indexes = new ArrayList<>();
	private ForeignKeyModel foreignKey = null;
	private ForeignKeyModel inverseForeignKey = null;

	/**
	 * Each side is seeded with one blank column, so getFirstJoinColumn and
	 * getFirstInverseJoinColumn return an editable column here rather than
	 * JoinColumn.NULL_ANNOTATION.
	 */
	public JoinTable() {
		joinColumns.add(new JoinColumn());
		inverseJoinColumns.add(new JoinColumn());
	}

	/**
	 * Both column lists stay empty, which is how the sentinel is built.
	 */
	public JoinTable(String name) {
		this.name = name;
	}

	public JoinTable(String name, List<JoinColumn> joinColumns, List<JoinColumn> inverseJoinColumns) {
		this.name = name;
		setJoinColumns(joinColumns);
		setInverseJoinColumns(inverseJoinColumns);
	}

	/**
	 * The column lists are deep-copied through JoinColumn.copy, but only the name is carried
	 * beyond them; the primary key name, constraints, indexes and foreign keys start out unset.
	 * The sentinel returns itself so identity checks still hold.
	 */
	public JoinTable copy() {
		if (this == NULL_ANNOTATION) {
			return this;
		}
		return new JoinTable(this.name, copyJoinColumns(this.joinColumns), copyJoinColumns(this.inverseJoinColumns));
	}

	private List<JoinColumn> copyJoinColumns(List<JoinColumn> joinColumns) {
		List<JoinColumn> result = new ArrayList<>();
		for (JoinColumn joinColumn : joinColumns) {
			result.add(joinColumn.copy());
		}
		return result;
	}

	/**
	 * A name that is null, empty or only whitespace, such as "  ", counts as empty.
	 */
	public boolean isEmpty() {
		return this == NULL_ANNOTATION || StringUtils.isBlank(this.getName());
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The edit check runs only when the value actually changes, so setting the sentinel's name to
	 * "NULL" again does not throw.
	 */
	public void setName(String name) {
		if (!Objects.equals(this.name, name)) {
			this.checkAvailableEditing();
			this.name = name;
		}
	}

	public String getPrimaryKeyName() {
		return primaryKeyName;
	}

	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}

	/**
	 * LinkedHashMap keeps the column order; for duplicate column names the later referenced name
	 * overwrites the earlier one, so two columns both named "ID" give a map of size 1.
	 */
	public static Map<String, String> getMapJoinColumns(List<JoinColumn> joinColumns) {
		Map<String, String> result = new LinkedHashMap<>();
		for (JoinColumn joinColumn : joinColumns) {
			result.put(joinColumn.getName(), joinColumn.getReferencedColumnName());
		}
		return result;
	}

	public Map<String, String> getMapJoinColumns() {
		return getMapJoinColumns(joinColumns);
	}

	public Map<String, String> getMapInverseJoinColumns() {
		return getMapJoinColumns(inverseJoinColumns);
	}

	public List<JoinColumn> getJoinColumns() {
		return this.joinColumns;
	}

	/**
	 * Passing this table's own list compares equal and is skipped, which keeps clear from wiping
	 * the source before addAll; a null argument reaches addAll and throws NullPointerException.
	 */
	public void setJoinColumns(List<JoinColumn> joinColumns) {
		if (!Objects.equals(this.joinColumns, joinColumns)) {
			this.checkAvailableEditing();
			this.joinColumns.clear();
			this.joinColumns.addAll(joinColumns);
		}
	}

	/**
	 * This never returns null: an empty list yields the JoinColumn sentinel.
	 */
	public @NotNull JoinColumn getFirstJoinColumn() {
		if (this.joinColumns.isEmpty()) {
			return JoinColumn.NULL_ANNOTATION;
		} else {
			return this.joinColumns.get(0);
		}
	}

	public @NotNull JoinColumn getFirstInverseJoinColumn() {
		if (this.inverseJoinColumns.isEmpty()) {
			return JoinColumn.NULL_ANNOTATION;
		} else {
			return this.inverseJoinColumns.get(0);
		}
	}

	public List<Index> getUniqueConstraints() {
		return this.uniqueConstraints;
	}

	public void setUniqueConstraints(List<Index> uniqueConstraints) {
		if (!Objects.equals(this.uniqueConstraints, uniqueConstraints)) {
			this.checkAvailableEditing();
			this.uniqueConstraints.clear();
			this.uniqueConstraints.addAll(uniqueConstraints);
		}
	}

	public List<Index> getIndexes() {
		return this.indexes;
	}

	public void setIndexes(List<Index> indexes) {
		if (!Objects.equals(this.indexes, indexes)) {
			this.checkAvailableEditing();
			this.indexes.clear();
			this.indexes.addAll(indexes);
		}
	}

	public List<JoinColumn> getInverseJoinColumns() {
		return this.inverseJoinColumns;
	}

	public void setInverseJoinColumns(List<JoinColumn> inverseJoinColumns) {
		if (!Objects.equals(this.inverseJoinColumns, inverseJoinColumns)) {
			this.checkAvailableEditing();
			this.inverseJoinColumns.clear();
			this.inverseJoinColumns.addAll(inverseJoinColumns);
		}
	}

	public ForeignKeyModel getForeignKey() { return foreignKey; }

	public void setForeignKey(ForeignKeyModel foreignKey) { this.foreignKey = foreignKey; }

	public ForeignKeyModel getInverseForeignKey() { return inverseForeignKey; }

	public void setInverseForeignKey(ForeignKeyModel inverseForeignKey) { this.inverseForeignKey = inverseForeignKey; }

	/**
	 * Because classes are compared with getClass, an instance of a subclass never equals a plain
	 * JoinTable.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && this.getClass() == o.getClass()) {
			JoinTable joinTable = (JoinTable)o;
			return Objects.equals(this.inverseJoinColumns, joinTable.inverseJoinColumns) &&
					Objects.equals(this.joinColumns, joinTable.joinColumns) &&
					Objects.equals(this.name, joinTable.name) &&
					Objects.equals(this.foreignKey, joinTable.foreignKey) &&
					Objects.equals(this.inverseForeignKey, joinTable.inverseForeignKey);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.name, this.joinColumns, this.inverseJoinColumns, this.foreignKey, this.inverseForeignKey);
	}

	@Override
	public String toString() {
		return this.getClassName();
	}

	@Override
	public String getClassName() {
		return "JoinTable";
	}

	/**
	 * Every caller runs this before mutating, so the shared sentinel is left unchanged when the
	 * exception is thrown.
	 */
	private void checkAvailableEditing() {
		if (this == NULL_ANNOTATION) {
			throw new UnsupportedOperationException("Unavailable edit JoinTable#NULL_ANNOTATION");
		}
	}
}
