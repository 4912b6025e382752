package app.model

/** The thread id of the direct conversation with [userId], as WireCodec2.userKey builds it. */
fun threadIdFor(userId: Long): String = WireCodec2.userKey(userId)
