package delivery.cheguei.entregador

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * The courier's foreground service; the login screen makes sure it is not running.
 */
class EntregadorForegroundService : Service() {
    companion object {
        fun stop(context: Context) {
            context.stopService(Intent(context, EntregadorForegroundService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
