package com.intellij.jpa.jpb.model.action;

import com.intellij.jpa.jpb.model.orm.model.OrmElement;
import com.intellij.jpa.jpb.model.orm.model.OrmEntity;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.openapi.actionSystem.DataKey;

import java.util.List;

/**
 * The data the ORM structure view gives actions: the selected unit, entity, element, framework,
 * and a filter of the actions it offers.
 */
public final class StructureKeys {
    /**
     * DataKey.create returns the same key for the same name, so these names must not clash with
     * other keys in the IDE.
     */
    public static final DataKey<OrmUnit> ORM_UNIT = DataKey.create("jpb.ormUnit");
    public static final DataKey<OrmEntity> ORM_ENTITY = DataKey.create("jpb.ormEntity");
    public static final DataKey<List<OrmEntity>> ORM_ENTITIES = DataKey.create("jpb.ormEntities");
    public static final DataKey<OrmElement> ORM_ELEMENT = DataKey.create("jpb.ormElement");
    public static final DataKey<OrmFramework> ORM_FRAMEWORK = DataKey.create("jpb.ormFramework");
    public static final DataKey<ActionFilter> ACTION_FILTER = DataKey.create("jpb.actionFilter");

    /**
     * Holds constants only and is never instantiated.
     */
    private StructureKeys() {
    }
}
