package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.galretia.messenger.app.MainActivity
import kotlinx.coroutines.delay

/**
 * Runs while the app lock shows (MainScreenContent's LaunchedEffect): every time the activity is
 * resumed, it waits out a lockout still stored in lock's preferences and then asks for the unlock
 * again, since a prompt closed by going to the background or by a lockout does not come back by
 * itself. A success clears locked (UnlockedAction), which leaves the branch and cancels this.
 */
suspend fun promptWhileLocked(lock: AppLockManager, activity: MainActivity, locked: MutableState<Boolean>) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val lockedUntil = lock.prefs.getLong("lockedUntil", 0L)
        val wait = lockedUntil - System.currentTimeMillis()
        if (wait > 0) delay(wait)
        // The failure text is dropped, as at the first prompt.
        lock.authenticate(activity, UnlockedAction(lock, locked, 1)) { }
    }
}
