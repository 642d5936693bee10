// Stand-in for the host platform: a table of a data source as a PSI element (selected in the database view).
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;
import com.intellij.psi.PsiElement;

public interface DbTable extends PsiElement, DasObject {}
