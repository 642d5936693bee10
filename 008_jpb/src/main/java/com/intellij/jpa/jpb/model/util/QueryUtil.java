/*
 * Wraps a class query so that results sharing a qualified name are reported once, using
 * HUniqueResultsQuery keyed on getQualifiedName.
 */
package com.intellij.jpa.jpb.model.util;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.util.Query;

public final class QueryUtil {

    public static final Key<Integer> QUERY_LIMIT_LEY = Key.create("QUERY_LIMIT_LEY");

    public static Query<PsiClass> uniqueByFqn(Query<PsiClass> query) {
        return new HUniqueResultsQuery<>(query, PsiClass::getQualifiedName);
    }

}
