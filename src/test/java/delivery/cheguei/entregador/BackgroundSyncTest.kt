package delivery.cheguei.entregador

import android.app.Notification
import android.app.NotificationManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BackgroundSyncTest : StandInTest() {
    private val wm get() = WorkManager.getInstance(app) as WorkManagerImpl
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private fun posted() = shadowOf(nm).allNotifications
    private fun titles() = posted().map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }.toSet()
    private fun scheduled() = wm.getWorkInfosForUniqueWork("cheguei_background_sync").get()

    /** Builds the worker through WorkManager's configured factory, as WorkManager does, and runs doWork. */
    private fun runWorker(id: UUID = UUID.randomUUID()): ListenableWorker.Result {
        nm.cancelAll()
        val c = wm.configuration
        val t = wm.workTaskExecutor
        val p = WorkerParameters(id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, c.executor, t, c.workerFactory,
            WorkProgressUpdater(wm.workDatabase, t), WorkForegroundUpdater(wm.workDatabase, wm.processor, t))
        val worker = c.workerFactory.createWorkerWithDefaultFallback(app, BackgroundSyncWorker::class.java.name, p) as CoroutineWorker
        return runBlocking { worker.doWork() }
    }

    @Test
    fun resumedScreenSchedulesPeriodicSyncWhoseWorkerNotifies() {
        // WorkManager outlives a test in this sandbox: start from no unique work.
        wm.cancelUniqueWork("cheguei_background_sync").result.get()
        wm.pruneWork().result.get()
        launch(LoginActivity::class.java)
        assertTrue(scheduled().isEmpty())

        signIn()
        launch(SuporteActivity::class.java)
        val info = scheduled().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        val spec = CompletableFuture.supplyAsync { wm.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!! }.get()
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
        assertEquals(15 * 60_000L, spec.intervalDuration)

        // Chat read: a panel and a chat notification posted in the same millisecond share an id.
        server.state.messages.forEach { it.lida = true }
        assertEquals(ListenableWorker.Result.success(), runWorker(info.id))
        assertEquals(setOf("2 novos pedidos", "Nova mensagem do painel"), titles())
        assertTrue(NovoPedidoNotifier.temNovoPedido(app))
        assertTrue(NovoPedidoNotifier.temNovaMensagemMaster(app))
    }

    @Test
    fun workerNeedsTokenNotifiesNewIdsAndRisingCountsOnly() {
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(posted().isEmpty())
        assertFalse(prefs.contains("pedidos_notificados_ids"))

        signIn()
        runWorker()
        val s = server.state
        val novo = s.addAvailableOrder(lojaIdu = 103)
        val chat = s.messages.filter { it.remetente == "loja" && !it.lida }
        chat[0].lida = true
        s.notifications.first { it.id == 2 }.lida = true
        runWorker()
        val n = posted().single()
        assertEquals("Novo pedido", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Farmácia Vida\nPedido #${novo.idpedido}", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        s.notifications += standin.Notification(99, 1, "Nova mensagem do estabelecimento", "Burger do Porto enviou uma mensagem.", LocalDateTime.now(), null)
        runWorker()
        assertTrue(posted().isEmpty())

        // /api failing for the chat count: the worker falls back to /api_entregadores.
        System.setProperty("cheguei.sync.api.url", "${server.baseUrl}/fora")
        chat[0].lida = false
        runWorker()
        assertEquals(setOf("Nova conversa no chat"), titles())
        server.pointAppHere()
        s.notifications.first { it.id == 2 }.lida = false
        runWorker()
        assertEquals(setOf("Nova mensagem do painel"), titles())
    }
}
