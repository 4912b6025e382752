/*
 * Helpers for calendar events, update checks, a bundled site directory, display formatting and
 * image preparation. Events become either millisecond spans or localized text, and timed and
 * all-day events follow separate paths in both. The directory JSON is parsed into categories and
 * sites and cached in HostRuleIndex.shared after the first load. Images pass through a bounds-only
 * decode, a power-of-two sampled decode and EXIF orientation correction, then a ladder of JPEG
 * size and quality attempts until the output fits the upload limit.
 */
@file:JvmName("BridgeSupport")

package app.chat

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.messaging.Release
import app.messaging.Sky
import app.messaging.truncate
import app.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.max

private const val MAX_SITE_NAME_CHARS = 120
private const val MAX_SITE_DESCRIPTION_CHARS = 300
private const val MIN_IMAGE_PIXELS = 2048
private const val MAX_IMAGE_PIXELS = 4096
private const val MAX_UPLOAD_BYTES = 9 * 1024 * 1024

/**
 * Timed events are in epoch seconds and become milliseconds, and the time zone is kept only if
 * ZoneId accepts it. All-day events use a UTC-midnight start and an exclusive end, with the day
 * count clamped to 1..366: days=3 ends at midnight three days later, 0 or null becomes 1, and 500
 * becomes 366.
 */
internal fun eventToRange(event: Event): CalendarSpan? {
    val start = event.start
    if (start != null) {
        // An end earlier than the start is dropped rather than producing a negative span.
        val end = event.end?.takeIf { it >= start }
        return CalendarSpan(
            start * 1000,
            end?.times(1000),
            event.tz?.takeIf { runCatching { ZoneId.of(it) }.isSuccess },
            false,
        )
    }
    val dayText = event.day ?: return null
    val date = runCatching { LocalDate.parse(dayText) }.getOrNull() ?: return null
    val span = (event.days ?: 1).coerceIn(1, 366).toLong()
    val startMs = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val endMs = date.plusDays(span).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    return CalendarSpan(startMs, endMs, null, true)
}

/**
 * Returns null without a network call when there is no feed or an automatic check falls inside the
 * throttle window. A user-triggered check always fetches.
 */
internal suspend fun checkForUpdate(context: Context, feedUrl: String?, fromUserAction: Boolean): Release? {
    if (feedUrl == null || feedUrl.isBlank()) return null

    val prefs = context.getSharedPreferences("app-update", Context.MODE_PRIVATE)
    if (!fromUserAction) {
        // A missing timestamp reads as 0, so the first automatic check always proceeds.
        val last = prefs.getLong("last-checked-at", 0L)
        // At most one automatic check every six hours.
        if (System.currentTimeMillis() - last <= 6 * 60 * 60 * 1000L) return null
    }

    // If the package lookup fails, the version is reported as 0.
    val current = runCatching {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
    }.getOrDefault(0)

    val latest = withContext(Dispatchers.IO, FetchUpdateCall(feedUrl, current, null) as suspend CoroutineScope.() -> Release?)
    // The timestamp is written only after the fetch returns, so a fetch that throws does not start
    // a new throttle window.
    prefs.edit().putLong("last-checked-at", System.currentTimeMillis()).apply()
    return latest
}

/**
 * Parses a JSON string into a [HostRuleIndex].
 *
 * @param json The JSON string to parse.
 * @return The parsed [HostRuleIndex].
 * @throws IllegalArgumentException if the file version is not 1.
 */
internal fun parseDirectory(json: String): HostRuleIndex {
    val root = JSONObject(json)
    // A missing "v" reads as 0 and fails here, like any version other than 1.
    require(root.optInt("v") == 1) { "directory file version ${root.opt("v")}, this build reads 1" }

    val categoriesJson = root.optJSONArray("cats")
    // Entries that are not objects, or have an empty id or blank name, are skipped. A missing
    // parent becomes an empty string through optString.
    val categories = (0 until (categoriesJson?.length() ?: 0)).mapNotNull { index ->
        val category = categoriesJson?.optJSONObject(index) ?: return@mapNotNull null
        val id = category.optString("id").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        val name = category.optString("name").trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        Category(id, name, category.optString("parent"))
    }
    // Only these ids are accepted as site tags below.
    val categoryIds = categories.mapTo(mutableSetOf()) { it.categoryId }

    val sitesJson = root.optJSONArray("sites")
    val sites = (0 until (sitesJson?.length() ?: 0)).mapNotNull { index ->
        val site = sitesJson?.optJSONObject(index) ?: return@mapNotNull null
        // A title must be an actual JSON string, so a number is rejected here instead of being
        // turned into text.
        val name = (site.opt("t") as? String)?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        val url = (site.opt("u") as? String)?.trim() ?: return@mapNotNull null
        // Only http or https URLs with a host are kept, as checked by isHttpUrl.
        if (!isHttpUrl(url)) return@mapNotNull null

        val tagsJson = site.optJSONArray("c")
        // Non-string tags and unknown category ids are dropped, and duplicates are removed with
        // their first order kept.
        val tags = (0 until (tagsJson?.length() ?: 0)).mapNotNull { tagIndex ->
            tagsJson?.opt(tagIndex) as? String
        }.filter { it in categoryIds }.distinct()

        // The name is cut to 120 characters and the description to 300. A blank or non-string
        // description becomes null.
        Site(
            truncate(MAX_SITE_NAME_CHARS, name),
            url,
            (site.opt("d") as? String)?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.let { truncate(MAX_SITE_DESCRIPTION_CHARS, it) },
            tags,
        )
    }

    // Read but not kept.
    root.optString("made")
    root.optString("from")

    // A blank or missing note becomes a null name.
    return HostRuleIndex(
        name = (root.opt("note") as? String)?.trim()?.takeIf { it.isNotEmpty() },
        rules = ArrayList(categories),
        hosts = ArrayList(sites),
    )
}

/**
 * Loads the bundled directory once and caches it.
 */
internal fun loadDirectory(application: Application): HostRuleIndex {
    HostRuleIndex.shared?.let { return it }
    // The second check inside the lock stops two threads from both parsing. If parsing throws,
    // shared stays null and the next call tries again.
    synchronized(HostRuleIndex) {
        HostRuleIndex.shared?.let { return it }
        val json = application.assets.open("directory/directory-v1.json")
            .use { stream -> stream.readBytes().toString(Charsets.UTF_8) }
        return parseDirectory(json).also { HostRuleIndex.shared = it }
    }
}

/**
 * Any parse failure returns the input unchanged.
 */
fun formatDate(date: String, locale: Locale): String = runCatching {
    LocalDate.parse(date).format(
        DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale),
    )
}.getOrDefault(date)

/**
 * Uses the default locale, and an unparseable date is returned as it was given.
 */
fun dayOfWeekShort(date: String): String {
    val locale = Locale.getDefault()
    return runCatching {
        LocalDate.parse(date).dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
    }.getOrDefault(date)
}

/**
 * Falls back to the whole string when URI parsing throws or yields no host.
 */
fun hostOf(url: String): String = runCatching { URI(url).host }.getOrNull() ?: url

/**
 * Fahrenheit is rounded half up: 20 gives 68°, and 1 gives 33.8, shown as 34°.
 */
fun formatTemperature(temperatureC: Int, fahrenheit: Boolean): String = if (fahrenheit) {
    "${Math.round(temperatureC * 9.0 / 5.0 + 32.0)}°"
} else {
    "$temperatureC°"
}

fun formatTemperatureUnit(temperatureC: Int, fahrenheit: Boolean): String = if (fahrenheit) {
    "${Math.round(temperatureC * 9.0 / 5.0 + 32.0)}°F"
} else {
    "$temperatureC°C"
}

fun conditionLabel(condition: Sky?): String? = when (condition) {
    Sky.CLEAR -> "Clear"
    Sky.PARTLY_CLOUDY -> "Partly cloudy"
    Sky.CLOUDY -> "Cloudy"
    Sky.FOG -> "Fog"
    Sky.DRIZZLE -> "Drizzle"
    Sky.RAIN -> "Rain"
    Sky.SNOW -> "Snow"
    Sky.STORMS -> "Storms"
    null -> null
}

/**
 * Returns an empty string when there is neither a start nor a valid day.
 */
fun describeEvent(event: Event): String {
    val zone = ZoneId.systemDefault()
    val locale = Locale.getDefault()
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale)
    val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)

    val start = event.start
    if (start == null) {
        val dayText = event.day ?: return ""
        val date = runCatching { LocalDate.parse(dayText) }.getOrNull() ?: return ""
        // Unlike eventToRange, the last day shown is inclusive: days=3 prints the start date and
        // the date two days later.
        val days = (event.days ?: 1).coerceIn(1, 366)
        return if (days == 1) {
            "${date.format(dateFormatter)}, all day"
        } else {
            val end = date.plusDays(days - 1L)
            "${date.format(dateFormatter)} to ${end.format(dateFormatter)}, all day"
        }
    }

    val startAt = Instant.ofEpochSecond(start).atZone(zone)
    var text = "${startAt.format(dateFormatter)}, ${startAt.format(timeFormatter)}"
    val end = event.end
    // An end before the start is left out. An end on the same local date in the system zone shows
    // only its time.
    if (end != null && end >= start) {
        val endAt = Instant.ofEpochSecond(end).atZone(zone)
        text = if (endAt.toLocalDate() == startAt.toLocalDate()) {
            "$text to ${endAt.format(timeFormatter)}"
        } else {
            "$text to ${endAt.format(dateFormatter)}, ${endAt.format(timeFormatter)}"
        }
    }
    return text
}

internal fun isHttpUrl(value: String): Boolean {
    val uri = runCatching { URI(value) }.getOrNull() ?: return false
    val scheme = uri.scheme?.lowercase(Locale.ROOT)
    // The scheme is compared without case, and a URI without a host, such as one whose host has
    // characters URI rejects, fails.
    return (scheme == "https" || scheme == "http") && !uri.host.isNullOrBlank()
}

fun compressImage(bytes: ByteArray, highRes: Boolean): PreparedImage? {
    // The high-resolution path starts at 4096 px and quality 95. The normal path starts at 2048 px
    // and quality 80.
    val maxPx = if (highRes) MAX_IMAGE_PIXELS else MIN_IMAGE_PIXELS
    val baseQuality = if (highRes) 95 else 80

    val bounds = BitmapFactory.Options()
    bounds.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
    // An undecodable header gives zero sizes, and the method returns null.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

    val decoded = decodeSampled(bytes, bounds, maxPx) ?: return null
    val source = applyExifRotation(bytes, decoded)

    // For highRes the ladder is 4096@95, 4096@70, 2048@70, 1600@60, then 1024@50. Each step is
    // tried in order until one fits.
    val attempts = listOf(
        maxPx to baseQuality,
        maxPx to 70,
        minOf(maxPx, 2048) to 70,
        1600 to 60,
        1024 to 50,
    )

    // If no attempt fits the limit, the last and smallest encoding is returned even though it is
    // over MAX_UPLOAD_BYTES.
    var last: PreparedImage? = null
    for ((px, quality) in attempts) {
        val scaled = scaleDown(source, px)
        val stream = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        val out = stream.toByteArray()
        last = PreparedImage(out, scaled.width, scaled.height)
        // scaleDown returns the source itself when no shrinking is needed, so only a newly created
        // bitmap is recycled here. PreparedImage keeps bytes and sizes, not the bitmap.
        if (scaled != source) scaled.recycle()
        if (out.size <= MAX_UPLOAD_BYTES) {
            source.recycle()
            return last
        }
    }
    source.recycle()
    return last
}

internal fun decodeSampled(bytes: ByteArray, bounds: BitmapFactory.Options, maxPx: Int): Bitmap? {
    var sample = 1
    // Doubles the sample until the longest side is at most twice maxPx. For example, 12000 px with
    // maxPx 2048 goes 12000 to 6000 to 3000, giving sample 4.
    while (max(bounds.outWidth, bounds.outHeight) / sample > maxPx * 2) sample *= 2
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
}

/**
 * Keeps the aspect ratio: 3000x2000 scaled to 1600 uses factor 0.533 and gives 1600x1066. Each
 * side is at least 1 pixel.
 */
private fun scaleDown(source: Bitmap, targetPx: Int): Bitmap {
    val longest = max(source.width, source.height)
    if (longest <= targetPx) return source
    val factor = targetPx.toDouble() / longest
    val w = max(1, (source.width * factor).toInt())
    val h = max(1, (source.height * factor).toInt())
    return Bitmap.createScaledBitmap(source, w, h, true)
}

internal fun applyExifRotation(bytes: ByteArray, bitmap: Bitmap): Bitmap {
    // A missing or non-numeric tag reads as 1 (normal).
    val orientation = runCatching {
        ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
    }.getOrDefault(1)

    val matrix = Matrix()
    // Orientation values 2 to 8 map to mirrors and rotations. In the combined cases the mirror is
    // applied after the rotation.
    when (orientation) {
        2 -> matrix.postScale(-1f, 1f)
        3 -> matrix.postRotate(180f)
        4 -> matrix.postScale(1f, -1f)
        5 -> {
            matrix.postRotate(90f)
            matrix.postScale(-1f, 1f)
        }
        6 -> matrix.postRotate(90f)
        7 -> {
            matrix.postRotate(270f)
            matrix.postScale(-1f, 1f)
        }
        8 -> matrix.postRotate(270f)
        else -> return bitmap
    }

    // If building the transformed bitmap fails, the original is returned without rotation.
    val rotated = runCatching {
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }.getOrNull() ?: return bitmap
    // The input bitmap is recycled when a new one replaces it, so callers must use only the
    // returned bitmap.
    if (rotated != bitmap) bitmap.recycle()
    return rotated
}

/**
 * Prepares a bitmap for display: the longest side is sampled to at most 4096 px and the EXIF
 * orientation is corrected, with no JPEG re-encoding.
 */
fun decodeBitmap(bytes: ByteArray): Bitmap? {
    if (bytes.isEmpty()) return null
    val bounds = BitmapFactory.Options()
    bounds.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    val decoded = decodeSampled(bytes, bounds, MIN_IMAGE_PIXELS) ?: return null
    return applyExifRotation(bytes, decoded)
}
