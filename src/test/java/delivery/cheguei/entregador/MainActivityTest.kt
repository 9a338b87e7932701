/*
 * Exercises MainActivity's order tabs, accept and refuse buttons, ringing, polling, blocked-plan
 * handling and bottom navigation against the fake server, after signIn has stored a session. Rows
 * are read after a forced measure and layout of the RecyclerView at a fixed size, and the number
 * of rings comes from the ToneGenerator shadow. Timed behaviour is driven by idling the main
 * looper for set spans, with short real sleeps where replies come back from other threads. Server
 * state is changed during a test to steer what the next load or poll returns.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator

class MainActivityTest : StandInTest() {
    /**
     * Measures and lays out at 2000 by 2000 pixels so the RecyclerView creates children for the
     * items that fit; rows outside that area are not returned.
     */
    private fun MainActivity.rows(): List<View> {
        val r = findViewById<RecyclerView>(R.id.recycler)
        val spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        r.measure(spec, spec); r.layout(0, 0, 2000, 2000)
        return (0 until r.childCount).map { r.getChildAt(it) }
    }
    /**
     * Order labels in display order, so whole lists can be compared at once.
     */
    private fun MainActivity.pedidos() = rows().map { it.findViewById<TextView>(R.id.tvPedido).text.toString() }
    private fun MainActivity.tab(i: Int) = findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!
    private fun rings() = ShadowToneGenerator.getPlayedTones().size // no campainha.mp3 here: the beep fallback rings
    /**
     * The empty-state text checked after the on-route tab has been emptied.
     */
    private val empty = "Nenhum pedido no momento"

    @Test
    fun ordersByTabAcceptOpensDetail() {
        signIn()
        val a = launch(MainActivity::class.java).get()
        // Tab titles in index order; tab(1) and tab(2) below depend on this order.
        assertEquals(listOf("Todos", "Disponíveis", "Em rota"), (0..2).map { a.tab(it).text.toString() })
        waitUntil("orders") { a.pedidos() == listOf("Pedido #1001", "Pedido #1002") } // 7 is Paula's
        // The row's hour must be the order's criadoEm formatted as HH:mm.
        val hora = server.state.order(1)!!.criadoEm.format(DateTimeFormatter.ofPattern("HH:mm"))
        assertEquals(hora, a.rows()[0].findViewById<TextView>(R.id.tvHora).text.toString())

        a.tab(2).select()
        waitUntil("em rota") { a.pedidos() == listOf("Pedido #1003") } // 4, 5 and 6 are delivered
        a.rows()[0].findViewById<Button>(R.id.btnMaps).performClick()
        // The maps button starts an intent carrying the row's order id; 0 would mean the extra was
        // missing.
        assertEquals(3, nextStarted()!!.getIntExtra("pedido_id", 0))

        a.tab(1).select()
        waitUntil("disponíveis") { a.pedidos().size == 2 }
        // Accepting the first available row, order 1, assigns it on the server to courier 1 and
        // opens its detail screen.
        a.rows()[0].findViewById<Button>(R.id.btnAceitar).performClick()
        var detalhe: Intent? = null
        // The detail screen opens only after the server replies, so the started intent is polled
        // for rather than read at once.
        waitUntil("accept") { detalhe = nextStarted(); detalhe != null }
        assertEquals(DetalhePedidoActivity::class.java.name, detalhe!!.component!!.className)
        assertEquals(1, detalhe!!.getIntExtra("pedido_id", 0))
        assertEquals(1, server.state.order(1)!!.entregadorId)
        // Once accepted, order 1 leaves the available list and one row remains.
        waitUntil("list refreshed") { a.pedidos() == listOf("Pedido #1002") }

        // Marking every order of courier 1 as delivered empties the on-route tab.
        server.state.orders.filter { it.entregadorId == 1 }.forEach { it.entregueEm = LocalDateTime.now() }
        a.tab(2).select()
        waitUntil("empty") { a.shown(R.id.tvEmpty) }
        assertEquals(empty, a.text(R.id.tvEmpty))
    }

    @Test
    fun ordersScreenClosedBeforeItsRepliesNeverRings() {
        signIn()
        // The screen is created and destroyed before any reply arrives; the later sleeps and
        // looper idling let late replies and delayed rings run, and none may ring.
        Robolectric.buildActivity(MainActivity::class.java).create().destroy() // left at once; orders 1 and 2 are new
        // Half a second of real time lets background replies arrive, then ten seconds of looper
        // time run whatever they posted.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(0, rings())
    }

    @Test
    fun recycledCardShowsOnlyItsOwnOrdersDistance() {
        val token = signIn()
        val a = launch(MainActivity::class.java).get()
        val o = server.state.order(1)!!
        // Builds a minimal item whose store address is order 1's store and whose client address is
        // given, the two ends of the distance.
        fun pedido(id: Int, cliente: String) = PedidoItem(id, "$id", "", o.loja.nome, "", "", "", "", "0", cliente, est_rua = o.loja.endereco)
        // The first item's address resolves and the second's does not; the four callbacks do
        // nothing.
        val adapter = PedidoAdapter(listOf(pedido(1, o.enderecoCliente), pedido(2, "Rua Inexistente, 999")), true, token, { _, _ -> }, {}, {}, {})
        // One holder is rebound to different items, as the RecyclerView does when scrolling.
        val card = adapter.createViewHolder(a.findViewById<RecyclerView>(R.id.recycler), 0)
        adapter.bindViewHolder(card, 0)
        // The distance is computed asynchronously and ends in " km" once it arrives.
        waitUntil("distance") { card.tvDistancia.text.endsWith(" km") }
        // Rebound to an order whose address is not found: the old distance goes.
        adapter.bindViewHolder(card, 1)
        assertEquals("—", card.tvDistancia.text.toString())
        // Rebound before the first order's distance arrives: that late answer is not shown.
        adapter.bindViewHolder(card, 0)
        adapter.bindViewHolder(card, 1)
        // One second of real time lets the late reply for the first bind arrive; the looper then
        // runs it, and it must not overwrite the text.
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper()
        assertEquals("—", card.tvDistancia.text.toString())
    }

    @Test
    fun newOrdersRingPollingFindsThemRefuseOnlyRefreshes() {
        signIn()
        val a = launch(MainActivity::class.java).get()
        waitUntil("orders") { a.pedidos().size == 2 }
        // The first load found new orders and rang at least once.
        val rang = rings()
        assertTrue(rang > 0)
        // Advancing four seconds of looper time must ring again while the new orders are still
        // shown.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertTrue(rings() > rang) // rings again every 4 s

        val r = a.findViewById<RecyclerView>(R.id.recycler)
        val before = r.adapter
        // Refusing the second row reloads the list; a new adapter instance is how the test sees
        // that the reload happened.
        a.rows()[1].findViewById<Button>(R.id.btnRecusar).performClick()
        waitUntil("reload") { r.adapter !== before }
        assertEquals(1, server.state.refusals.size) // only the seeded one: the server is not told
        // Both rows still show, since nothing changed on the server.
        assertEquals(2, a.pedidos().size)
        // After the refusal no ring may sound in the next four seconds.
        val quiet = rings()
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(quiet, rings())

        // Adds an order that only the next poll can find.
        server.state.addAvailableOrder()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // one 5 s poll falls within
        // The new order is appended after the existing two.
        waitUntil("poll") { a.pedidos() == listOf("Pedido #1001", "Pedido #1002", "Pedido #1008") }
        waitUntil("ring") { rings() > quiet }
    }

    @Test
    fun blockedPlanOpensRenewalLoadsNothingAndStopsPolling() {
        // With paid = false the server treats the plan as unpaid, while the pref below still says
        // the courier may see orders.
        signIn(paid = false)
        prefs.edit().putBoolean("pode_ver_pedidos", true).commit() // last known state: paid
        val a = launch(MainActivity::class.java).get()
        // The status check overwrites the pref with false and shows the empty text.
        waitUntil("status") { !prefs.getBoolean("pode_ver_pedidos", true) && a.shown(R.id.tvEmpty) }
        assertEquals(RenovarPlanoActivity::class.java.name, nextStarted()!!.component!!.className)
        Thread.sleep(300); ShadowLooper.idleMainLooper()
        // Paying now must bring nothing back: after the block, six seconds of looper time load no
        // orders and ring nothing.
        server.state.markPaid(JOAO)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        Thread.sleep(300); ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), a.pedidos())
        assertEquals(0, rings())
    }

    @Test
    fun failedLoadsTellTheError() {
        // A token the server does not know makes every load fail.
        prefs.edit().putString("token", "expirado").commit()
        val a = launch(MainActivity::class.java).get()
        // The first tab's failure shows this toast and leaves the empty text visible.
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Falha ao carregar. Verifique a conexão ou faça login novamente." }
        assertTrue(a.shown(R.id.tvEmpty))
        a.tab(2).select()
        // The on-route tab reports its failure with a different toast text.
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Falha ao carregar pedidos." }
    }

    @Test
    fun bottomNavAndLogoutClearingTheSession() {
        signIn()
        val a = launch(MainActivity::class.java).get()
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Profile opens on top and keeps this screen; home, below, opens the dashboard and
        // finishes it.
        nav.selectedItemId = R.id.nav_perfil
        assertEquals(PerfilActivity::class.java.name, nextStarted()!!.component!!.className)
        nav.selectedItemId = R.id.nav_inicio
        assertEquals(DashboardActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(a.isFinishing)

        val b = launch(MainActivity::class.java).get()
        // Logout must start login with CLEAR_TASK, finish this screen and remove the session keys.
        b.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_sair
        val login = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(b.isFinishing)
        // The keys must be removed, not just emptied, so contains is checked.
        listOf("token", "nome_entregador", "placa_entregador", "pode_ver_pedidos").forEach { assertFalse(prefs.contains(it)) }
        // Without a token the dashboard finishes at once and sends the user to login, and nothing
        // else starts afterwards.
        assertTrue(launch(DashboardActivity::class.java).get().isFinishing)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(nextStarted())
    }
}
