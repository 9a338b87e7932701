package delivery.cheguei.entregador

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import java.lang.ref.WeakReference

/**
 * Keeps the activity in front for NovoPedidoNotifier's dialogs, starts the notifier, and schedules
 * the background sync whenever a screen comes to the front (it returns at once without a session).
 * WorkManager initialises itself on demand through Configuration.Provider.
 */
class ChegueiEntregadorApp : Application(), Configuration.Provider {
    companion object {
        @Volatile
        var currentActivityRef: WeakReference<Activity>? = null
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
                BackgroundSyncScheduler.ensureScheduled(activity)
            }
            override fun onActivityPaused(activity: Activity) {
                if (currentActivityRef?.get() === activity) currentActivityRef = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        NovoPedidoNotifier.startIfNeeded(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
