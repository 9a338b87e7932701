/*
 * Checks the earnings screen's totals, rows, period chips, money format and empty state, plus the
 * chart screen's monthly counts, all built from orders in server.state. waitTotal polls until both
 * the total text and the row count match. This way a correct total with the wrong rows, or the
 * reverse, cannot pass.
 */
package delivery.cheguei.entregador

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDateTime
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GanhosActivityTest : StandInTest() {
    private fun GanhosActivity.list() = findViewById<RecyclerView>(R.id.recyclerGanhos)

    private fun GanhosActivity.waitTotal(total: String, rows: Int) =
        waitUntil("total $total") { text(R.id.tvTotalGanhos) == "Total (soma das taxas): R$ $total" && (list().adapter?.itemCount ?: 0) == rows }

    @Test
    fun earningsFromProfileNavWithDayWeekMonthChips() {
        signIn()
        launch(ProfileActivity::class.java).get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_ganhos
        val a = launch(GanhosActivity::class.java, nextStarted()!!).get()
        // Rows appear as orders 4, 5 and 6. The week chip keeps 4 and 5 (6 + 8 = 14), and the day
        // chip keeps only 4 (6).
        a.waitTotal("26,00", 3) // month first: 6 + 8 + 12
        val rows = a.list().shownRows()
        val o4 = server.state.order(4)!!
        assertEquals("Pedido #1004", rows[0].rowText(R.id.tvPedidoGanho))
        assertEquals("Farmácia Vida", rows[0].rowText(R.id.tvEstabelecimentoGanho))
        assertEquals("Bairro: Bucarein", rows[0].rowText(R.id.tvBairroGanho))
        assertEquals("Taxa: R$ 6,00", rows[0].rowText(R.id.tvValorGanho))
        // The row date is the delivery time formatted with DATA_HORA_BR.
        assertEquals(o4.entregueEm!!.format(DATA_HORA_BR), rows[0].rowText(R.id.tvDataGanho))
        assertEquals(listOf("Pedido #1005", "Pedido #1006"), rows.drop(1).map { it.rowText(R.id.tvPedidoGanho) })

        a.findViewById<View>(R.id.chipSemana).performClick()
        a.waitTotal("14,00", 2)
        a.findViewById<View>(R.id.chipDia).performClick()
        a.waitTotal("6,00", 1)
        assertFalse(a.shown(R.id.tvVazioGanhos))
    }

    @Test
    fun moneyHasCommaTwoDecimalsAndNoGrouping() {
        signIn()
        // A fee of 1234.5 added to the month's 26.00 gives 1260.50, shown with a comma and no
        // thousands separator.
        server.state.addAvailableOrder(taxaEntrega = 1234.5).apply {
            entregadorId = 1; aceitoEm = LocalDateTime.now(); entregueEm = aceitoEm
        }
        val a = launch(GanhosActivity::class.java).get()
        a.waitTotal("1260,50", 4)
        assertEquals("Taxa: R$ 1234,50", a.list().shownRows()[0].rowText(R.id.tvValorGanho))
    }

    @Test
    fun noEarningsAndFailedCallShowZeroAndEmptyText() {
        signIn(login = "47999990002", senha = "senha456") // Paula has delivered nothing
        val a = launch(GanhosActivity::class.java).get()
        a.waitTotal("0,00", 0)
        assertTrue(a.shown(R.id.tvVazioGanhos))
        assertEquals("Nenhum ganho no período.", a.text(R.id.tvVazioGanhos))

        // An invalid token makes the call fail. The screen then shows the empty text and a zero
        // total.
        prefs.edit().putString("token", "token-invalido").commit()
        val b = launch(GanhosActivity::class.java).get()
        waitUntil("empty text on failure") { b.shown(R.id.tvVazioGanhos) }
        assertEquals("Total (soma das taxas): R$ 0,00", b.text(R.id.tvTotalGanhos))
    }

    @Test
    fun chartsShowMonthAndAcceptedAndRefusedCounts() {
        signIn()
        // Every order of courier 1 is marked as accepted now. The chart then counts 4 accepted and
        // 1 refused for the current month.
        server.state.orders.filter { it.entregadorId == 1 }.forEach { it.aceitoEm = LocalDateTime.now() }
        val a = launch(GraficosActivity::class.java).get()
        val mes = YearMonth.now()
        waitUntil("counts") { a.text(R.id.tvAceitos) == "4" }
        assertEquals("%02d/%d".format(mes.monthValue, mes.year), a.text(R.id.tvMesGraficos))
        assertEquals("1", a.text(R.id.tvRecusados))
    }
}
