/*
 * Wraps each courier-facing server endpoint in a function that builds one OkHttp request, enqueues
 * it on a single shared client and hands the reply to a callback object that turns it into the
 * arguments of the caller's onResult lambda. None of the public functions block or return a value;
 * each result arrives later through the Callback passed to enqueue. The base address is read again
 * on every call, so changing the system property affects the next request. Most calls send the
 * session token as a Bearer header, some also repeat it in the query string, and bodies are JSON
 * except for location updates, which are form-encoded.
 */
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
 * A Kotlin object has exactly one instance, so the client below, with its connection pool and
 * dispatcher, is shared by every request the app sends through these functions.
 */
object Api {
    /** The server's address: the JVM system property cheguei.api.url, read at each call. */
    private val BASE: String get() = System.getProperty("cheguei.api.url", "https://courier-backend.example/api")
    /**
     * Connecting and each read may take at most 15 seconds; when either limit is hit, OkHttp
     * reports it as an IOException to the enqueued Callback's onFailure instead of delivering a
     * response.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Shared media type for every JSON body; the charset parameter tells the server to decode the
     * serialized string as UTF-8.
     */
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    fun cadastro(
        nome: String,
        celular: String,
        placa: String,
        endereco: String,
        email: String,
        pixChave: String,
        senha: String,
        onResult: (ok: Boolean, token: String?, erro: String?) -> Unit
    ) {
        // Resolved from BASE at call time, so the address in use is whatever the system property
        // holds at this moment.
        val url = "$BASE/cadastro.php"
        android.util.Log.d("Api", "Cadastro - URL: $url")
        
        // The keys are the names the server expects; the Kotlin parameter pixChave goes out as
        // pix_chave.
        val json = JSONObject().apply {
            put("nome", nome)
            put("celular", celular)
            put("placa", placa)
            put("endereco", endereco)
            put("email", email)
            put("pix_chave", pixChave)
            put("senha", senha)
        }

        // Serialized once: the request carries this exact string, while the log line below
        // re-parses it into a separate JSONObject and masks that copy, so the masking never
        // changes what is sent.
        val body = json.toString()
        // The password is masked before logging
        android.util.Log.d("Api", "Cadastro - Body: ${JSONObject(body).put("senha", "***")}")
        
        val req = Request.Builder()
            .url(url)
            .post(body.toRequestBody(jsonType))
            .build()

        // enqueue returns at once; onResult is reached only after the wrapping callback has
        // handled the response or the failure.
        client.newCall(req).enqueue(ApiParseJsonCallback(CadastroCallback(onResult)))
    }

    fun login(
        login: String,
        senha: String,
        onResult: (ok: Boolean, token: String?, erro: String?, podeVerPedidos: Boolean, nome: String?, placa: String?, email: String?, pixChave: String?) -> Unit
    ) {
        // Login and cadastro carry no Authorization header, since they run before the app has a
        // token.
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

        client.newCall(req).enqueue(ApiParseJsonCallback(LoginCallback(onResult)))
    }

    fun statusEntregador(token: String, onResult: (ok: Boolean, podeVerPedidos: Boolean) -> Unit) {
        // The token is URL-encoded with UTF-8 so characters such as '+', '/' or '=' cannot break
        // the query string; the same token is also sent unencoded in the Bearer header.
        val url = "$BASE/status_entregador.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(StatusEntregadorCallback(onResult)))
    }

    /**
     * onResult is optional and defaults to null, so a caller can send this request without waiting
     * for any outcome.
     */
    fun marcarOnline(token: String, onResult: ((Boolean) -> Unit)? = null) {
        val req = Request.Builder()
            .url("$BASE/entregador_online.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(ApiMarcarOnlineCallback(onResult)))
    }

    fun chatNaoLidas(token: String, onResult: (ok: Boolean, naoLidas: Int) -> Unit) {
        val url = "$BASE/entregador_chat_nao_lidas.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(req).enqueue(ApiParseJsonCallback(ChatNaoLidasCallback(onResult)))
    }

    fun chatMarcarLida(token: String, idu: Int, onResult: ((Boolean) -> Unit)? = null) {
        // idu is put as a JSON number, not a string, so the body reads like {"idu": 12}.
        val json = JSONObject().apply { put("idu", idu) }
        val req = Request.Builder()
            .url("$BASE/entregador_chat_marcar_lida.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        client.newCall(req).enqueue(ApiParseJsonCallback(ChatMarcarLidaCallback(onResult)))
    }

    /**
     * Same request shape as chatNaoLidas: token both in the encoded query and in the header,
     * answered by a GET.
     */
    fun notificacoes(token: String, onResult: (ok: Boolean, notifs: List<NotificacaoItem>) -> Unit) {
        val url = "$BASE/notificacoes.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder().url(url).addHeader("Authorization", "Bearer $token").get().build()
        client.newCall(req).enqueue(ApiParseJsonCallback(ApiNotificacoesCallback(onResult)))
    }

    /**
     * The notification id goes in a JSON body; onResult is optional, as in chatMarcarLida.
     */
    fun marcarNotificacaoLida(token: String, id: Int, onResult: ((Boolean) -> Unit)? = null) {
        val json = JSONObject().apply { put("id", id) }
        val req = Request.Builder()
            .url("$BASE/marcar_notificacao_lida.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        client.newCall(req).enqueue(ApiParseJsonCallback(ApiMarcarNotificacaoLidaCallback(onResult)))
    }

    fun ganhos(token: String, periodo: String, onResult: (ok: Boolean, ganhos: List<GanhoItem>, total: Double) -> Unit) {
        val url = "$BASE/ganhos.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}&periodo=$periodo"
        val req = Request.Builder().url(url).addHeader("Authorization", "Bearer $token").get().build()
        client.newCall(req).enqueue(ApiParseJsonCallback(GanhosCallback(onResult)))
    }

    /**
     * This call and dashboardStats identify the courier only through the Bearer header, with no
     * token in the URL.
     */
    fun graficosEntregador(token: String, onResult: (ok: Boolean, data: GraficosEntregador?) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/graficos_entregador.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        client.newCall(req).enqueue(ApiParseJsonCallback(GraficosCallback(onResult)))
    }

    fun dashboardStats(token: String, onResult: (ok: Boolean, stats: DashboardStats?) -> Unit) {
        val url = "$BASE/dashboard_stats.php"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(DashboardStatsCallback(onResult)))
    }

    /**
     * pedidosDisponiveis and meusPedidos build the same kind of GET and share one result
     * signature, differing only in the endpoint and the callback class that reads the reply.
     */
    fun pedidosDisponiveis(token: String, onResult: (ok: Boolean, pedidos: List<PedidoItem>, renovarPlano: Boolean) -> Unit) {
        val url = "$BASE/pedidos_disponiveis.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(PedidosDisponiveisCallback(onResult)))
    }

    fun meusPedidos(token: String, onResult: (ok: Boolean, pedidos: List<PedidoItem>, renovarPlano: Boolean) -> Unit) {
        val url = "$BASE/meus_pedidos.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(ApiMeusPedidosCallback(onResult)))
    }

    /**
     * aceitar, recusar and marcarEntregue all send the single field pedido_id; only the endpoint,
     * the callback class and the result shape differ, with aceitar also returning an address.
     */
    fun aceitar(token: String, pedidoId: Int, onResult: (ok: Boolean, endereco: String?, erro: String?) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/aceitar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(AceitarCallback(onResult)))
    }

    fun recusar(token: String, pedidoId: Int, onResult: (ok: Boolean, erro: String?) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/recusar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(RecusarCallback(onResult)))
    }

    fun pedidoDetalhe(token: String, pedidoId: Int, onResult: (ok: Boolean, pedido: PedidoDetalheFull?, erro: String?) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/pedido_detalhe.php?id=$pedidoId")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(ApiPedidoDetalheCallback(onResult)))
    }

    fun marcarEntregue(token: String, pedidoId: Int, onResult: (ok: Boolean, erro: String?) -> Unit) {
        val json = JSONObject().apply {
            put("pedido_id", pedidoId)
        }

        val req = Request.Builder()
            .url("$BASE/marcar_entregue.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(ApiMarcarEntregueCallback(onResult)))
    }

    /**
     * The whole billing reply is handed back as separate arguments; apart from ok, jaLiberado and
     * valor, each may be null.
     */
    fun cobrancaEntregador(token: String, onResult: (ok: Boolean, jaLiberado: Boolean, valor: Double, invoiceUrl: String?, payload: String?, qrBase64: String?, chavePix: String?, qrCodeUrl: String?, instrucoes: String?) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/cobranca_entregador.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(CobrancaCallback(onResult)))
    }

    /**
     * The one call here apart from cadastro and login that sends no Authorization header, so it
     * can run before the user has signed in.
     */
    fun pagamentoInfo(onResult: (ok: Boolean, valor: Double, chavePix: String?, qrCodeUrl: String?, instrucoes: String) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/pagamento_info.php")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(ApiPagamentoInfoCallback(onResult)))
    }

    fun updateLocation(token: String, lat: Double, lng: Double, bearing: Float = 0f, onResult: ((Boolean) -> Unit)? = null) {
        // Unlike the JSON calls, this sends application/x-www-form-urlencoded fields; values come
        // from toString, so lat -23.5 becomes "-23.5" and the default bearing 0f becomes "0.0".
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

        client.newCall(req).enqueue(ApiParseJsonCallback(UpdateLocationCallback(onResult)))
    }

    // ===== PERFIL =====
    fun perfilObter(token: String, onResult: (ok: Boolean, perfil: PerfilEntregador?) -> Unit) {
        // perfilObter and perfilSalvar use the same path and differ by method: GET reads the
        // profile, POST writes it.
        val req = Request.Builder()
            .url("$BASE/perfil.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(PerfilObterCallback(onResult)))
    }

    /**
     * Sends every profile field taken from p, and no password; changing the password goes through
     * alterarSenha.
     */
    fun perfilSalvar(token: String, p: PerfilEntregador, onResult: (ok: Boolean, erro: String?) -> Unit) {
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

        client.newCall(req).enqueue(ApiParseJsonCallback(PerfilSalvarCallback(onResult)))
    }

    fun alterarSenha(token: String, senhaAtual: String, novaSenha: String, onResult: (ok: Boolean, erro: String?) -> Unit) {
        val json = JSONObject().apply {
            put("senha_atual", senhaAtual)
            put("nova_senha", novaSenha)
        }

        val req = Request.Builder()
            .url("$BASE/alterar_senha.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()

        // Reuses PerfilSalvarCallback because the result has the same (ok, erro) shape as saving
        // the profile.
        client.newCall(req).enqueue(ApiParseJsonCallback(PerfilSalvarCallback(onResult)))
    }

    // ===== CHAT ENTREGADOR ↔ LOJA =====
    fun chatLojas(token: String, onResult: (ok: Boolean, lojas: List<ChatLojaItem>, erro: String?) -> Unit) {
        val url = "$BASE/entregador_chat_lojas.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        
        client.newCall(req).enqueue(ApiParseJsonCallback(ChatLojasCallback(onResult)))
    }

    fun chatListar(token: String, idu: Int, since: Int, onResult: (ok: Boolean, mensagens: List<ChatMensagemItem>) -> Unit) {
        // idu and since are Ints inserted directly, next to the encoded token.
        val url = "$BASE/entregador_chat_listar.php?token=${java.net.URLEncoder.encode(token, "UTF-8")}&idu=$idu&since=$since"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        
        client.newCall(req).enqueue(ApiParseJsonCallback(ChatListarCallback(onResult)))
    }

    fun chatEnviarEntregador(token: String, idu: Int, mensagem: String, onResult: (ok: Boolean, erro: String?) -> Unit) {
        // The message text goes in a JSON body, so JSONObject handles quoting and escaping of any
        // characters it contains.
        val json = JSONObject().apply {
            put("idu", idu)
            put("mensagem", mensagem)
        }
        
        val req = Request.Builder()
            .url("$BASE/entregador_chat_enviar.php")
            .addHeader("Authorization", "Bearer $token")
            .post(json.toString().toRequestBody(jsonType))
            .build()
        
        client.newCall(req).enqueue(ApiParseJsonCallback(ChatEnviarCallback(onResult)))
    }

    /**
     * Reads a position back through the Bearer token alone; lat, lng and bearing in the result are
     * nullable.
     */
    fun getLocation(token: String, onResult: (ok: Boolean, lat: Double?, lng: Double?, bearing: Float?) -> Unit) {
        val req = Request.Builder()
            .url("$BASE/get_location.php")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        client.newCall(req).enqueue(ApiParseJsonCallback(GetLocationCallback(onResult)))
    }

    /**
     * The calls above parse through ApiParseJsonCallback instead. The callback runs on an OkHttp worker thread, not
     * the Android main thread, so callers must switch threads before touching views. The block
     * always receives a JSONObject, never null, so callers can call optString("msg") on any
     * outcome.
     */
    private fun parseJsonCallback(block: (ok: Boolean, o: JSONObject) -> Unit): Callback = object : Callback {
        // IOException here covers a failed connection as well as the 15-second timeouts set on the
        // client.
        override fun onFailure(call: Call, e: IOException) {
            android.util.Log.e("Api", "Network error", e)
            // A JSON object is built with the failure text under "msg", so this path hands the
            // block the same shape as a server error.
            block(false, JSONObject().apply { put("msg", "Falha de rede: ${e.message}") })
        }

        override fun onResponse(call: Call, response: Response) {
            // string() reads and closes the response body; with no body the text becomes "{}",
            // which parses to an empty object, and optBoolean then yields false.
            val body = response.body?.string() ?: "{}"
            // Only the status code is logged on success; the body appears in the log only when it
            // cannot be parsed.
            android.util.Log.d("Api", "Response code: ${response.code}")
            
            val o = try {
                // JSONObject throws on text that is not a JSON object, such as an HTML error page
                // or a top-level array.
                JSONObject(body)
            } catch (e: Exception) {
                android.util.Log.e("Api", "JSON parse error", e)
                block(false, JSONObject().apply { put("msg", "Resposta inválida do servidor: $body") })
                // Returning here stops the block from being called a second time with the unparsed
                // reply.
                return
            }
            // Success needs both a 2xx status and "ok": true in the body: a 200 carrying
            // {"ok":false} gives false, and so does a 500 carrying {"ok":true}; the parsed object
            // is passed either way so its "msg" stays readable.
            block(response.isSuccessful && o.optBoolean("ok", false), o)
        }
    }
}
