/*
 * Drives the courier dashboard and home screens against server.state, checking the figures,
 * badges, sound switch and navigation targets they show. The dashboard helper first waits for the
 * stats call to fill the earnings and delivery count. It then advances the main looper by 1.2 s so
 * the delayed badge load runs, and every test starts clicking only on a settled screen. Later
 * steps change server.state or prefs and then trigger a refresh, a pause/resume or a 15 s looper
 * advance, so each change must come before its trigger.
 */
package delivery.cheguei.entregador

import android.view.View
import android.widget.Switch
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import standin.Message
import standin.Notification

class DashboardActivityTest : StandInTest() {
    /**
     * Waits for both figures, not just the earnings text. The delivery count is compared against
     * "—", so a match on earnings alone cannot end the wait while the count is still unfilled.
     */
    private fun dashboard(ganhos: String): DashboardActivity {
        val a = launch(DashboardActivity::class.java).get()
        waitUntil("stats") { a.text(R.id.tvGanhos) == ganhos && a.text(R.id.tvEntregasRealizadas) != "—" }
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS) // the badges load 1.2 s later
        waitUntil("badges") { a.shown(R.id.badgeChatLojas) }
        return a
    }

    /**
     * Pops the next started intent and compares its component class. If nothing was started, it
     * fails with a null-pointer error instead of an assertion message.
     */
    private fun opens(cls: Class<*>) = assertEquals(cls.name, nextStarted()!!.component!!.className)

    @Test
    fun dashboardShowsGreetingDayBadgesSoundAndLinks() {
        signIn()
        val a = dashboard("R$ 26,00") // fees of orders 4, 5 and 6, all within the month
        assertEquals("Olá, João Entregador!", a.text(R.id.tvSaudacaoNome))
        assertEquals("1", a.text(R.id.tvEntregasRealizadas)) // order 3 is on its way
        assertEquals("2", a.text(R.id.badgeNotificacoes))
        assertEquals("2", a.text(R.id.badgeChatLojas))

        // Clicking the switch must write false. The default true given to getBoolean makes a
        // missing key fail the assertion as well.
        a.findViewById<Switch>(R.id.switchSom).performClick()
        assertFalse(prefs.getBoolean("som_notificacao", true))

        a.findViewById<View>(R.id.layoutSininhoNotificacoes).performClick(); opens(NotificacoesActivity::class.java)
        a.findViewById<View>(R.id.layoutChatLojas).performClick(); opens(ChatLojasActivity::class.java)
        a.findViewById<View>(R.id.cardGanhosSemana).performClick(); opens(GanhosActivity::class.java)
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNavDashboard)
        // The orders item does not open a screen of its own: it opens MainActivity with the tab
        // extra set to em_rota.
        nav.selectedItemId = R.id.nav_pedidos
        nextStarted()!!.let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals("em_rota", it.getStringExtra("tab"))
        }
        nav.selectedItemId = R.id.nav_ganhos; opens(GanhosActivity::class.java)
        nav.selectedItemId = R.id.nav_perfil; opens(PerfilActivity::class.java)
    }

    @Test
    fun pullToRefreshReloadsFiguresAndHidesReadBadges() {
        signIn()
        val a = dashboard("R$ 26,00")
        val now = LocalDateTime.now()
        // With order 3 counted, the delivered count falls from 1 to 0 and earnings rise from 26.00
        // to 33.50.
        server.state.order(3)!!.entregueEm = now // its fee 7.50 now counts, and nothing is on its way
        server.state.notifications.forEach { it.lida = true }
        server.state.messages.forEach { it.lida = true }

        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshDashboard)
        // The swipe gesture is not simulated. isRefreshing is set as a gesture would set it, then
        // the private mListener field is read by reflection and its onRefresh is called directly.
        fun puxar() {
            swipe.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        puxar()
        waitUntil("refresh") { !swipe.isRefreshing && !a.shown(R.id.badgeNotificacoes) && !a.shown(R.id.badgeChatLojas) }
        assertEquals("0", a.text(R.id.tvEntregasRealizadas))
        assertEquals("R$ 33,50", a.text(R.id.tvGanhos))
        // The refresh also stores the unread notification count, now 0. The default of -1 makes a
        // missing write fail.
        assertEquals(0, prefs.getInt("last_notif_unread", -1))

        // A refresh that cannot reach the server keeps the figures shown.
        server.stop()
        // The wait only needs the spinner to stop. The failed call must leave the earlier 33,50 in
        // place.
        puxar()
        waitUntil("failed refresh") { !swipe.isRefreshing }
        assertEquals("R$ 33,50", a.text(R.id.tvGanhos))
    }

    @Test
    fun badgesCapAt99RefreshEvery15sAndNewOrderFlagShowsBang() {
        signIn()
        val now = LocalDateTime.now()
        // 98 unread notifications and 98 messages on top of the two already in server.state make
        // 100 of each, above the 99 the badges show in full.
        repeat(98) {
            server.state.notifications += Notification(100 + it, 1, "Aviso $it", "Texto", now, null)
            server.state.messages += Message(100 + it, 1, 101, "loja", "Oi $it", now)
        }
        val c = launch(DashboardActivity::class.java)
        val a = c.get()
        waitUntil("stats") { a.text(R.id.tvGanhos) == "R$ 26,00" }
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS)
        waitUntil("badges") { a.text(R.id.badgeNotificacoes) == "99+" && a.text(R.id.badgeChatLojas) == "99+" }
        // The stored count is the real total of 100, not the capped "99+" shown on the badge.
        assertEquals(100, prefs.getInt("last_notif_unread", 0))
        server.state.notifications.forEach { it.lida = true } // the 15 s refresh of a resumed dashboard sees it
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        waitUntil("refresh") { !a.shown(R.id.badgeNotificacoes) }

        // A pause/resume cycle rereads this flag. While it is set the notification badge shows "!"
        // instead of a count, and the chat badge keeps its 99+.
        prefs.edit().putBoolean("tem_novo_pedido", true).commit() // set by the new-order watch
        c.pause().resume()
        waitUntil("flag") { a.text(R.id.badgeNotificacoes) == "!" }
        assertEquals("99+", a.text(R.id.badgeChatLojas))
    }

    @Test
    fun homeShowsNameAndPlateAndLinks() {
        signIn()
        val a = launch(HomeDashboardActivity::class.java).get()
        assertEquals("João Entregador", a.text(R.id.tvNomeUsuario))
        assertEquals("Placa: ABC1D23", a.text(R.id.tvCargoUsuario))
        a.findViewById<View>(R.id.btnBuscar).performClick(); opens(MainActivity::class.java)
        a.findViewById<View>(R.id.btnVerTodasCategorias).performClick(); opens(MainActivity::class.java)
        a.findViewById<View>(R.id.cardVerificarSaldo).performClick(); opens(PerfilActivity::class.java)

        // A plate of one space and an empty name both fall back to the word Entregador in both
        // text views.
        prefs.edit().putString("placa_entregador", " ").putString("nome_entregador", "").commit()
        val b = launch(HomeDashboardActivity::class.java).get()
        assertEquals("Entregador", b.text(R.id.tvNomeUsuario))
        assertEquals("Entregador", b.text(R.id.tvCargoUsuario))
    }
}
