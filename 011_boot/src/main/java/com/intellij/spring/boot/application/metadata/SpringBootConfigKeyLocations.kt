package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiFile

/**
 * The keys found in sources and the files they were found in.
 */
class SpringBootConfigKeyLocations(val files: Collection<PsiFile>, val keys: List<MetaConfigKey>)
