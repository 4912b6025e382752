package app.chat

import android.app.Application
import android.content.Intent
import io.galretia.messenger.app.MessengerService
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The messenger service's starter, as StartFreshCoroutine calls it after a wipe. Of the object
 * only [dispatcher] (read first, as the object is loaded) and [start] stand in the tree.
 */
object ServiceHelper {
    /** The object's state flow; what else it carried is lost with the object. */
    @JvmField
    val dispatcher = MutableStateFlow<Any?>(null)

    /** Starts MessengerService, which polls for the account the vault holds and stops itself when it holds none. */
    @JvmStatic
    fun start(app: Application) {
        app.startForegroundService(Intent(app, MessengerService::class.java))
    }
}
