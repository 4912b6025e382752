package app.messaging

/** [text] cut to at most [max] grapheme clusters, as FeedParser.truncate does it. */
fun truncate(max: Int, text: String): String = FeedParser.truncate(max, text)
