package com.intellij.jpa.jpb.model.config

/**
 * How the sequences of new entities are named: as the provider of the project would (auto
 * detect), one per entity, or one shared sequence.
 */
enum class SequenceNamingStrategyEnum {
    AUTO_DETECT, ENTITY_SEQUENCE, SINGLE_SEQUENCE
}
