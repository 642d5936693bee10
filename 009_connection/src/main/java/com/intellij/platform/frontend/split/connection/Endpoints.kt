package com.intellij.platform.frontend.split.connection

import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** The connection running for a link: the connection info it follows and the job that runs it. */
class LinkEndpoint(val flow: MutableStateFlow<ThinClientConnectionInfoProvider>, val job: Job)

/** A frontend endpoint of a connection. */
interface ThinClientEndpoint

/** The host of a project view. */
interface ProjectViewHost
