// Stand-in for the host platform: the licensing client's connection of a frontend. Its licence check always refuses:
// no start, setting or date makes it pass, and no licence reaches the facade.
package com.intellij.ide.licensing.client

import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import java.io.File
import java.util.concurrent.CompletableFuture

abstract class ConnectionHandler protected constructor(
  val product: ProductDescriptor,
  val productName: String,
  val plugins: List<LicensedPlugin>,
  val licenseServerUrl: String?,
  val configDir: File,
  private val onLicenseCheck: (Project, Boolean) -> Unit,
) {
  /** Runs the licence check: it refuses, and the refusal is reported to the callback. */
  fun checkLicense(): Boolean {
    onLicenseCheck(ProjectManager.getInstance().defaultProject, false)
    return false
  }

  override fun toString(): String =
    "${javaClass.simpleName}(product=${product.code}, name=$productName, plugins=${plugins.map { it.id.idString }}, licenseServer=$licenseServerUrl)"

  companion object {
    /** The facade of a project's licence: it never completes, since no licence is granted. */
    @JvmStatic
    fun licensingFacadeFuture(project: Project): CompletableFuture<LicensingFacade> = CompletableFuture()
  }
}

/** The licensing view of a frontend connected to a licensed host. */
class ProductClientConnection(
  product: ProductDescriptor,
  val releaseDate: String,
  val releaseVersion: Int,
  name: String,
  val hostStamp: String?,
  plugins: List<LicensedPlugin>,
  licenseServerUrl: String?,
  val licensingFacade: CompletableFuture<LicensingFacade>,
  onLicenseCheck: (Project, Boolean) -> Unit,
  val onLicensingFacade: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : ConnectionHandler(product, name, plugins, licenseServerUrl, configDir, onLicenseCheck)

/** The licensing view of a frontend whose host licenses a plug-in. */
class ProductHostConnection(
  product: ProductDescriptor,
  val releaseVersion: Int,
  name: String,
  plugins: List<LicensedPlugin>,
  licenseServerUrl: String?,
  val licensingFacade: CompletableFuture<LicensingFacade>,
  onLicenseCheck: (Project, Boolean) -> Unit,
  val onLicensingFacade: (Project, LicensingFacade) -> Unit,
  configDir: File,
) : ConnectionHandler(product, name, plugins, licenseServerUrl, configDir, onLicenseCheck)

/** A plug-in as the licensing client sees it; [enabled] asks whether it is on. */
class LicensedPlugin private constructor(
  val name: String,
  val id: PluginId,
  val productCode: String?,
  val releaseDate: String?,
  val releaseVersion: Int,
  val optional: Boolean,
  val enabled: Producer<Boolean>,
) {
  companion object {
    @JvmStatic
    fun create(name: String, id: PluginId, productCode: String?, releaseDate: String?, releaseVersion: Int, optional: Boolean,
               enabled: Producer<Boolean>): LicensedPlugin =
      LicensedPlugin(name, id, productCode, releaseDate, releaseVersion, optional, enabled)
  }
}
