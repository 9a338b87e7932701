/*
 * Schedules the background sync worker as one periodic job that runs every 15 minutes on a
 * connected network, but only when a non-blank token is stored in the preferences file the worker
 * also reads.
 */
package delivery.cheguei.entregador

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object BackgroundSyncScheduler {
    private const val UNIQUE_WORK_NAME = "cheguei_background_sync"

    fun ensureScheduled(context: Context) {
        val prefs = context.getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)?.trim().orEmpty()
        // Without a token the worker would do nothing, so nothing is enqueued and any job already
        // scheduled is left untouched.
        if (token.isBlank()) return

        val request = PeriodicWorkRequestBuilder<BackgroundSyncWorker>(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // Using one unique name with the UPDATE policy keeps a single job, so repeated calls
        // change that job's request instead of adding another.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }
}
