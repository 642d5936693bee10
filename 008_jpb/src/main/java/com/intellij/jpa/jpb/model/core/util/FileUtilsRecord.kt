@file:JvmName("RecordsKt")
package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory

/**
 * A record component parsed from text, made in a throwaway record.
 */
fun createRecordComponentFromText(project: Project, text: String, context: PsiElement?): PsiElement {
    // The text is what goes between the record's parentheses. Context serves resolution.
    val record = PsiElementFactory.getInstance(project).createClassFromText("record _Dummy_($text) {}", context)
    // Only the first component is returned when the text holds several; unparseable text throws
    // IllegalArgumentException.
    return record.recordHeader?.recordComponents?.firstOrNull() ?: throw IllegalArgumentException("cannot parse record component: $text")
}
