package delivery.cheguei.entregador

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Api calls no screen makes, through the stand-in server; ApiParsingTest covers the callbacks' own rules. */
class ApiTest : StandInTest() {
    /** What a call hands its onResult (on an OkHttp thread). */
    private fun reply(call: (done: (List<Any?>) -> Unit) -> Unit): List<Any?> =
        CompletableFuture<List<Any?>>().also { f -> call { f.complete(it) } }.get(8, TimeUnit.SECONDS)

    private fun location(t: String) = reply { d -> Api.getLocation(t) { ok, lat, lng, b -> d(listOf(ok, lat, lng, b)) } }

    @Test
    fun updateLocationThenGetLocationGivesTheCoordinatesBack() {
        val t = signIn()
        assertEquals(listOf(false, null, null, null), location(t)) // nothing sent yet
        assertEquals(listOf(true), reply { d -> Api.updateLocation(t, -26.30405, -48.8463, 135f) { d(listOf(it)) } })
        assertEquals(listOf(true, -26.30405, -48.8463, 135f), location(t))
        assertEquals(listOf(false), reply { d -> Api.updateLocation(t, 91.0, -48.8463) { d(listOf(it)) } })
        assertEquals(listOf(false), reply { d -> Api.updateLocation("token-falso", -26.3, -48.8) { d(listOf(it)) } })
        assertEquals(-26.30405, server.state.courier(JOAO)!!.lat!!, 0.0)
    }

    @Test
    fun cobrancaAndPagamentoInfoTellThePlanAndPix() {
        val st = server.state
        val t = signIn(paid = false)
        fun cobranca() = reply { d -> Api.cobrancaEntregador(t) { ok, lib, v, _, _, _, pix, _, instr -> d(listOf(ok, lib, v, pix, instr)) } }
        val unpaid = cobranca()
        assertEquals(listOf(true, false, st.valorMensal, st.chavePix), unpaid.take(4))
        assertTrue((unpaid[4] as String).contains(st.chavePix))
        st.markPaid(JOAO)
        assertEquals(true, cobranca()[1])

        val info = reply { d -> Api.pagamentoInfo { ok, v, pix, qr, instr -> d(listOf(ok, v, pix, qr, instr)) } }
        assertEquals(listOf(true, st.valorMensal, st.chavePix, null), info.take(4))
        assertTrue((info[4] as String).contains(st.chavePix))
    }

    @Test
    fun recusarRemovesTheOrderForThisCourierAndCountsTheRefusal() {
        val t = signIn()
        fun recusados() = reply { d -> Api.graficosEntregador(t) { _, g -> d(listOf(g!!.pedidosRecusados)) } }[0] as Int
        fun disponiveis() = reply { d -> Api.pedidosDisponiveis(t) { _, p, _ -> d(p.map { it.id }) } }
        val antes = recusados()
        assertTrue(1 in disponiveis())

        assertEquals(listOf(true, ""), reply { d -> Api.recusar(t, 1) { ok, erro -> d(listOf(ok, erro)) } })
        assertFalse(1 in disponiveis())
        assertEquals(antes + 1, recusados())
        // Order 3 is already on its way with João: nothing to refuse.
        assertEquals(listOf(false, "Pedido não está disponível"), reply { d -> Api.recusar(t, 3) { ok, erro -> d(listOf(ok, erro)) } })
        assertEquals(antes + 1, recusados())
    }
}
