package app.chat

/** A chat exported as text (ChatEventHandler 3 writes its [content] to the file the user picked). */
class ExportFile(@JvmField val content: String)
