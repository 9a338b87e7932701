package delivery.cheguei.entregador

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Every call is asynchronous, and each reports through its onResult exactly once: on network
 * failure, on an unparseable body, or on a parsed reply. Fields missing from a reply resolve to
 * their opt defaults, so callers see zeros and empty strings rather than exceptions.
 */
object Api {
    private const val BASE = "https://courier-backend.example/api"
    /**
     * One shared client lets all calls reuse its connection pool. A stalled connect or read gives
     * up after 15 seconds and is reported through onFailure as ok = false.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    fun cadastro(
        nome: String,
        celular: String,
        placa: String,
        endereco: String,
        email: String,
        pixChave: String,
        senha: String,
        onResult: (ok: Boolean, msg: String, token: String) -> Unit
    ) {
        val url = "$BASE/cadastro.php"
        android.util.Log.d("Api", "Cadastro - URL: $url")
        
        val json = JSONObject().apply {
            put("nome", nome)
            put("celular", celular)
            put("placa", placa)
            put("endereco", endereco)
            put("email", email)
            put("pix_chave", pixChave)
            put("senha", senha)
        }

        // body is fixed as a string before the masked copy is built for the log. The request
        // therefore still carries the real senha.
        val body = json.toString()
        // The password is masked before logging
        android.util.Log.d("Api", "Cadastro - Body: ${JSONObject(body).put("senha", "***")}")
        
        val req = Request.Builder()
            .url(url)
            .post(body.toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"), o.optString("token"))
        })
    }

    fun login(
        login: String,
        senha: String,
        onResult: (ok: Boolean, msg: String, token: String, vip: Boolean, vipExpira: String, bloqueado: String, vipPlano: String, vipTaxaWhatsapp: String) -> Unit
    ) {
        val url = "$BASE/login.php"
        android.util.Log.d("Api", "Login - URL: $url")
        
        val json = JSONObject().apply {
            put("login", login)
            put("senha", senha)
        }

        val body = json.toString()
        // The password is masked before logging
        android.util.Log.d("Api", "Login - Body: ${JSONObject(body).put("senha", "***")}")
        
        val req = Request.Builder()
            .url(url)
            .post(body.toRequestBody(jsonType))
            .build()

        // vip defaults to false, while bloqueado_financeiro and the VIP fields are passed as raw
        // strings, "" when absent.
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"), o.optString("token"), o.optBoolean("vip", false), o.optString("vip_expira_em"), o.optString("bloqueado_financeiro"), o.optString("vip_plano"), o.optString("vip_taxa_whatsapp"))
        })
    }

    fun statusEntregador(token: String, onResult: (ok: Boolean, pode: Boolean) -> Unit) {
        // The token travels twice, URL-encoded in the query string and as a Bearer header.
        // Encoding keeps characters such as + or & from splitting the query.
        val url = "$BASE/status_entregador.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            android.util.Log.d("Api", "PONTO HOJE - Response: ok=$ok, best=${o.optBoolean("pode_marcar_ponto")}")
            // pode_marcar_ponto defaults to false, so a failed or incomplete reply never reports
            // that the ponto can be marked.
            onResult(ok, o.optBoolean("pode_marcar_ponto", false))
        })
    }

    fun marcarOnline(token: String, onResult: ((Boolean) -> Unit)? = null) {
        val req = Request.Builder()
            .url("$BASE/entregador_online.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            android.util.Log.d("Api", "Marcar online - Response: ok=$ok")
            // The reply body is ignored. Only the combined ok flag reaches the optional listener.
            onResult?.invoke(ok)
        })
    }

    fun chatNaoLidas(token: String, onResult: (ok: Boolean, total: Int) -> Unit) {
        val url = "$BASE/entregador_chat_nao_lidas.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optInt("total", 0))
        })
    }

    fun chatMarcarLida(token: String, idu: Int, onResult: ((Boolean) -> Unit)? = null) {
        val json = JSONObject().apply { put("idu", idu) }
        val req = Request.Builder()
            .url("$BASE/entregador_chat_marcar_lida.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        // Only ok is forwarded, and a null onResult discards the outcome.
        client.newCall(req).enqueue(parseJsonCallback { ok, _ -> onResult?.invoke(ok) })
    }

    fun notificacoes(token: String, onResult: (ok: Boolean, notifs: List<NotificacaoItem>) -> Unit) {
        val url = "$BASE/notificacoes.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder().url(url).addHeader("Authorization", "Bearer $token").get().build()
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val notifs = mutableListOf<NotificacaoItem>()
            if (ok && o.optJSONArray("notificacoes") != null) {
                val arr = o.optJSONArray("notificacoes")!!
                for (i in 0 until arr.length()) {
                    val n = arr.getJSONObject(i)
                    // optInt returns 0 for a missing or JSON-null value. The has/isNull check
                    // keeps "no order" (null) distinct from an id of 0.
                    val pid = if (n.has("pedido_id") && !n.isNull("pedido_id")) n.optInt("pedido_id") else null
                    notifs += NotificacaoItem(
                        id = n.optInt("id"),
                        mensagem = n.optString("mensagem", ""),
                        lida = n.optBoolean("lida", false),
                        dataCriacao = n.optString("data_criacao", ""),
                        pedidoId = pid
                    )
                }
            }
            // notifs is empty when ok is false or the array is absent.
            onResult(ok, notifs)
        })
    }

    fun marcarNotificacaoLida(token: String, id: Int, onResult: ((Boolean) -> Unit)? = null) {
        val json = JSONObject().apply { put("id", id) }
        val req = Request.Builder()
            .url("$BASE/marcar_notificacao_lida.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        client.newCall(req).enqueue(parseJsonCallback { ok, _ -> onResult?.invoke(ok) })
    }

    fun ganhos(token: String, periodo: String, onResult: (ok: Boolean, ganhos: List<GanhoItem>, total: Double) -> Unit) {
        // Only the token is URL-encoded. periodo is inserted into the query as given.
        val url = "$BASE/ganhos.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}&periodo=$periodo"
        val req = Request.Builder().url(url).addHeader("Authorization", "Bearer $token").get().build()
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val itens = mutableListOf<GanhoItem>()
            if (ok && o.optJSONArray("ganhos") != null) {
                val arr = o.optJSONArray("ganhos")!!
                for (i in 0 until arr.length()) {
                    val g = arr.getJSONObject(i)
                    val pid = if (g.has("pedido_id") && !g.isNull("pedido_id")) g.optInt("pedido_id") else null
                    itens += GanhoItem(
                        valor = g.optDouble("valor", 0.0),
                        tipo = g.optString("tipo", ""),
                        recebidoEm = g.optString("recebido_em", g.optString("data", "")),
                        descricao = g.optString("descricao", ""),
                        pedidoId = pid
                    )
                }
            }
            val total = o.optDouble("total", 0.0)
            onResult(ok, itens, total)
        })
    }

    fun graficosEntregador(token: String, onResult: (ok: Boolean, data: GraficosEntregador) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/graficos_entregador.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val ganhos = mutableListOf<GraficoGanhos>()
            val km = mutableListOf<GraficoKm>()
            if (ok) {
                val gArr = o.optJSONArray("ganhos")
                if (gArr != null) for (i in 0 until gArr.length()) {
                    val x = gArr.getJSONObject(i)
                    // A missing nome becomes "" and a missing valor becomes 0.0, so each entry
                    // still produces a chart point.
                    ganhos += GraficoGanhos(x.optString("nome"), x.optDouble("valor", 0.0))
                }
                val kArr = o.optJSONArray("km")
                if (kArr != null) for (i in 0 until kArr.length()) {
                    val x = kArr.getJSONObject(i)
                    // optInt truncates fractional numbers, so a km of 12.7 is charted as 12.
                    km += GraficoKm(x.optString("nome"), x.optInt("km", 0))
                }
            }
            onResult(ok, GraficosEntregador(ganhos, km))
        })
    }

    fun dashboardStats(token: String, onResult: (ok: Boolean, stats: DashboardStats) -> Unit) {
        val url = "$BASE/dashboard_stats.php"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val feedback = mutableListOf<DashboardFeedback>()
            // feedback is read only when ok is true. The numeric stats below are read regardless,
            // so a failed call still yields a DashboardStats full of zeros.
            val arr = o.optJSONArray("feedback")
            if (ok && arr != null) {
                for (i in 0 until arr.length()) {
                    val x = arr.getJSONObject(i)
                    feedback += DashboardFeedback(
                        nota = x.optInt("nota", 0),
                        cliente = x.optString("cliente", ""),
                        comentario = x.optString("comentario", ""),
                        pedidoId = if (x.has("pedido_id") && !x.isNull("pedido_id")) x.optInt("pedido_id") else null,
                        data = x.optString("data", "")
                    )
                }
            }
            onResult(ok, DashboardStats(
                entregasMes = o.optInt("entregas_mes", 0),
                entregasHoje = o.optInt("entregas_hoje", 0),
                ganhosHoje = o.optDouble("ganhos_hoje", 0.0),
                pedidosDisponiveis = o.optInt("pedidos_disponiveis", 0),
                ranking = o.optInt("ranking", 0),
                avaliacaoMedia = o.optDouble("avaliacao_media", 0.0),
                feedback = feedback
            ))
        })
    }

    fun pedidosDisponiveis(token: String, onResult: (ok: Boolean, pedidos: List<PedidoItem>, vip: Boolean) -> Unit) {
        val url = "$BASE/pedidos_disponiveis.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val pedidos = mutableListOf<PedidoItem>()
            if (ok && o.optJSONArray("pedidos") != null) {
                val arr = o.optJSONArray("pedidos")!!
                for (i in 0 until arr.length()) {
                    val p = arr.getJSONObject(i)
                    pedidos += PedidoItem(
                        id = p.optInt("id"),
                        pedido = p.optString("pedido"),
                        origem = p.optString("origem"),
                        destino = p.optString("destino"),
                        cliente = p.optString("cliente"),
                        valor = p.optDouble("valor"),
                        taxaEntrega = p.optDouble("taxa_entrega", 0.0),
                        distanciaKm = p.optDouble("distancia_km", 0.0),
                        origemLat = p.optDouble("origem_lat", 0.0),
                        origemLng = p.optDouble("origem_lng", 0.0),
                        destinoLat = p.optDouble("destino_lat", 0.0),
                        destinoLng = p.optDouble("destino_lng", 0.0)
                    )
                }
            }
            val vip = o.optBoolean("vip", false)
            // vip is read whether or not the call succeeded, and it defaults to false.
            onResult(ok, pedidos, vip)
        })
    }

    fun meusPedidos(token: String, onResult: (ok: Boolean, pedidos: List<PedidoItem>, vip: Boolean) -> Unit) {
        val url = "$BASE/meus_pedidos.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val pedidos = mutableListOf<PedidoItem>()
            if (ok && o.optJSONArray("pedidos") != null) {
                val arr = o.optJSONArray("pedidos")!!
                for (i in 0 until arr.length()) {
                    val p = arr.getJSONObject(i)
                    pedidos += PedidoItem(
                        id = p.optInt("id"),
                        pedido = p.optString("pedido"),
                        origem = p.optString("origem"),
                        destino = p.optString("destino"),
                        cliente = p.optString("cliente"),
                        valor = p.optDouble("valor"),
                        taxaEntrega = p.optDouble("taxa_entrega", 0.0),
                        distanciaKm = p.optDouble("distancia_km", 0.0),
                        origemLat = p.optDouble("origem_lat", 0.0),
                        origemLng = p.optDouble("origem_lng", 0.0),
                        destinoLat = p.optDouble("destino_lat", 0.0),
                        destinoLng = p.optDouble("destino_lng", 0.0)
                    )
                }
            }
            val vip = o.optBoolean("vip", false)
            onResult(ok, pedidos, vip)
        })
    }

    fun aceitar(token: String, pedidoId: Int, onResult: (ok: Boolean, msg: String, reason: String) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/aceitar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        // reason is forwarded beside msg, so callers can tell why an accept was refused. Both are
        // "" when absent.
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"), o.optString("reason"))
        })
    }

    fun recusar(token: String, pedidoId: Int, onResult: (ok: Boolean, msg: String) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/recusar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"))
        })
    }

    fun pedidoDetalhe(token: String, pedidoId: Int, onResult: (ok: Boolean, pedido: PedidoDetalheFull, raw: String) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/pedido_detalhe.php?id=$pedidoId")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        // On failure the third argument carries the server's msg instead of raw JSON, and the
        // PedidoDetalheFull is an empty placeholder. On success the third argument is "".
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            if (!ok) {
                onResult(false, PedidoDetalheFull(0, "", "", "", 0.0, "", ""), o.optString("msg"))
                return@parseJsonCallback
            }

            // A reply without a "pedido" object still builds a PedidoDetalheFull, with 0, "" and
            // 0.0 in every field.
            val p = o.optJSONObject("pedido") ?: JSONObject()
            // The items list is derived from the "pedido" description text, not from a separate
            // array in the reply.
            val itens = parseItensFromDesc(p.optString("pedido"))
            val detalhe = PedidoDetalheFull(
                id = p.optInt("id"),
                data = p.optString("data"),
                pedido = p.optString("pedido"),
                origem = p.optString("origem"),
                taxaEntrega = p.optDouble("taxa_entrega", 0.0),
                lojaNome = p.optString("loja_nome"),
                lojaPublicPhone = p.optString("loja_public_phone"),
                clienteNome = p.optString("cliente_nome"),
                clienteTelefone = p.optString("cliente_telefone"),
                itens = itens
            )
            onResult(true, detalhe, "")
        })
    }

    fun marcarEntregue(token: String, pedidoId: Int, onResult: (ok: Boolean, msg: String) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/marcar_entregue.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"))
        })
    }

    fun cobrancaEntregador(token: String, onResult: (ok: Boolean, bloqueado: Boolean, total: Double, pix: String, diaLimite: String, abacatePixQrCodeImage: String, abacatePixId: String, abacatePixBrCode: String, abacatePixTicketUrl: String) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/cobranca_entregador.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optBoolean("bloqueado"), o.optDouble("total", 0.0), o.optString("pix"), o.optString("dia_limite"), o.optString("abacatepay_pix_qrcode_image"), o.optString("abacatepay_pix_id"), o.optString("abacatepay_pix_brcode"), o.optString("abacatepay_pix_ticket_url"))
        })
    }

    /**
     * This endpoint is called without an Authorization header. The fallbacks are also returned
     * when the call fails, so ok must be checked before the values are trusted.
     */
    fun pagamentoInfo(onResult: (ok: Boolean, vipPrecoCompleto: Double, vipDiasAtivo: String, vipPix: String, custoPerKm: String) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/pagamento_info.php")
            .get()
            .build()

        // vip_preco_completo is numeric, while the day count, PIX number and cost per km come back
        // as strings.
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(
                ok,
                o.optDouble("vip_preco_completo", 29.90),
                o.optString("vip_dias_ativo", "30"),
                o.optString("vip_pix_numero", "00 90000-0000"),
                o.optString("custo_por_km", "2.00")
            )
        })
    }

    fun updateLocation(token: String, lat: Double, lng: Double, bearing: Float = 0f, onResult: ((Boolean) -> Unit)? = null) {
        // This endpoint receives form fields, not JSON like the other POSTs. lat, lng and bearing
        // are sent as Kotlin's decimal text, e.g. "-23.5" and "0.0".
        val body = FormBody.Builder()
            .add("lat", lat.toString())
            .add("lng", lng.toString())
            .add("bearing", bearing.toString())
            .build()

        val req = Request.Builder()
            .url("$BASE/update_location.php")
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, _ -> onResult?.invoke(ok) })
    }

    // ===== PERFIL =====
    fun perfilObter(token: String, onResult: (ok: Boolean, perfil: PerfilEntregador) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/perfil.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            if (!ok) {
                // On failure the caller gets a profile of empty strings, not null.
                onResult(false, PerfilEntregador("", "", "", "", "", ""))
                return@parseJsonCallback
            }
            // A reply without a "perfil" object yields the same empty strings.
            val p = o.optJSONObject("perfil") ?: JSONObject()
            onResult(true, PerfilEntregador(
                nome = p.optString("nome"),
                celular = p.optString("celular"),
                placa = p.optString("placa"),
                endereco = p.optString("endereco"),
                email = p.optString("email"),
                pix_chave = p.optString("pix_chave")
            ))
        })
    }

    fun perfilSalvar(token: String, p: PerfilEntregador, onResult: (ok: Boolean, msg: String) -> Unit) {
        // Every field is sent, so the server receives the whole profile on each save, not just the
        // changed fields.
        val json = JSONObject().apply {
            put("nome", p.nome)
            put("celular", p.celular)
            put("placa", p.placa)
            put("endereco", p.endereco)
            put("email", p.email)
            put("pix_chave", p.pix_chave)
        }

        val req = Request.Builder()
            .url("$BASE/perfil.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg"))
        })
    }

    // ===== CHAT ENTREGADOR ↔ LOJA =====
    fun chatLojas(token: String, onResult: (ok: Boolean, lojas: List<ChatLojaItem>, entregadori: String) -> Unit) {
        val url = "$BASE/entregador_chat_lojas.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val lojas = mutableListOf<ChatLojaItem>()
            if (ok) {
                val arr = o.optJSONArray("lojas")
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val l = arr.getJSONObject(i)
                        lojas += ChatLojaItem(
                            idu = l.optInt("idu"),
                            nome = l.optString("nome"),
                            last_message = l.optString("last_message", ""),
                            unread = l.optInt("unread", 0)
                        )
                    }
                }
            }
            // entregadori is read even when ok is false, and is "" when absent.
            onResult(ok, lojas, o.optString("entregadori", ""))
        })
    }

    fun chatListar(token: String, idu: Int, since: Int, onResult: (ok: Boolean, mensagens: List<ChatMensagemItem>) -> Unit) {
        // idu and since are Ints, so they need no URL encoding.
        val url = "$BASE/entregador_chat_listar.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}&idu=$idu&since=$since"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            val mensagens = mutableListOf<ChatMensagemItem>()
            // Without ok, any mensagens in the reply are dropped and an empty list is returned.
            if (ok) {
                val arr = o.optJSONArray("mensagens")
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val m = arr.getJSONObject(i)
                        mensagens += ChatMensagemItem(
                            id = m.optInt("id"),
                            mensagem = m.optString("mensagem", ""),
                            tipo = m.optString("tipo", ""),
                            data = m.optString("data", "")
                        )
                    }
                }
            }
            onResult(ok, mensagens)
        })
    }

    fun chatEnviarEntregador(token: String, idu: Int, mensagem: String, onResult: (ok: Boolean, msg: String) -> Unit) {
        val json = JSONObject().apply {
            put("idu", idu)
            put("mensagem", mensagem)
        }
        
        val req = Request.Builder()
            .url("$BASE/entregador_chat_enviar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        
        // A missing msg becomes "", not the literal default of optString.
        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optString("msg", ""))
        })
    }

    fun getLocation(token: String, onResult: (ok: Boolean, lat: Double, lng: Double, bearing: Float) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/get_location.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(parseJsonCallback { ok, o ->
            onResult(ok, o.optDouble("lat", 0.0), o.optDouble("lng", 0.0), o.optDouble("bearing", 0.0).toFloat())
        })
    }

    /**
     * Every request in this object ends here. The callback runs on an OkHttp worker thread, not
     * the Android main thread, so callers must switch threads before touching views. The block
     * always receives a JSONObject, never null, so callers can call optString("msg") on any
     * outcome.
     */
    private fun parseJsonCallback(block: (ok: Boolean, o: JSONObject) -> Unit): Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            android.util.Log.e("Api", "Network error", e)
            // The synthetic object holds only "msg", so every other field falls back to the
            // caller's opt defaults. If the exception has no message, the text reads "Falha de
            // rede: null".
            block(false, JSONObject().apply { put("msg", "Falha de rede: ${e.message}") })
        }

        override fun onResponse(call: Call, response: Response) {
            // string() reads and closes the body, so it can be read only once. A missing body
            // becomes "{}", which parses to an empty object and yields ok = false.
            val body = response.body?.string() ?: "{}"
            android.util.Log.d("Api", "Response code: ${response.code}")
            
            // A body that is not a JSON object, such as an HTML page or a top-level array, lands
            // in the catch. The block then gets a synthetic msg instead of the server's fields.
            val o = try {
                JSONObject(body)
            } catch (e: Exception) {
                android.util.Log.e("Api", "JSON parse error", e)
                block(false, JSONObject().apply { put("msg", "Resposta inválida do servidor: $body") })
                return
            }
            // ok is true only when the HTTP status is 2xx and the body also carries "ok": true. A
            // 200 reply with "ok": false, or a 500 reply with "ok": true, both give false. The
            // parsed object is passed either way, so the server's msg reaches the caller.
            block(response.isSuccessful && o.optBoolean("ok", false), o)
        }
    }
}
