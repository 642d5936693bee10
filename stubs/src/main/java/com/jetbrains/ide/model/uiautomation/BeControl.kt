// Stand-in for the host platform: a control the backend describes and the frontend builds (UI automation model).
package com.jetbrains.ide.model.uiautomation

open class BeControl
