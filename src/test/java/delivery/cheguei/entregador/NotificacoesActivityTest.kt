/*
 * Opens NotificacoesActivity from the profile screen and checks its rows, link handling and empty
 * state against the fake server's notifications. Rows are compared with the seed sorted newest
 * first, and the server's lida flags show that opening the list marks every notification read.
 * Link rules are tested with notifications built in place after the seed is cleared. An invalid
 * token shows that a failed call ends in the same empty text as an empty list.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import standin.Notification

/** The rows a RecyclerView shows, laid out as on a phone screen. */
fun RecyclerView.shownRows(): List<View> {
    // Lays out at a fixed 1080 by 4000 pixels so children exist for the rows that fit, here all
    // three seeded ones.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

/**
 * The text of the TextView with this id inside a row.
 */
fun View.rowText(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * Day, month and four-digit year, then 24-hour time, the format the rows use for creation dates.
 */
val DATA_HORA_BR: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")

class NotificacoesActivityTest : StandInTest() {
    // Clicks the profile option, then launches the very intent it started, so the intent is used
    // exactly as built.
    private fun openFromProfile(): NotificacoesActivity {
        val profile = launch(ProfileActivity::class.java).get()
        profile.findViewById<LinearLayout>(R.id.optionNotificacoes).performClick()
        return launch(NotificacoesActivity::class.java, nextStarted()!!).get()
    }

    private fun NotificacoesActivity.list() = findViewById<RecyclerView>(R.id.recyclerNotificacoes)

    @Test
    fun listShowsTitleMessageDateMarksUnreadReadAndOpensLink() {
        signIn()
        val a = openFromProfile()
        // The server reply is awaited until the adapter holds three items.
        waitUntil("list") { a.list().adapter?.itemCount == 3 }
        val rows = a.list().shownRows()
        val seed = server.state.notifications.sortedByDescending { it.criadaEm }
        assertEquals(3, rows.size)
        // Row i must match the i-th newest notification.
        rows.zip(seed).forEach { (row, n) ->
            assertEquals(n.titulo, row.rowText(R.id.tvTituloNotif))
            assertEquals(n.mensagem, row.rowText(R.id.tvMensagemNotif))
            assertEquals(n.criadaEm.format(DATA_HORA_BR), row.rowText(R.id.tvDataNotif))
        }
        // Opening the list marks every notification read on the server.
        waitUntil("marked read on the server") { server.state.notifications.all { it.lida } }
        assertFalse(a.shown(R.id.tvVazio))

        rows[1].performClick() // "Mensalidade em aberto" carries a link
        val view = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://cheguei.example/pagamento", view.dataString)
    }

    @Test
    fun linkRules_messageUrlGetsHttpsBlankTitleAndNoUrlDoNothing() {
        signIn()
        server.state.notifications.clear()
        // Blank title and a URL without a scheme inside the message text.
        server.state.notifications += Notification(8, 1, "", "Veja cheguei.example/regras hoje", LocalDateTime.now(), null)
        // No URL in the message, and a day older, so it sorts second.
        server.state.notifications += Notification(9, 1, "Aviso", "Sem endereço aqui", LocalDateTime.now().minusDays(1), null)
        val a = openFromProfile()
        waitUntil("list") { a.list().adapter?.itemCount == 2 }
        val rows = a.list().shownRows()
        // A blank title falls back to "Notificação".
        assertEquals("Notificação", rows[0].rowText(R.id.tvTituloNotif))
        rows[0].performClick()
        // https is added and the URL ends at the following space.
        assertEquals("https://cheguei.example/regras", nextStarted()!!.dataString)
        rows[1].performClick()
        // No URL, so the click starts nothing.
        assertNull(nextStarted())
    }

    @Test
    fun courierWithNoneAndFailedCallBothShowEmptyText() {
        signIn(login = "47999990002", senha = "senha456") // Paula has no notifications
        val a = openFromProfile()
        waitUntil("empty text") { a.shown(R.id.tvVazio) }
        assertEquals("Nenhuma notificação no momento.", a.text(R.id.tvVazio))
        // The list itself is hidden while the empty text shows.
        assertFalse(a.list().isShown)

        // An invalid token makes the call fail; the screen shows the empty text all the same.
        prefs.edit().putString("token", "token-invalido").commit()
        val b = launch(NotificacoesActivity::class.java).get()
        waitUntil("empty text on failure") { b.shown(R.id.tvVazio) }
    }
}
