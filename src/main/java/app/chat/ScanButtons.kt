@file:JvmMultifileClass
@file:JvmName("ActionButton")

package app.chat

/**
 * The address a scanned code holds (ScanCodeHandler): the one a hello link carries, else the code
 * itself when it is an address ("fnid:…@domain"); null when it holds neither.
 */
fun parseScannedEmail(raw: String): String? = LinkParser.parseInviteLink(raw) ?: LinkParser.normalizeEmail(raw.trim())
