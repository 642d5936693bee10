/*
 * Keyed registry of ConditionalContributor extensions read from the modelConditionalContributor
 * extension point; outside this package, callers use the shared INSTANCE to look up contributors
 * by string key.
 */
package com.intellij.spring.boot.model.autoconfigure.conditions;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.KeyedExtensionCollector;

public final class ConditionalContributors extends KeyedExtensionCollector<ConditionalContributor, String> {

    private static final ExtensionPointName<ConditionalContributor> EP_NAME = new ExtensionPointName<>("com.intellij.spring.boot.modelConditionalContributor");

    public static final ConditionalContributors INSTANCE = new ConditionalContributors();

    ConditionalContributors() {
        super(EP_NAME.getName());
    }
}
