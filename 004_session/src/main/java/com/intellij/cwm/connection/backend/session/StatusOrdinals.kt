package com.intellij.cwm.connection.backend.session

import com.jetbrains.codeWithMe.model.CWMSessionStatus

object StatusOrdinals {
    val ordinals: IntArray = IntArray(CWMSessionStatus.values().size)

    init {
        try
        {
            ordinals[CWMSessionStatus.FREE_SESSION_STOPPED.ordinal] = 1
        }
        catch (ignore:java.lang.NoSuchFieldError) {
        }
        try
        {
            ordinals[CWMSessionStatus.EXPIRED.ordinal] = 2
        }
        catch (ignore:java.lang.NoSuchFieldError) {
        }
    }

}
