/*
 * Connects a split frontend to its host and keeps the connection alive until the caller's
 * coroutine is cancelled. For remote-dev connections it opens a licensing session, passes the
 * resulting connection handler to the caller's body and then suspends. For other connections the
 * body gets null instead. The session is opened and closed as a bracket on a lifetime, so ending
 * the lifetime releases the session in the factory and removes the session id stored on the
 * application. The handler's license callbacks and per-plugin enabled checks query the host over
 * the protocol.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.ide.licensing.ProductDescriptor
import com.intellij.ide.licensing.client.ConnectionHandler
import com.intellij.ide.licensing.client.LicensedPlugin
import com.intellij.ide.licensing.client.ProductClientConnection
import com.intellij.ide.licensing.client.ProductHostConnection
import com.intellij.ide.licensing.client.SessionFactory
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.util.startSuspending
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.util.getCertExtensionValue
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

object SplitFrontendConnector {
    private val LOG = Logger.getInstance(SplitFrontendConnector::class.java)

    /**
     * Runs [body] for the connection; never returns normally.
     */
    suspend fun connect(data: ProtocolConnectionData, body: suspend (ConnectionHandler?) -> Unit): Nothing {
        // Only remote-dev connections get a licensing session and a real handler; every other
        // connection runs the body with null.
        return if (data.connectionData.isRemoteDev) {
            startSession(data, body)
        } else {
            // The scope can only end by cancellation or by an exception from body, because
            // awaitCancellation never returns, which fits the Nothing return type.
            coroutineScope {
                body(null)
                awaitCancellation()
            }
        }
    }

    /**
     * Fails with UndeterminedProductCodeException before any session is opened or any user data is
     * set when the platform prefix maps to no product descriptor.
     */
    private suspend fun startSession(data: ProtocolConnectionData, body: suspend (ConnectionHandler?) -> Unit): Nothing {
        val connectionData = data.connectionData
        val productInfo = data.productInfo
        val productDescriptor = ProductDescriptor.fromPlatformPrefix(productInfo.effectivePlatformPrefix)
            ?: throw UnableToConnectException.UndeterminedProductCodeException(productInfo)
        val protocol = data.protocol
        val pluginInfos = collectPluginInfos(protocol, productInfo)
        val sessionFactory = SessionFactory.getInstance()
        val sessionId = data.connectionData.sessionId
        val sessionKey = SessionFactory.SESSION_ID_KEY

        // The lifetime ends when this block exits, including by the cancellation that ends
        // awaitCancellation, and that runs closeSession.
        Lifetime.using { lifetime ->
            // the session is released when the lifetime terminates
            val handler = lifetime.bracketOrThrow(
                { openSession(sessionKey, data, sessionFactory, connectionData, protocol, productInfo, productDescriptor, pluginInfos) },
                { closeSession(sessionFactory, sessionId, sessionKey) }
            )
            // The inner withContext puts back every element of the caller's context, including its
            // dispatcher, so body runs with the caller's context, not on the IO dispatcher.
            val callerContext = coroutineContext
            withContext(Dispatchers.IO) {
                withContext(callerContext) {
                    body(handler)
                }
            }
            // Keeps the lifetime, and so the session, open after body returns until the coroutine
            // is cancelled.
            awaitCancellation()
        }
    }

    private fun openSession(
        sessionKey: Key<String>,
        data: ProtocolConnectionData,
        sessionFactory: SessionFactory,
        connectionData: CodeWithMeConnectionData,
        protocol: IProtocol,
        productInfo: SelfSignedCertificate.ProductInfo,
        productDescriptor: ProductDescriptor,
        pluginInfos: List<LicensedPlugin>
    ): ConnectionHandler {
        LOG.debug { "" }
        // The id is stored before the handler is looked up, and closeSession removes it again.
        application.putUserData(sessionKey, data.connectionData.sessionId)
        // The key passed to the factory lambda is ignored; the connection is built from the
        // captured arguments. The license server URL comes from a certificate extension and may be
        // null.
        return sessionFactory.getOrCreate(connectionData.sessionId) { _: String ->
            createConnection(
                protocol,
                productInfo,
                productDescriptor,
                pluginInfos,
                getCertExtensionValue(data.certificate, SelfSignedCertificate.flsUrlIdentifier.id)
            )
        }
    }

    /**
     * Undoes openSession by releasing the factory's session first and then removing the stored id.
     */
    private fun closeSession(sessionFactory: SessionFactory, sessionId: String, sessionKey: Key<String>) {
        sessionFactory.release(sessionId)
        application.removeUserData(sessionKey)
    }

    private fun createConnection(
        protocol: IProtocol,
        productInfo: SelfSignedCertificate.ProductInfo,
        productDescriptor: ProductDescriptor,
        pluginInfos: List<LicensedPlugin>,
        licenseServerUrl: String?
    ): ConnectionHandler {
        // Forces a disconnect if the local check reports invalid, or if the host's checkLicense
        // returns false. Because of short-circuiting, the host is asked only when isValid is true,
        // and the calling thread blocks until it answers.
        val onLicenseCheck: (Project, Boolean) -> Unit = { _, isValid ->
            if (!isValid || !runBlockingCancellable {
                    protocol.codeWithMeUnattendedHostControlModel.checkLicense.startSuspending(Unit)
                }) {
                DisconnectHelper.forceDisconnect()
            }
        }
        // Sends the facade as JSON to the host's licensingFacadeJson property.
        val onLicensingFacade: (Project, LicensingFacade) -> Unit = { _, facade ->
            protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson.set(facade.toJson())
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        val licensingFacade = ConnectionHandler.licensingFacadeFuture(ProjectManager.getInstance().defaultProject)

        // a CE host that has a plugin with this product code gets a host connection
        if (productInfo.isCE && productInfo.plugins.find { it.productCode == ProductDescriptor.PLUGIN.code } != null) {
            // Unlike the client connection, this one is built without the release date and host
            // stamp.
            return ProductHostConnection(
                productDescriptor,
                productInfo.releaseVersion,
                productInfo.name,
                pluginInfos,
                licenseServerUrl,
                licensingFacade,
                onLicenseCheck,
                onLicensingFacade,
                configDir
            )
        }
        // Used for every host that is not CE, or that is CE but has no plugin with the plugin
        // product code.
        return ProductClientConnection(
            productDescriptor,
            productInfo.releaseDate,
            productInfo.releaseVersion,
            productInfo.name,
            productInfo.hostStamp,
            pluginInfos,
            licenseServerUrl,
            licensingFacade,
            onLicenseCheck,
            onLicensingFacade,
            configDir
        )
    }

    /**
     * Maps each plugin listed in the product info to a LicensedPlugin, with its fields copied from
     * the host's product info.
     */
    private fun collectPluginInfos(protocol: IProtocol, productInfo: SelfSignedCertificate.ProductInfo): List<LicensedPlugin> {
        val allPluginInfo = productInfo.plugins.map { pi ->
            LOG.debug { pi.name }
            val pid = PluginId.getId(pi.id)
            LicensedPlugin.create(
                pi.name,
                pid,
                pi.productCode,
                pi.releaseDate,
                pi.releaseVersion,
                pi.optional,
                Producer {
                    // The host is asked each time the producer is invoked, and the calling thread
                    // blocks until it answers.
                    runBlockingCancellable {
                        protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(pid.idString)
                    }
                }
            )
        }
        LOG.debug { allPluginInfo.size.toString() }
        return allPluginInfo
    }
}
