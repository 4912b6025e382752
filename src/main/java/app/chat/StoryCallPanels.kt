@file:JvmMultifileClass
@file:JvmName("CallPanels")

package app.chat

import app.messaging.Buddy

// Part of the CallPanels facade: a contact's name for the mentions (MultiTask 1), the stories area.

/** The contact [userId]'s display name among [buddies], else its handle, else the id itself. */
fun getBuddyName(userId: Long, buddies: List<*>): String {
    val buddy = buddies.firstOrNull { (it as Buddy).userId == userId } as Buddy?
    return buddy?.displayName?.ifBlank { null } ?: buddy?.handle ?: userId.toString()
}
