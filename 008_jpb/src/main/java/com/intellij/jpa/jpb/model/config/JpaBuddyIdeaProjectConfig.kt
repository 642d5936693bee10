/*
 * Holds per-project persisted settings, stored in jpa.xml as a project-level service obtained
 * through getInstance. When saving, the platform reads the instance itself via getState. On load
 * it hands a deserialized copy to loadState, which copies its fields onto this instance, so fields
 * absent from the file keep the initializer values declared here.
 */
package com.intellij.jpa.jpb.model.config

import com.intellij.jpa.jpb.model.action.creation.entity.IdType
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil
import com.intellij.util.xmlb.annotations.Attribute
import com.intellij.util.xmlb.annotations.XCollection
import org.jetbrains.annotations.Nls
import kotlin.jvm.JvmStatic

@Service(Service.Level.PROJECT)
@State(
    name = "JpaBuddyIdeaProjectConfig",
    storages = [
        Storage("jpa.xml")
    ]
)
class JpaBuddyIdeaProjectConfig : PersistentStateComponent<JpaBuddyIdeaProjectConfig> {
    var defaultUnitInitialized = false
    var renamerInitialized = false
    var targetDbValue: String? = null
    var targetSnapshotValue: String? = null
    var reverseEngineeringLastDbConnectionId: String? = null
    var reLastEntityCreationPackage: String? = null

    @Attribute("ddlActionDbType")
    var ddlActionDbTypeId: String? = null

    @Attribute("ddlLastScriptDirectoryPath")
    var ddlLastScriptDirectoryPath: String? = null

    @Attribute("migrateIndexesAndConstraints")
    var isMigrateIndexesAndConstraints: Boolean = false

    @Attribute("migrateDefaultValues")
    var isMigrateDefaultValues: Boolean = true

    @Attribute("reUseTableSchema")
    var reUseTableSchema: Boolean = false

    /**
     * The stored key is useNamedParameters, not the property name; the repository variant below
     * uses a separate key.
     */
    @Attribute("useNamedParameters")
    var useNamedParametersForQuery: Boolean = true

    @Attribute("useNamedParametersForRepoQuery")
    var useNamedParametersForRepoQuery: Boolean = false

    var newEntityIdType: IdType? = null
    var newEntityIdStrategy: EntityAttribute.GeneratedStrategy? = EntityAttribute.GeneratedStrategy.SEQUENCE
    var newEntitySequenceItemName: String? = null

    @Attribute("newRepositoryParent")
    var newRepositoryParent: @Nls String? = null

    @Attribute("isDiffGenerationLicenceAccepted")
    var isDiffGenerationLicenceAccepted = false

    @Attribute("isReverseEngineeringLicenceAccepted")
    var isReverseEngineeringLicenceAccepted = false

    /**
     * Each entry is stored as an ignoreDs element carrying the string in its id attribute.
     */
    @XCollection(elementName = "ignoreDs", valueAttributeName = "id")
    var reIgnoreSlowDbConnections: MutableList<String> = mutableListOf()

    @Attribute("isSplitQueryAnnotation")
    var isSplitQueryAnnotation = true

    @Attribute("isModifyingTransactionalReadOnly")
    var isModifyingTransactionalReadOnly = false

    @Attribute("isShowBasicAttributesInEntityGraphTree")
    var isShowBasicAttributesInEntityGraphTree = true

    var tagDatabaseVersion: String = "v-1.0"

    var packageNameForExtractSuperclass: String? = null

    @Attribute("isInitGenerateDdl")
    var isInitGenerateDdl: Boolean = false

    var sequenceNamingStrategy: SequenceNamingStrategyEnum = SequenceNamingStrategyEnum.AUTO_DETECT


    /**
     * Returning this means the serializer reads the live field values, so any change made through
     * the setters is what gets saved.
     */
    override fun getState(): JpaBuddyIdeaProjectConfig? {
        return this
    }

    override fun loadState(state: JpaBuddyIdeaProjectConfig) {
        // Copies field by field instead of replacing the reference, so callers that already hold
        // this service keep seeing current values.
        XmlSerializerUtil.copyBean(state, this)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JpaBuddyIdeaProjectConfig = project.service()
    }
}
