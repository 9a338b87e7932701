/*
 * Tests the order detail screen from three entry points: the em_rota list's map button, a direct
 * launch by pedido_id, and the items adapter on its own. Each test signs in, launches activities
 * whose calls read server.state, and waits for the async results. It then checks texts, started
 * intents, permission requests and toasts. The first test also passes the detail's RESULT_OK back
 * to MainActivity, which must then reload the em_rota list.
 */
package delivery.cheguei.entregador

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DetalhePedidoActivityTest : StandInTest() {
    /**
     * Launches the detail with only a pedido_id extra in its intent.
     */
    private fun detalhe(id: Int) = launch(DetalhePedidoActivity::class.java, Intent(app, DetalhePedidoActivity::class.java).putExtra("pedido_id", id)).get()
    private fun Activity.button(id: Int) = findViewById<Button>(id)

    @Test
    fun detailFromEmRotaShowsOrderAndRouteThenNavigatesAndDelivers() {
        signIn()
        val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab", "em_rota")).get()
        val rv = main.findViewById<RecyclerView>(R.id.recycler)
        waitUntil("em rota") { rv.adapter?.itemCount == 1 }
        // The RecyclerView has no parent layout here, so it is measured and laid out by hand to
        // create the first row's view.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        rv.getChildAt(0).findViewById<Button>(R.id.btnMaps).performClick()
        // The map button's intent is relaunched unchanged, so the detail receives whatever extras
        // the list put on it.
        val intent = nextStarted()!!
        val a = launch(DetalhePedidoActivity::class.java, intent).get()

        waitUntil("order and route") { a.text(R.id.tvTrackingNumber) == "Pedido #1003" && a.text(R.id.tvTempoEstimado) != "—" }
        assertEquals("R$ 72,00", a.text(R.id.tvValorPedido))
        assertEquals("Estabelecimento: Pizzaria Bella Napoli", a.text(R.id.tvEstabelecimento))
        assertEquals("Cliente: Ana Pereira", a.text(R.id.tvCliente))
        val origem = "Rua do Príncipe, 330, Centro, Joinville"
        val destino = "Rua Ministro Calógeras, 1050, Casa 2, Anita Garibaldi, Joinville"
        assertEquals(origem, a.text(R.id.tvEnderecoPartida))
        assertEquals(destino, a.text(R.id.tvEnderecoEntrega))
        assertEquals("0,8 km", a.text(R.id.tvDistancia)) // 784 m between the gazetteer's points
        assertEquals("2 min", a.text(R.id.tvTempoEstimado)) // 3 min per km, rounded down
        a.button(R.id.btnChatLoja).performClick()
        nextStarted()!!.let {
            assertEquals(ChatThreadActivity::class.java.name, it.component!!.className)
            assertEquals(101, it.getIntExtra("idu", 0))
            assertEquals("Pizzaria Bella Napoli", it.getStringExtra("nome_loja"))
        }

        // Without the location permission the first tap requests it and shows a toast. The
        // assertNull checks that no MapActivity followed the permission request.
        a.button(R.id.btnIniciarEntrega).performClick()
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(a).lastRequestedPermission.requestedPermissions)
        assertEquals("Permita o uso da localização para navegação.", ShadowToast.getTextOfLatestToast())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted()!!.action) // and no map yet
        assertNull(nextStarted())
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result callback is called by hand after granting the permission. It starts
        // MapActivity with both addresses and the numeric order id 3, not the shown number 1003.
        a.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        nextStarted()!!.let {
            assertEquals(MapActivity::class.java.name, it.component!!.className)
            assertEquals(origem, it.getStringExtra("endereco_origem"))
            assertEquals(destino, it.getStringExtra("endereco_destino"))
            assertEquals(3, it.getIntExtra("pedido_id", 0))
        }
        assertEquals("Entrega em 2 min (0,8 km)", a.text(R.id.tvEntregaMin))

        // Marking the order delivered sets status "5" in server.state and finishes with RESULT_OK.
        // The test then passes that result to MainActivity under the original map intent.
        a.button(R.id.btnEntregueHeader).performClick()
        waitUntil("delivered") { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("5", server.state.order(3)!!.status)
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        waitUntil("em rota reloaded") { rv.adapter?.itemCount == 0 && main.shown(R.id.tvEmpty) }
    }

    @Test
    fun deliveredOrderShowsTimesAndDisablesActions() {
        signIn()
        // Accepted at 09:05:30 and delivered at 09:37:50 gives 32 min 20 s, shown as 32 min. Both
        // clock times drop their seconds.
        server.state.order(4)!!.apply { aceitoEm = LocalDate.now().atTime(9, 5, 30); entregueEm = LocalDate.now().atTime(9, 37, 50) }
        val a = detalhe(4)
        waitUntil("order") { a.shown(R.id.layoutEntregaRealizada) }
        assertEquals("Horário de início: 09:05", a.text(R.id.tvHorarioInicio))
        assertEquals("Horário de finalização: 09:37", a.text(R.id.tvHorarioFim))
        assertEquals("Tempo de entrega: 32 min", a.text(R.id.tvTempoEntrega))
        assertFalse(a.button(R.id.btnIniciarEntrega).isEnabled)
        assertFalse(a.button(R.id.btnEntregue).isEnabled)
        assertFalse(a.shown(R.id.btnEntregueHeader))
    }

    @Test
    fun serverErrorsAreToasted() {
        signIn()
        // Order 7 belongs to another courier, so the server refuses it. The activity shows the
        // error as a toast and finishes.
        val outro = detalhe(7) // Paula's order
        waitUntil("refused") { outro.isFinishing }
        assertEquals("Pedido não encontrado", ShadowToast.getTextOfLatestToast())

        val a = detalhe(1) // still waiting for a courier: João may see it, not deliver it
        waitUntil("order") { a.text(R.id.tvValorPedido) == "R$ 98,80" }
        a.button(R.id.btnEntregue).performClick()
        // The error re-enables the button and the activity stays open. The order keeps status "1".
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "Pedido não encontrado" && a.button(R.id.btnEntregue).isEnabled }
        assertFalse(a.isFinishing)
        assertEquals("1", server.state.order(1)!!.status)
    }

    @Test
    fun itemRowsShowSizeNoteAndQuantity() {
        signIn()
        var itens: List<ItemPedidoDetalhe>? = null
        // Calls the API directly, outside any activity, to get the items of order 2 for the
        // adapter.
        Api.pedidoDetalhe(prefs.getString("token", null)!!, 2) { _, d, _ -> itens = d?.itens }
        waitUntil("itens") { itens != null }
        val adapter = ItensAdapter(itens!!)
        val rows = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(FrameLayout(app), 0).also { adapter.bindViewHolder(it, i) }.let { it.tvNome.text.toString() to it.tvQtd.text.toString() }
        }
        // The second item joins the name, the size in parentheses and the note after a dash.
        // Quantities are prefixed with x.
        assertEquals(listOf("X-Burger" to "x2", "Batata frita (Média) - Sem sal" to "x1"), rows)
    }
}
