package com.intellij.jpa.jpb.model.util;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.Nullable;

/**
 * Questions about entity classes.
 */
public final class EntityUtil {
    private final Project project;

    public EntityUtil(Project project) {
        this.project = project;
    }

    public static EntityUtil getInstance(Project project) {
        // One instance per project, taken from the project's services.
        return project.getService(EntityUtil.class);
    }

    /** Runs in a read action. */
    public static void ra(Runnable runnable) {
        // PSI may only be read under a read action; this wraps the runnable in one.
        ReadAction.run(runnable::run);
    }

    /** Computes in a read action. */
    public static <T> T ra(Computable<T> computable) {
        // Same as the runnable form, but returns the computed value.
        return ReadAction.compute(computable::compute);
    }

    /** An @Entity, @MappedSuperclass or @Embeddable class. */
    public static boolean isEntity(@Nullable PsiClass psiClass) {
        if (psiClass == null) return false;
        EntityPsi entity = EntityPsi.getInstance(psiClass);
        // Any one of the three kinds is enough, so mapped superclasses and embeddables count as
        // entities too.
        return entity.isPersistentEntity() || entity.isMappedSuperclass() || entity.isEmbeddable();
    }

    public static boolean isPersistentEntity(@Nullable PsiClass psiClass) {
        return psiClass != null && EntityPsi.getInstance(psiClass).isPersistentEntity();
    }

    public static boolean isEmbeddable(@Nullable PsiClass psiClass) {
        return psiClass != null && EntityPsi.getInstance(psiClass).isEmbeddable();
    }

    public static boolean isMappedSuperclass(@Nullable PsiClass psiClass) {
        return psiClass != null && EntityPsi.getInstance(psiClass).isMappedSuperclass();
    }

    /** Whether the file declares an entity class. */
    public static boolean isContainEntity(@Nullable PsiFile file) {
        // Files that hold no classes give false.
        if (!(file instanceof PsiClassOwner owner)) return false;
        for (PsiClass psiClass : owner.getClasses()) {
            if (isEntity(psiClass)) return true;
        }
        return false;
    }

    /**
     * The logical table a class maps: its own (@Table or the entity name), or with ownTableOnly
     * false, the table of the root a SINGLE_TABLE child shares. Null for classes without a table.
     */
    @Nullable
    public static String getTable(PsiClass psiClass, boolean ownTableOnly) {
        EntityPsi entity = EntityPsi.getInstance(psiClass);
        // Mapped superclasses and embeddables give null.
        if (!entity.isPersistentEntity()) return null;
        // Only a SINGLE_TABLE child with a persistent parent uses the root's table. Every other
        // class, and every class when ownTableOnly is true, gets its own table.
        if (!ownTableOnly && EntityDesignHelper.getPersistentParent(entity) != null
                && EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.SINGLE_TABLE) {
            return EntityDesignHelper.getPersistentRoot(entity).getTable();
        }
        return entity.getTable();
    }

    /** An id whose values come from a sequence: @GeneratedValue with SEQUENCE, or AUTO (which uses one). */
    public static boolean isIdAttrWithSequenceOrAutoStrategy(EntityAttribute attribute, Project project) {
        EntityAttribute.GeneratedStrategy strategy = attribute.getGeneratedStrategy();
        // Both conditions are needed, so an attribute that has a strategy but is not an id gives
        // false.
        return attribute.isId() && (strategy == EntityAttribute.GeneratedStrategy.SEQUENCE || strategy == EntityAttribute.GeneratedStrategy.AUTO);
    }

    /** The entity name: @Entity's name, else the class name. */
    @Nullable
    public String getEntityName(PsiClass psiClass) {
        return EntityPsi.getInstance(psiClass).getEntityName();
    }
}
