// Stand-in for the host platform: the protocol's drag-and-drop requests of the project view, run on the backend.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdserver.clipboard.RemoteFileAddress

sealed class AbstractRdProjectViewDndAction

data class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction()

data class DndFileFromClientFsToBackend(val files: List<RemoteFileAddress>, val targetId: Int, val actionType: RdDndActionType,
                                        val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

data class DndFileFromBackendToClientFs(val ids: List<Int>, val actionType: RdDndActionType, val orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction()
