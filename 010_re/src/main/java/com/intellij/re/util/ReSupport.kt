package com.intellij.re.util

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.re.msg.ReBundle

/** Whether reverse engineering of this framework supports the database type (see [isReSupported]). */
fun OrmFramework.isReSupported(dbType: DbType): Boolean = isReSupported(this, dbType)

/** Shows a notification of the reverse-engineering group. */
@JvmOverloads
fun showReGroupNotification(project: Project, content: String, type: NotificationType = NotificationType.INFORMATION) {
    // The group id comes first. The notification's title is the group's display name from
    // ReBundle, whatever the content.
    Notification(RE_NOTIFICATION_GROUP, ReBundle.message("notification.group.re"), content, type).notify(project)
}

const val RE_NOTIFICATION_GROUP = "Reverse Engineering"
