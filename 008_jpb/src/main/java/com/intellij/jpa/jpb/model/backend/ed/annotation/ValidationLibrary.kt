/*
 * Lists validation libraries by Maven group:artifact coordinates, each with the constraint package
 * prefixes it provides. JAKARTA also covers the older javax package.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation

enum class ValidationLibrary(val mavenCoord: String, val basePackages: Collection<String>) {
    JAKARTA(
        "jakarta.validation:jakarta.validation-api",
        setOf("javax.validation.constraints", "jakarta.validation.constraints")
    ),
    JAVAX(
        "javax.validation:validation-api",
        setOf("javax.validation.constraints")
    ),
    HIBERNATE(
        "org.hibernate.validator:hibernate-validator",
        setOf("org.hibernate.validator")
    )
}
