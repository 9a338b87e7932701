/*
 * Checks the delivered-orders history: filtering by the day, week and month chips, the edge of the
 * week window, opening a row's detail, and the empty text for an unpaid plan or a failed call.
 * waitIds allows extra ids. Each check therefore pins only the ids that must appear and those that
 * must not after the reload.
 */
package delivery.cheguei.entregador

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoricosPedidosActivityTest : StandInTest() {
    private fun HistoricosPedidosActivity.rows() = findViewById<RecyclerView>(R.id.recyclerHistoricos).shownRows()
    /**
     * Rows show "Pedido #" followed by the number; stripping the prefix leaves ids such as 1005.
     */
    private fun HistoricosPedidosActivity.ids() = rows().map { it.rowText(R.id.tvPedido).removePrefix("Pedido #") }

    /** Waits until the delivered orders [shown] are listed and none of [hidden] is. */
    private fun HistoricosPedidosActivity.waitIds(shown: List<String>, hidden: List<String>) =
        waitUntil("$shown without $hidden") { ids().let { it.containsAll(shown) && it.none { id -> id in hidden } } }

    @Test
    fun historyFromProfileFiltersByChipAndTapOpensDetail() {
        signIn()
        launch(ProfileActivity::class.java).get().findViewById<LinearLayout>(R.id.optionHistoricoPedidos).performClick()
        val a = launch(HistoricosPedidosActivity::class.java, nextStarted()!!).get()
        // Each chip widens the window: day lists order 4, week adds 5, and month adds 6.
        a.waitIds(listOf("1004"), listOf("1005", "1006")) // day first
        a.findViewById<View>(R.id.chipSemana).performClick()
        a.waitIds(listOf("1004", "1005"), listOf("1006"))
        a.findViewById<View>(R.id.chipMes).performClick()
        a.waitIds(listOf("1004", "1005", "1006"), emptyList())
        assertFalse(a.shown(R.id.tvEmptyHistoricos))

        // A row is found by its shown number, and tapping it opens the detail with the numeric id
        // 5.
        a.rows()[a.ids().indexOf("1005")].performClick()
        val detail = nextStarted()!!
        assertEquals(DetalhePedidoActivity::class.java.name, detail.component!!.className)
        assertEquals(5, detail.getIntExtra("pedido_id", 0))
    }

    @Test
    fun weekStartsAtMidnightSixDaysAgo() {
        signIn()
        val o6 = server.state.order(6)!! // created 20 days ago
        // Acceptance at exactly midnight six days ago is inside the week. One second earlier, set
        // below, falls outside.
        o6.aceitoEm = LocalDate.now().minusDays(6).atStartOfDay()
        val a = launch(HistoricosPedidosActivity::class.java).get()
        a.findViewById<View>(R.id.chipSemana).performClick()
        a.waitIds(listOf("1005", "1006"), emptyList())

        o6.aceitoEm = o6.aceitoEm!!.minusSeconds(1)
        val b = launch(HistoricosPedidosActivity::class.java).get()
        b.findViewById<View>(R.id.chipSemana).performClick()
        b.waitIds(listOf("1005"), listOf("1006"))
    }

    @Test
    fun unpaidPlanAndFailedCallShowEmptyText() {
        // paid = false signs in without a paid plan. The list then stays empty and shows the same
        // text as an empty period.
        signIn(paid = false)
        val a = launch(HistoricosPedidosActivity::class.java).get()
        waitUntil("empty text") { a.shown(R.id.tvEmptyHistoricos) }
        assertEquals("Nenhum pedido entregue no período.", a.text(R.id.tvEmptyHistoricos))

        prefs.edit().putString("token", "token-invalido").commit()
        val b = launch(HistoricosPedidosActivity::class.java).get()
        waitUntil("empty text on failure") { b.shown(R.id.tvEmptyHistoricos) }
        assertTrue(b.rows().isEmpty())
    }
}
