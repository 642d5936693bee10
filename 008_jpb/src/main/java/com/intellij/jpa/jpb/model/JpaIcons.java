/*
 * Supplies the plugin's UI icons as public static final Icon constants, grouped into a top-level
 * set plus the nested SpringData and Relations sets. Each constant calls one of two private load
 * overloads while its class initializes, and both overloads hand the work to
 * IconManager.loadRasterizedIcon with this class's class loader. One overload takes a single
 * resource path and the other a pair of paths, so constants that have only one SVG use the first.
 * The integer arguments are passed to IconManager unchanged and are not interpreted here.
 */
package com.intellij.jpa.jpb.model;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The class holds no instance state and is only a container of constants. Each field's load call
 * runs once, during the static initialization of the class that declares it.
 */
public final class JpaIcons {
    /**
     * Fields are initialized in declaration order, each with an independent load call. A new icon
     * needs only another field following this same pattern, with its own path or paths and its own
     * pair of integers.
     */
    @NotNull
    public static final Icon AddChangeset = load("icons/newui/addChangeset.svg", "icons/addChangeset.svg", 1685714073, 2);
    @NotNull
    public static final Icon AttributeBasic = load("icons/newui/attributeBasic.svg", "icons/attributeBasic.svg", -923298232, 0);
    @NotNull
    public static final Icon AttributeId = load("icons/newui/attributeId.svg", "icons/attributeId.svg", -1199597277, 0);
    @NotNull
    public static final Icon Converter = load("icons/newui/converter.svg", "icons/converter.svg", -1303598544, 2);
    @NotNull
    public static final Icon DdlScripts = load("icons/newui/ddlScripts.svg", "icons/ddlScripts.svg", -1216374245, 0);
    @NotNull
    public static final Icon DiffLiquibaseChangelog = load("icons/newui/diffLiquibaseChangelog.svg", "icons/diffLiquibaseChangelog.svg", 766650895, 2);
    @NotNull
    public static final Icon Embeddable = load("icons/newui/embeddable.svg", "icons/embeddable.svg", 1167811693, 0);
    /**
     * This constant uses the single-path overload with a path outside the newui folder. The same
     * resource is therefore requested whichever UI variant is active.
     */
    @NotNull
    public static final Icon Hibernate = load("icons/hibernate.svg", -711002526, 0);
    @NotNull
    public static final Icon InitLiquibaseChangelog = load("icons/newui/initLiquibaseChangelog.svg", "icons/initLiquibaseChangelog.svg", -913348887, 2);
    @NotNull
    public static final Icon LiquibaseSnapshot = load("icons/newui/liquibaseSnapshot.svg", "icons/liquibaseSnapshot.svg", -1198827492, 2);
    @NotNull
    public static final Icon LiquibaseUpdate = load("icons/newui/liquibaseUpdate.svg", "icons/liquibaseUpdate.svg", -2020547830, 2);
    @NotNull
    public static final Icon MainChangelog = load("icons/newui/mainChangelog.svg", "icons/mainChangelog.svg", 374927962, 2);
    @NotNull
    public static final Icon MappedSuperclass = load("icons/newui/mappedSuperclass.svg", "icons/mappedSuperclass.svg", -1803333834, 0);
    @NotNull
    public static final Icon MoveToAnotherChangelog = load("icons/newui/moveToAnotherChangelog.svg", "icons/moveToAnotherChangelog.svg", -12646040, 2);
    @NotNull
    public static final Icon OrmToolWindow = load("icons/newui/ormToolWindow.svg", "icons/ormToolWindow.svg", 838503953, 2);
    @NotNull
    public static final Icon OtherActions = load("icons/newui/otherActions.svg", "icons/otherActions.svg", -2084107843, 2);
    @NotNull
    public static final Icon PersistenceUnit = load("icons/newui/persistenceUnit.svg", "icons/persistenceUnit.svg", 1032665945, 0);
    @NotNull
    public static final Icon Relationship = load("icons/newui/relationship.svg", "icons/relationship.svg", 375436697, 0);
    @NotNull
    public static final Icon RemoveDropDown = load("icons/newui/removeDropDown.svg", "icons/removeDropDown.svg", 1951845921, 2);
    /**
     * Only a newui path is given here, so this icon goes through the single-path overload. That
     * path is then the only resource passed to IconManager for it.
     */
    @NotNull
    public static final Icon RenameConstraint = load("icons/newui/renameConstraint.svg", -1032685344, 2);
    @NotNull
    public static final Icon RenameIndex = load("icons/newui/renameIndex.svg", "icons/renameIndex.svg", -1738573522, 2);
    @NotNull
    public static final Icon Repository = load("icons/newui/repository.svg", "icons/repository.svg", -809141728, 0);
    @NotNull
    public static final Icon RestoreFromIgnore = load("icons/newui/restoreFromIgnore.svg", "icons/restoreFromIgnore.svg", -798949841, 2);
    @NotNull
    public static final Icon Schema = load("icons/newui/schema.svg", "icons/schema.svg", 221387551, 0);
    @NotNull
    public static final Icon SetContext = load("icons/newui/setContext.svg", "icons/setContext.svg", -2101600048, 2);
    @NotNull
    public static final Icon SetLabel = load("icons/newui/setLabel.svg", "icons/setLabel.svg", 1652533369, 2);
    @NotNull
    public static final Icon StandardBasic = load("icons/newui/standardBasic.svg", "icons/standardBasic.svg", 1159195202, 0);

    /**
     * This overload is used by constants that have one SVG. It passes the path, this class's
     * loader, cacheKey and flags straight to IconManager, and the Icon it returns becomes the
     * field value.
     */
    @NotNull
    private static Icon load(@NotNull String path, int cacheKey, int flags) {
        return IconManager.getInstance().loadRasterizedIcon(path, JpaIcons.class.getClassLoader(), cacheKey, flags);
    }

    // expUIPath is the variant used by the new UI, path the classic one
    @NotNull
    private static Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
        // The arguments are reordered here: the classic path goes first and expUIPath second,
        // while callers list expUIPath first. Keep that caller order when adding constants, or the
        // two variants end up swapped.
        return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, JpaIcons.class.getClassLoader(), cacheKey, flags);
    }

    /**
     * As a static nested class, SpringData runs its own static initializer on first use, not when
     * JpaIcons loads. Its fields still call the enclosing class's private load overloads, which a
     * nested class is allowed to reach.
     */
    public static final class SpringData {
        @NotNull
        public static final Icon Autowire = load("icons/newui/spring_data/autowire.svg", "icons/spring_data/autowire.svg", -883553629, 0);
        @NotNull
        public static final Icon Count = load("icons/newui/spring_data/count.svg", "icons/spring_data/count.svg", 398720358, 2);
        /**
         * CustomRepositoryMethod, ModifyingRepositoryMethod and TransientEntityAttribute in this
         * group each name only a newui path and so use the single-path overload.
         */
        @NotNull
        public static final Icon CustomRepositoryMethod = load("icons/newui/spring_data/customRepositoryMethod.svg", -879013455, 2);
        @NotNull
        public static final Icon Delete = load("icons/newui/spring_data/delete.svg", "icons/spring_data/delete.svg", -1516966393, 2);
        @NotNull
        public static final Icon FindCollection = load("icons/newui/spring_data/findCollection.svg", "icons/spring_data/findCollection.svg", 469639698, 2);
        @NotNull
        public static final Icon FindInstance = load("icons/newui/spring_data/findInstance.svg", "icons/spring_data/findInstance.svg", 832351705, 2);
        @NotNull
        public static final Icon ModifyingRepositoryMethod = load("icons/newui/spring_data/modifyingRepositoryMethod.svg", 110876915, 2);
        @NotNull
        public static final Icon Projection = load("icons/newui/spring_data/projection.svg", "icons/spring_data/projection.svg", 1452054836, 2);
        @NotNull
        public static final Icon QueryMethod = load("icons/newui/spring_data/queryMethod.svg", "icons/spring_data/queryMethod.svg", -877233880, 2);
        @NotNull
        public static final Icon Repository = load("icons/newui/spring_data/repository.svg", "icons/spring_data/repository.svg", -1819880167, 2);
        @NotNull
        public static final Icon Save = load("icons/newui/spring_data/save.svg", "icons/spring_data/save.svg", 323632186, 2);
        @NotNull
        public static final Icon TransientEntityAttribute = load("icons/newui/spring_data/transientEntityAttribute.svg", 67785183, 2);
        @NotNull
        public static final Icon Update = load("icons/newui/spring_data/update.svg", "icons/spring_data/update.svg", 1843000911, 2);
    }

    /**
     * Relations is initialized on its own first use, like SpringData, and it shares the same two
     * load overloads.
     */
    public static final class Relations {
        @NotNull
        public static final Icon Embedded = load("icons/newui/relations/embedded.svg", "icons/relations/embedded.svg", -1106529608, 0);
        /**
         * This variant uses the single-path overload with a path outside the newui folder. It is a
         * separate constant from Embedded above, with its own resource and cache key.
         */
        @NotNull
        public static final Icon Embedded_12x12 = load("icons/relations/embedded@12x12.svg", 1360752127, 0);
        /**
         * The four relation constants ManyToMany through OneToOne each pass a single newui path,
         * so each resolves to one resource.
         */
        @NotNull
        public static final Icon ManyToMany = load("icons/newui/relations/manyToMany.svg", 1737638457, 2);
        @NotNull
        public static final Icon ManyToOne = load("icons/newui/relations/manyToOne.svg", 1607171356, 2);
        @NotNull
        public static final Icon OneToMany = load("icons/newui/relations/oneToMany.svg", -2116945749, 2);
        @NotNull
        public static final Icon OneToOne = load("icons/newui/relations/oneToOne.svg", 1144125248, 2);
        /**
         * ReferenceBy and ReferenceTo return to the two-path overload and supply both a newui path
         * and a classic path.
         */
        @NotNull
        public static final Icon ReferenceBy = load("icons/newui/relations/referenceBy.svg", "icons/relations/referenceBy.svg", 2001329115, 2);
        @NotNull
        public static final Icon ReferenceTo = load("icons/newui/relations/referenceTo.svg", "icons/relations/referenceTo.svg", -1785822293, 2);
    }
}
