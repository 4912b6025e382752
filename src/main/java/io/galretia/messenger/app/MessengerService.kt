package io.galretia.messenger.app

import app.R
import app.chat.CallManager
import app.chat.CallState
import app.chat.CallTimeoutTask
import app.chat.Card
import app.chat.CardDesigns
import app.chat.ChatSession
import app.chat.DrawOfferEvent
import app.chat.GameInvite
import app.chat.GameOverResult
import app.chat.GameRules
import app.chat.GameTurn
import app.chat.IndexedTask
import app.chat.Invite
import app.chat.Reminder
import app.chat.TitleChangedEvent
import app.chat.ringingCall
import app.chat.serviceStartJob
import app.chat.vaultRepository
import app.flow.ScreenContent
import app.messaging.RelayClient
import app.messaging.MessengerClient
import app.model.CallSignal
import app.model.threadIdFor
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The foreground service that keeps message delivery alive.
 *
 * It holds a quiet, ongoing "running" notification so the process stays up
 * while the app is in the background, and runs [pollLoop], which polls the
 * relay on a fixed cadence and posts message and reply-reminder notifications.
 */
class MessengerService : Service() {
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    /** The ChatSession this service's poll loop drives, built from the persisted vault. */
    private var activeSession: ChatSession? = null

    /** The call media kinds declared on the foreground service type. */
    private var callMedia = 0

    /**
     * The service's own sender-name cache for notifications, loaded from the
     * session's contacts and refreshed on a miss.
     */
    private var nameCache = mapOf<Long, String>()

    /**
     * Resolves the sender's name for a notification; falls back to a generic
     * label so a store hiccup never drops the notification. Public: the call-signal listener
     * (app.flow.ScreenContent kind 4) asks it for the caller's name.
     */
    fun senderName(contactId: Long, sc: ChatSession): String {
        nameCache[contactId]?.let { return it }
        runCatching {
            // Any miss rebuilds the whole cache from the session's contacts; if that read throws,
            // the previous cache stays. A blank display name falls back to the username.
            nameCache = sc.loadContacts().associate { it.userId to it.displayName.ifBlank { it.handle } }
        }
        // An id still absent after the reload gets the generic label, and every later lookup of
        // that id reloads again.
        return nameCache[contactId] ?: getString(R.string.notification_someone)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Re-creating an existing channel leaves the user's chosen importance in place, so this
        // runs on every create.
        val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Three channels: a minimal-importance ongoing one for the persistent
        // "running" note, a high-importance one for messages, and one for calls.
        mgr.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_MIN,
            ).apply {
                description = getString(R.string.notification_channel_description)
                // No launcher badge for the standing note; the messages channel shows one.
                setShowBadge(false)
            },
        )
        mgr.createNotificationChannel(
            NotificationChannel(
                MESSAGE_CHANNEL_ID,
                getString(R.string.notification_channel_messages),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply { setShowBadge(true) },
        )
        mgr.createNotificationChannel(
            NotificationChannel(
                CALL_CHANNEL_ID,
                getString(R.string.notification_channel_calls),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply { setBypassDnd(false) },
        )
    }

    override fun onDestroy() {
        // A service stopping mid-call tells the far end on a short-lived
        // thread, waiting up to two seconds so it goes out before teardown.
        CallManager.instance?.let { hub ->
            if (callInProgress()) {
                Log.i("fnmsg-call", "the app is going away during a call, telling the far end")
                // Guarded so a failure to start or join the thread never stops the rest of
                // teardown.
                runCatching {
                    val t = Thread(CallTimeoutTask(this, hub, 11))
                    t.start()
                    // The join bounds teardown at 2000 ms; if the task runs longer, onDestroy
                    // carries on while the thread keeps running.
                    t.join(2000)
                }
            }
        }
        job?.cancel()
        // The job is cancelled before its scope; both calls do nothing if onStartCommand never
        // ran.
        scope?.cancel()
        activeSession?.onCallSignal = null
        activeSession = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A call start/accept passes the media kinds so the foreground
        // service can declare the matching service types.
        if (intent != null && intent.hasExtra(EXTRA_CALL_MEDIA)) {
            // Kept across starts: a start without the extra leaves the last media kinds in place,
            // so a refresh during a call keeps the call types.
            callMedia = intent.getIntExtra(EXTRA_CALL_MEDIA, NO_CALL_MEDIA)
        }
        // A quiet standing notification, shown to satisfy foreground-service
        // rules. Tapping it brings the app to the front.
        val openApp = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val base = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.notification_title))
            .setContentText(getString(R.string.notification_text))
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentIntent(openApp)
            .build()
        // Foreground-service types are declared from API 34: remote messaging
        // always, plus microphone for an audio call and camera for a video call.
        if (Build.VERSION.SDK_INT >= 34) {
            val mediaKinds = callMedia
            val types = ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING or
                // The media value works as a threshold: 1 adds microphone, 2 adds microphone and
                // camera, so a video call also declares the microphone.
                if (mediaKinds >= CALL_MEDIA_AUDIO) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
            runCatching {
                startForeground(
                    FOREGROUND_NOTIFICATION_ID,
                    base,
                    if (mediaKinds >= CALL_MEDIA_VIDEO) types or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA else types,
                )
            }.onFailure { e ->
                // Fall back to the remote-messaging type alone.
                Log.w("fnmsg-call", "could not declare call media types: $e")
                startForeground(FOREGROUND_NOTIFICATION_ID, base, ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING)
            }
        } else {
            startForeground(FOREGROUND_NOTIFICATION_ID, base)
        }
        // Already polling; repeat starts just refresh the notification above.
        if (job?.isActive == true) return START_STICKY

        // A new scope is made only when no loop is active. IO because the loop does blocking store
        // and network calls.
        val s = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = s
        job = s.launch { serviceStartJob(this@MessengerService) }
        // STICKY: the system recreates the service after it kills it to reclaim
        // memory, so the polling keeps coming back.
        return START_STICKY
    }

    /**
     * The delivery loop: while the service is alive, keep polling the relay
     * so incoming messages are noticed. A missing credential or identity just
     * stops the service. Errors inside a cycle are logged and the next cycle
     * runs as usual.
     */
    internal suspend fun pollLoop() {
        // Any throw while loading the vault or building the session is treated like a missing
        // credential and stops the service. The credential is read only after an identity is
        // found.
        val sc = try {
            val repo = vaultRepository(applicationContext)
            val identity = repo.loadIdentity()
            val cred = if (identity != null) repo.loadCredential() else null
            if (cred != null && identity != null) {
                ChatSession(
                    username = cred.username,
                    selfId = cred.userId,
                    identity = identity,
                    store = repo,
                    api = RelayClient(cred.relayBaseUrl, cred.username, cred.appPassword).also { it.setIdentity(identity) },
                    directory = MessengerClient(cred.relayBaseUrl, cred.username, cred.appPassword),
                ).also {
                    it.onWipe = IndexedTask(1, this) as () -> Unit
                    it.attachmentDir = cacheDir
                }
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
        if (sc == null) {
            stopSelf()
            return
        }
        activeSession = sc
        // Set after activeSession is assigned, so onDestroy, which clears it, can reach this
        // session.
        sc.onCallSignal = ScreenContent(this, 4, sc) as (Long, CallSignal, Long) -> Unit
        while (true) {
            val cycleStart = System.currentTimeMillis()
            // While a call is in progress the relay is not held open, so the
            // call's signaling is picked up at a faster cadence.
            val activeCall = callInProgress()
            val waitSeconds = if (activeCall) 0 else BACKGROUND_WAIT_SECONDS
            val fetched = runCatching {
                sc.runIdleCycle(waitSeconds)
            }
            // A failed cycle counts as touching no threads; pending and snoozed threads and any
            // queued notice are still posted.
            val touched = fetched.getOrElse { emptySet() }
            val cycleMs = System.currentTimeMillis() - cycleStart
            Log.i(
                "fnmsg-poll",
                "cycle ${cycleMs}ms held=${waitSeconds}s call=$activeCall touched=${touched.size} " +
                    fetched.fold({ "ok" }) { "failed=${it::class.simpleName}" },
            )
            // Both notices are taken and cleared every cycle, so each is posted at most once, and
            // a notice not chosen for this cycle's reminder is dropped.
            val threadNotice = sc.singleNotice
            sc.singleNotice = null
            val eventNotice = sc.gameNotice
            sc.gameNotice = null
            // A failure reading snoozed threads counts as none snoozed, so the cycle still
            // notifies.
            val snoozedThreadIds = runCatching { ChatSession.snoozedThreadIds(sc) }.getOrDefault(emptySet())
            val withPending = touched.union(sc.changedThreads)
            val recovered = withPending.union(snoozedThreadIds)
            // The single notice is only shown when it describes exactly the
            // threads being notified.
            val reminder = if (recovered.isNotEmpty()) {
                // The count covers touched, pending and snoozed threads together. The notice
                // survives only when snoozed threads add nothing: touched {7}, pending {}, snoozed
                // {9} gives a count of 2 and no notice, so the generic plural text is used.
                Reminder(recovered.size, if (recovered == withPending) threadNotice else null)
            } else if (eventNotice != null) {
                // Reached only when no thread is due at all; an event notice then counts as one
                // thread and keeps its descriptive text. A notice's timestamp (Timed) is its
                // sender's id.
                if (snoozedThreadIds.contains(threadIdFor(eventNotice.timestamp))) null else Reminder(1, eventNotice)
            } else {
                null
            }
            reminder?.let { current ->
                val (threads, notice) = current
                // Respect the in-app notification preferences (the Settings
                // toggles), not just an OS-level permission.
                val prefs = getSharedPreferences("notification-settings", 0)
                val res = resources
                if (prefs.getBoolean("enabled", true) &&
                    prefs.getBoolean("newMessages", true)
                ) {
                    // Request code 1 keeps this PendingIntent apart from the standing note's (0)
                    // and the reminder's (4), since all three wrap the same Intent.
                    val openIntent = PendingIntent.getActivity(
                        this,
                        1,
                        Intent(this, MainActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                    // A single notice gets a descriptive text when previews
                    // are enabled; everything else gets a generic label.
                    val preview = if (notice != null && threads == 1) {
                        // Previews default to off; without them a single notice reads "New
                        // message" and no sender lookup is made.
                        val sender = if (prefs.getBoolean("showPreviews", false)) {
                            runCatching { senderName(notice.timestamp, sc) }.getOrNull()
                        } else {
                            null
                        }
                        val scheduledDate = (notice as? Card)
                            ?.opensAtMillis?.let { CardDesigns.formatDate(it) }
                        var text = "New message"
                        if (prefs.getBoolean("showPreviews", false)) {
                            val hint = sender?.takeUnless { it.isBlank() }
                            text = when (notice) {
                                is Card -> if (hint != null) {
                                    if (scheduledDate != null) {
                                        "$hint sent you a card to open on $scheduledDate"
                                    } else {
                                        "$hint sent you a card"
                                    }
                                } else {
                                    text
                                }
                                is Invite -> if (hint != null) {
                                    "$hint invited you: ${notice.title}"
                                } else {
                                    text
                                }
                                is TitleChangedEvent ->
                                    notice.title + if (notice.cancelled) " was cancelled" else " changed"
                                is GameInvite -> if (hint != null) {
                                    "$hint invited you to play " +
                                        GameRules.gameName(notice.type).lowercase(Locale.ROOT)
                                } else {
                                    text
                                }
                                is GameTurn -> {
                                    val game = GameRules.gameName(notice.type).lowercase(Locale.ROOT)
                                    "Your move: " + game + (hint?.let { " with $it" } ?: "")
                                }
                                is GameOverResult -> {
                                    val game = GameRules.gameName(notice.type)
                                    game + (hint?.let { " with $it" } ?: "") + ": " + notice.result
                                }
                                is DrawOfferEvent -> if (hint != null) {
                                    "$hint offers a draw: " + GameRules.gameName(notice.type)
                                } else {
                                    text
                                }
                                // Timed is not sealed; any other notice keeps the generic text.
                                else -> text
                            }
                        }
                        text
                    } else {
                        prefs.getBoolean("showPreviews", false)
                        if (threads == 1) {
                            res.getString(R.string.notification_new_message)
                        } else {
                            res.getString(R.string.notification_new_messages, threads)
                        }
                    }
                    // A game turn or draw offer arrives quietly at low priority;
                    // everything else alerts at high priority.
                    val silent = threads == 1 && (notice is GameTurn || notice is DrawOfferEvent)
                    // One fixed ID, so each cycle's post replaces the previous message
                    // notification instead of stacking; the thread count goes on it as its number.
                    postNotification(
                        MESSAGE_NOTIFICATION_ID,
                        preview,
                        if (silent) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_HIGH,
                        openIntent,
                        threads,
                        silent,
                    )
                }
            }
            synchronized(sc.pendingSeen) {
                sc.pendingSeen.toList()
                sc.pendingSeen.clear()
            }
            // Due "remind me to reply" entries: each is cleared from the store
            // and announced with one quiet notification.
            val dueReminders = runCatching {
                val now = System.currentTimeMillis()
                // No stored record means nothing is due; a read or parse failure also yields no
                // reminders this cycle.
                val root = sc.store.readRecord("reply-reminder")
                if (root == null) {
                    emptyMap()
                } else {
                    // An entry is due once its stored time (ms) has passed; a missing or
                    // non-positive time is never due.
                    root.keys().asSequence().mapNotNull { key ->
                        val at = root.optLong(key)
                        if (at in 1..now) key to at else null
                    }.toMap()
                }
            }.getOrDefault(emptyMap())
            if (dueReminders.isNotEmpty()) {
                // Due entries are cleared before the preference check, so a reminder that falls
                // due while notifications are off is used up, not held for later.
                for (key in dueReminders.keys) {
                    runCatching { sc.store.setReplyReminder(0L, key) }
                }
                val openIntent = PendingIntent.getActivity(
                    this,
                    4,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                val prefs = getSharedPreferences("notification-settings", 0)
                val res = resources
                if (prefs.getBoolean("enabled", true) &&
                    prefs.getBoolean("newMessages", true)
                ) {
                    // A single "user:<id>" key names the contact when previews are on.
                    val name = dueReminders.keys.singleOrNull()
                        ?.removePrefix("user:")
                        ?.takeIf { id -> id.all { it.isDigit() } }
                        ?.toLongOrNull()
                        ?.let { id -> runCatching { senderName(id, sc) }.getOrNull() }
                    val count = dueReminders.size
                    // The name is used only with previews on and exactly one due entry: a key
                    // "user:42" looks up contact 42, while any other key falls back to the generic
                    // single text.
                    val text = if (prefs.getBoolean("showPreviews", false) && count == 1 && name != null &&
                        !name.isBlank()
                    ) {
                        res.getString(R.string.notification_reply_reminder_from, name)
                    } else if (count == 1) {
                        res.getString(R.string.notification_reply_reminder)
                    } else {
                        res.getString(R.string.notification_reply_reminders, count)
                    }
                    // Its own ID, so reminders and message notifications each replace only their
                    // own kind.
                    postNotification(REMINDER_NOTIFICATION_ID, text, NotificationCompat.PRIORITY_DEFAULT, openIntent)
                }
            }
            // A ring left unanswered for too long is dropped along with its notification.
            val now = System.currentTimeMillis()
            val ring = ringingCall
            // Checked once per cycle, so a ring is dropped at the first cycle end after 45 s, not
            // exactly at 45 s.
            if (ring != null && now - ring.at > RING_TIMEOUT_MS) {
                // Cleared before the cancel, so the ring is dropped even if cancelling its
                // notification throws.
                ringingCall = null
                runCatching { NotificationManagerCompat.from(this).cancel(CALL_NOTIFICATION_ID) }
            }
            // In a call, each cycle is a zero-second fetch plus 1000 ms. When idle, a fetch held
            // the full 20 s starts the next cycle at once, while one returning under 2000 ms waits
            // 500 ms, a quarter of the floor.
            if (activeCall) {
                // In a call: a short pause between fast cycles.
                delay(1000)
            } else if (System.currentTimeMillis() - cycleStart < IDLE_CYCLE_FLOOR_MS) {
                // A cycle far shorter than the held wait means the relay
                // errored instead of holding the fetch; the pause keeps a fast
                // error from spinning unthrottled.
                delay(IDLE_CYCLE_FLOOR_MS / 4)
            }
        }
    }

    /** Posts one Galretia notification on the messages channel with an app-launch content intent. */
    private fun postNotification(
        id: Int,
        text: String,
        priority: Int,
        contentIntent: PendingIntent,
        number: Int = 0,
        silent: Boolean = false,
    ) {
        val builder = NotificationCompat.Builder(this, MESSAGE_CHANNEL_ID)
            .setContentTitle("Galretia")
            .setContentText(text)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setPriority(priority)
            .setSilent(silent)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        // Only positive counts are set, so reminders, which pass none, show no number.
        if (number > 0) {
            builder.setNumber(number)
        }
        // Public visibility shows the full text on the lock screen; sender names appear in it only
        // when previews are on.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        val notification = builder.build()
        // Posting failures are swallowed so a notification error never ends the poll loop.
        runCatching {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        }
    }

    companion object {
        /** The call-media value meaning no call is in progress. */
        const val NO_CALL_MEDIA = 0

        private const val CHANNEL_ID = "galretia.ongoing"
        private const val MESSAGE_CHANNEL_ID = "galretia.messages"
        private const val CALL_CHANNEL_ID = "galretia.calls"

        /**
         * Distinct IDs, so each kind replaces only its own notification; the loop cancels an
         * expired ring by CALL_NOTIFICATION_ID.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val MESSAGE_NOTIFICATION_ID = 2
        private const val CALL_NOTIFICATION_ID = 3
        private const val REMINDER_NOTIFICATION_ID = 5

        private const val EXTRA_CALL_MEDIA = "io.galretia.messenger.CALL_MEDIA"
        /**
         * Ordered so the >= checks treat video as including audio; NO_CALL_MEDIA (0) is below both
         * and declares neither.
         */
        private const val CALL_MEDIA_AUDIO = 1
        private const val CALL_MEDIA_VIDEO = 2
        /**
         * In seconds, unlike the millisecond floor below: a fetch held 20 s is far above the 2000
         * ms floor, so only short cycles get the pause.
         */
        private const val BACKGROUND_WAIT_SECONDS = 20

        /** How long a ring may stay unanswered before it is dropped. */
        private const val RING_TIMEOUT_MS = 45_000L

        /** The idle path sleeps only when a cycle returned faster than this. */
        private const val IDLE_CYCLE_FLOOR_MS = 2_000L

        /** Whether the call hub reports a call that is ringing or connected. */
        private fun callInProgress(): Boolean = when (CallManager.instance?.state) {
            // Ringing in either direction, connecting and connected all count; any other state, or
            // no hub instance, counts as no call.
            CallState.DIALLING, CallState.RINGING, CallState.CONNECTING, CallState.ACTIVE -> true
            else -> false
        }
    }
}
