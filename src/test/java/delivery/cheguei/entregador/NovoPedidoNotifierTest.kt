package delivery.cheguei.entregador

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

class NovoPedidoNotifierTest : StandInTest() {
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private fun posted() = shadowOf(nm).allNotifications
    private fun titles() = posted().map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }.toSet()
    /**
     * Reads Api's static OkHttp client through reflection so tick can tell, from its dispatcher,
     * when no request is running or queued.
     */
    private val calls = (Api::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient).dispatcher

    /** Runs the watch's tick due after [s] seconds and waits until every reply is handled. */
    private fun tick(s: Long = 15) {
        // Cleared before the tick, so an empty posted() afterwards means this tick posted nothing.
        nm.cancelAll()
        // Advances the looper clock by s seconds and runs every task that falls due; tick(0) runs
        // only the work already due right after startIfNeeded.
        ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS)
        waitUntil("replies") { calls.runningCallsCount() + calls.queuedCallsCount() == 0 }
        // A reply can post its callback just as the call count reaches zero, so one more idle runs
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getShownDialogs keeps every dialog shown during the test, so these counts add up across
     * ticks.
     */
    private fun novoPedidoDialogs() = ShadowDialog.getShownDialogs()
        .filter { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == "Novo pedido!" }

    @Test
    fun newOrderPostsNotificationAndDialogOpeningAvailableTabOnce() {
        signIn()
        launch(SuporteActivity::class.java)
        NovoPedidoNotifier.startIfNeeded(app)
        tick(0)
        assertTrue(titles().contains("2 novos pedidos"))
        assertTrue(NovoPedidoNotifier.temNovoPedido(app))
        (novoPedidoDialogs().single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val aberta = nextStarted()!!
        assertEquals(MainActivity::class.java.name, aberta.component!!.className)
        assertEquals("disponiveis", aberta.getStringExtra("tab"))
        assertFalse(NovoPedidoNotifier.temNovoPedido(app))

        val novo = server.state.addAvailableOrder()
        tick()
        val n = posted().single()
        assertEquals("Novo pedido", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Pizzaria Bella Napoli\nPedido #${novo.idpedido}", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertTrue(NovoPedidoNotifier.temNovoPedido(app))
        // The count rising from one to two means this tick opened a second dialog.
        assertEquals(2, novoPedidoDialogs().size)

        tick()
        assertTrue(posted().isEmpty())
        // Nothing new on the server, so no notification and no further dialog.
        assertEquals(2, novoPedidoDialogs().size)
    }

    @Test
    fun watchWaitsForTokenAndPostsOnlyRisingCounts() {
        NovoPedidoNotifier.startIfNeeded(app)
        tick(0)
        tick()
        assertTrue(posted().isEmpty())
        // Without a token, neither tick stores the chat unread count.
        assertFalse(prefs.contains("last_chat_unread_count"))

        signIn()
        tick()
        assertTrue(titles().contains("2 novos pedidos"))
        assertTrue(NovoPedidoNotifier.temNovaMensagemMaster(app))

        val s = server.state
        val chat = s.messages.filter { it.remetente == "loja" && !it.lida }
        chat[0].lida = true
        s.notifications.first { it.id == 2 }.lida = true
        // Both counts fell, and a fall posts nothing.
        tick()
        assertTrue(posted().isEmpty())

        chat[0].lida = false
        s.notifications += standin.Notification(99, 1, "Nova mensagem do estabelecimento", "Burger do Porto enviou uma mensagem.", LocalDateTime.now(), null)
        tick()
        // With the chat message unread again and notification 99 added, the test expects only the
        // chat title.
        assertEquals(setOf("Nova mensagem no chat"), titles())
        s.notifications.first { it.id == 2 }.lida = false
        tick()
        assertEquals(setOf("Nova mensagem do painel"), titles())
    }
}
