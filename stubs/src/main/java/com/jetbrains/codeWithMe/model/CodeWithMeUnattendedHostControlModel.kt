// Stand-in for the host platform: the protocol model by which a frontend asks the host about its licence and plug-ins.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty

class CodeWithMeUnattendedHostControlModel {
  val checkLicense: RdCall<Unit, Boolean> = RdCall("checkLicense")
  val isPluginEnabled: RdCall<String, Boolean> = RdCall("isPluginEnabled")
  val licensingFacadeJson: RdOptionalProperty<String> = RdOptionalProperty("licensingFacadeJson")
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
