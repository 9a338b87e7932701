package delivery.cheguei.entregador

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The parsing rules the screens rest on, fed straight to ApiParseJsonCallback and the *Callback classes. */
@RunWith(RobolectricTestRunner::class)
class ApiParsingTest {
    private val req = Request.Builder().url("http://localhost/api/x.php").build()
    private val call = OkHttpClient().newCall(req)

    /** What ApiParseJsonCallback hands its block for a reply with [body] and HTTP [code]. */
    private fun reply(body: String, code: Int = 200): Pair<Boolean, JSONObject?> {
        var got: Pair<Boolean, JSONObject?>? = null
        ApiParseJsonCallback { ok, j -> got = ok to j }.onResponse(call, Response.Builder().request(req)
            .protocol(Protocol.HTTP_1_1).code(code).message("x").body(body.toResponseBody()).build())
        return got!!
    }

    private fun j(s: String) = JSONObject(s)
    private val pedido = """{"id":5,"idpedido":"1005","bairro":"Centro","vtotal":"98.80","status":9}"""

    @Test
    fun okFieldAloneDecidesSuccess() {
        assertTrue(reply("""{"ok":true}""").first)
        val (ok, json) = reply("""{"ok":false,"erro":"Senha inválida"}""", 401)
        assertFalse(ok); assertEquals("Senha inválida", json!!.getString("erro"))
        assertFalse(reply("""{"token":"t"}""").first)
        for (bad in listOf("", "<html>502</html>")) assertEquals(false to null, reply(bad, 502))
        var failed: Pair<Boolean, JSONObject?>? = null
        ApiParseJsonCallback { ok2, j2 -> failed = ok2 to j2 }.onFailure(call, IOException("offline"))
        assertEquals(false to null, failed)
        // Callbacks with their own success field: status "ok" must be in the body.
        var loc: Boolean? = null
        UpdateLocationCallback { loc = it }(true, j("""{"ok":true}"""))
        assertEquals(false, loc)
        var pos: List<Any?>? = null
        GetLocationCallback { a, b, c, d -> pos = listOf(a, b, c, d) }(true, j("""{"status":"ok","latitude":-26.3}"""))
        assertEquals(listOf(false, null, null, null), pos)
        GetLocationCallback { a, b, c, d -> pos = listOf(a, b, c, d) }(true, j("""{"status":"ok","latitude":-26.3,"longitude":-48.8}"""))
        assertEquals(listOf(true, -26.3, -48.8, 0f), pos)
    }

    @Test
    fun renewalFlagEmptiesOrderListsWhateverTheOrdersSent() {
        val blocked = j("""{"ok":true,"renovar_plano":true,"pedidos":[$pedido]}""")
        val open = j("""{"ok":true,"pedidos":[$pedido]}""")
        val got = mutableListOf<Triple<Boolean, List<PedidoItem>, Boolean>>()
        val disponiveis = PedidosDisponiveisCallback { a, b, c -> got += Triple(a, b, c) }
        val meus = ApiMeusPedidosCallback { a, b, c -> got += Triple(a, b, c) }
        for (cb in listOf(disponiveis, meus)) { cb(true, blocked); cb(true, open); cb(false, null) }
        for (k in 0..1) {
            assertEquals(Triple(true, emptyList<PedidoItem>(), true), got[3 * k])
            assertEquals(listOf("1005"), got[3 * k + 1].second.map { it.idpedido })
            assertFalse(got[3 * k + 1].third)
            assertEquals(Triple(false, emptyList<PedidoItem>(), false), got[3 * k + 2])
        }
        // Em rota compares status with "9": a numeric status becomes text.
        assertEquals("9", got[4].second[0].status)
    }

    @Test
    fun missingFieldsTakeTheirDefaults() {
        val empty = j("""{"ok":true}""")
        var pode: Boolean? = null
        LoginCallback { _, _, _, p, _, _, _, _ -> pode = p }(false, null)
        assertEquals(true, pode)
        StatusEntregadorCallback { _, p -> pode = p }(true, j("""{"ok":true,"pode_ver_pedidos":false}"""))
        assertEquals(false, pode)
        StatusEntregadorCallback { _, p -> pode = p }(true, empty)
        assertEquals(true, pode)
        ChatNaoLidasCallback { _, n -> assertEquals(0, n) }(true, empty)
        DashboardStatsCallback { _, s -> assertEquals(DashboardStats(0, 2, 0, 0, 7), s) }(true, j("""{"stats":{"em_entrega":2,"total_historicos":7}}"""))
        DashboardStatsCallback { _, s -> assertNull(s) }(false, j("""{"stats":{}}"""))
        GanhosCallback { _, l, total ->
            assertEquals(listOf(GanhoItem(0, "", "", "Centro", 0.0, "", "", "entregue")), l)
            assertEquals(6.5, total, 0.0)
        }(true, j("""{"total":6.5,"ganhos":[{"bairro":" Centro ","tipo":"  "}]}"""))
        ApiNotificacoesCallback { _, l -> assertEquals(NotificacaoItem(3, "", "", "", true, null), l[0]) }(true, j("""{"notificacoes":[{"id":3,"lida":1,"link":" "}]}"""))
        PerfilObterCallback { _, p -> assertEquals(PerfilEntregador("N", "", "", "", "", ""), p) }(true, j("""{"perfil":{"nome":"N"}}"""))
        ApiPagamentoInfoCallback { ok, v, chave, qr, _ -> assertEquals(listOf(true, 25.0, null, null), listOf(ok, v, chave, qr)) }(true, j("""{"chave_pix":""}"""))
        val valores = mutableListOf<Double>()
        val cobranca = CobrancaCallback { _, _, v, _, _, _, _, _, _ -> valores.add(v) }
        cobranca(true, j("""{"valor":30.0,"valor_mensal":20.0}""")); cobranca(true, j("""{"valor_mensal":20.0}""")); cobranca(true, empty)
        assertEquals(listOf(30.0, 20.0, 25.0), valores)
        ApiPedidoDetalheCallback { _, p, _ ->
            assertNull(p!!.pedido.tempoEntregaMin); assertEquals(0, p.pedido.idu); assertTrue(p.itens.isEmpty())
        }(true, j("""{"pedido":{"id":1,"tempo_entrega_min":null}}"""))
    }

    @Test
    fun serverErrorTextReachesTheCaller() {
        val err = j("""{"ok":false,"erro":"Plano vencido"}""")
        val seen = mutableListOf<String?>()
        var token: String? = "x"
        ApiParseJsonCallback(LoginCallback { _, t, e, _, _, _, _, _ -> token = t; seen += e }).onResponse(call,
            Response.Builder().request(req).protocol(Protocol.HTTP_1_1).code(403).message("x")
                .body(err.toString().toResponseBody()).build())
        assertNull(token)
        CadastroCallback { _, _, e -> seen += e }(false, err)
        AceitarCallback { _, _, e -> seen += e }(false, err)
        ChatLojasCallback { _, _, e -> seen += e }(false, err)
        for (cb in listOf(RecusarCallback { _, e -> seen += e }, ApiMarcarEntregueCallback { _, e -> seen += e },
                PerfilSalvarCallback { _, e -> seen += e }, ChatEnviarCallback { _, e -> seen += e })) cb(false, err)
        CobrancaCallback { _, _, _, _, _, _, _, _, e -> seen += e }(false, err)
        assertEquals(List(9) { "Plano vencido" }, seen)
        seen.clear()
        // No body: null (the screens show their own text); Cobrança has its own fallback; blank chat erro is null.
        RecusarCallback { _, e -> seen += e }(false, null)
        ApiPedidoDetalheCallback { _, _, e -> seen += e }(false, null)
        CobrancaCallback { _, _, _, _, _, _, _, _, e -> seen += e }(false, null)
        ChatLojasCallback { _, _, e -> seen += e }(true, j("""{"ok":true,"lojas":[]}"""))
        assertEquals(listOf(null, null, "Erro ao carregar cobrança.", null), seen)
    }
}
