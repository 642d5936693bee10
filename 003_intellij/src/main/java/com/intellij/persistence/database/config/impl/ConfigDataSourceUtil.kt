package com.intellij.persistence.database.config.impl

import com.intellij.openapi.diagnostic.Logger

/**
 * The leading '#' marks this as a logger category name rather than a class name.
 */
internal val LOG: Logger = Logger.getInstance("#com.intellij.persistence.database.config.impl")

/** An H2 URL; the H2 parser reads what follows it. */
internal val h2PrefixRegex = Regex("^jdbc:h2:", RegexOption.IGNORE_CASE)

/** An SQLite URL; the SQLite parser reads what follows it. */
internal val sqlitePrefixRegex = Regex("^jdbc:sqlite:", RegexOption.IGNORE_CASE)
