/*
 * Polls the server on each periodic run for new orders, unread panel messages and unread chat
 * messages, and shows local notifications when something new appears. doWork reads the stored
 * token and runs the three checks in a fixed order. Each check makes a blocking GET through one
 * shared client and sends the token both in the query and as a Bearer header. Each check keeps its
 * own state in the shared preferences, either the seen order IDs or the last unread count, so that
 * it notifies only on growth. Some checks also set flags in those preferences for other code to
 * read. An exception in one check skips every check after it.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.SharedPreferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class BackgroundSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val PREFS_NAME = "cheguei_entregador"
        private const val KEY_PEDIDOS_NOTIFICADOS = "pedidos_notificados_ids"
        private const val KEY_LAST_NOTIF_UNREAD_COUNT = "last_notif_unread_count"
        private const val KEY_LAST_CHAT_UNREAD_COUNT = "last_chat_unread_count"
        // The server's addresses: JVM system properties read at each run.
        private val BASE: String get() = System.getProperty("cheguei.sync.api.url", "https://backend.example/api")
        private val BASE_ENTREGADORES: String get() = System.getProperty("cheguei.sync.api_entregadores.url", "https://backend.example/api_entregadores")
        /**
         * One client serves every run, with 10-second connect and read timeouts, so a stalled
         * server ends the run instead of holding the worker.
         */
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)?.trim().orEmpty()
        // With no stored token nothing can be queried, so the run simply counts as finished.
        if (token.isBlank()) return Result.success()

        return try {
            checkPedidos(token, prefs)
            checkMensagensPainel(token, prefs)
            checkChatNaoLidas(token, prefs)
            Result.success()
        } catch (e: Throwable) {
            Result.success()
        }
    }

    private fun checkPedidos(token: String, prefs: SharedPreferences) {
        val encodedToken = URLEncoder.encode(token, "UTF-8")
        val url = "$BASE/notificacoes_pedidos.php?token=$encodedToken"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        val res = client.newCall(req).execute()
        // A non-2xx response is closed and ignored, but a body that is not a JSON object makes
        // JSONObject throw up to doWork.
        if (!res.isSuccessful) { res.close(); return }
        val body = res.body?.string().orEmpty()
        val json = JSONObject(body)
        if (!json.optBoolean("ok", false)) return
        val arr = json.optJSONArray("pedidos") ?: return
        if (arr.length() == 0) return

        // Seen IDs are stored as one comma-separated string, and pieces that are not numbers are
        // dropped: "12, 7,x" gives {12, 7}.
        val savedIds = prefs.getString(KEY_PEDIDOS_NOTIFICADOS, "")
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.toMutableSet()
            ?: mutableSetOf()

        var novos = 0
        var primeiroId = ""
        var primeiroLoja = "Entrega Exemplo"

        // Example: with {12} saved and response IDs [12, 15, 0, 20], 0 is skipped and 15 and 20
        // are new, so novos=2. The order number and store name come from 15, and the saved set
        // becomes {12, 15, 20}.
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            val id = o.optInt("id", 0)
            if (id <= 0) continue
            if (!savedIds.contains(id)) {
                if (novos == 0) {
                    primeiroId = o.optString("idpedido", id.toString())
                    primeiroLoja = o.optString("nomeempresa", "Entrega Exemplo")
                }
                novos++
            }
            // Every positive ID seen is added, so each order triggers at most one notification.
            // Nothing here ever removes IDs, so the stored string keeps growing.
            savedIds.add(id)
        }

        // Preferences are written only when something new arrived. A single notification then
        // covers all new orders, showing the first one's details and the total count.
        if (novos > 0) {
            prefs.edit()
                .putString(KEY_PEDIDOS_NOTIFICADOS, savedIds.joinToString(","))
                .putBoolean("tem_novo_pedido", true)
                .apply()
            NotificationHelper.showNovoPedido(applicationContext, primeiroLoja, primeiroId, novos)
        }
    }

    private fun checkMensagensPainel(token: String, prefs: SharedPreferences) {
        val encodedToken = URLEncoder.encode(token, "UTF-8")
        val url = "$BASE/notificacoes.php?token=$encodedToken"
        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        val res = client.newCall(req).execute()
        if (!res.isSuccessful) { res.close(); return }
        val body = res.body?.string().orEmpty()
        val json = JSONObject(body)
        if (!json.optBoolean("ok", false)) return
        val arr = json.optJSONArray("notificacoes") ?: return

        // Counts unread entries, skipping those whose title mentions a message from the
        // establishment. An entry with no "lida" field counts as read.
        var naoLidas = 0
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            val titulo = o.optString("titulo", "")
            val lida = o.optInt("lida", 1) == 1
            if (!titulo.contains("Nova mensagem do estabelecimento", ignoreCase = true) && !lida) {
                naoLidas++
            }
        }

        val last = prefs.getInt(KEY_LAST_NOTIF_UNREAD_COUNT, 0)
        // The current count is saved before the comparison, so a drop lowers the baseline. For
        // example, going 3 → 1 → 2 notifies on the last run, while 2 → 2 does not.
        prefs.edit().putInt(KEY_LAST_NOTIF_UNREAD_COUNT, naoLidas).apply()
        if (naoLidas > last && naoLidas > 0) {
            prefs.edit().putBoolean("tem_nova_mensagem_master", true).apply()
            NotificationHelper.showNovaMensagem(
                applicationContext,
                "Nova mensagem do painel",
                "Você recebeu uma nova mensagem do estabelecimento."
            )
        }
    }

    private fun checkChatNaoLidas(token: String, prefs: SharedPreferences) {
        val encodedToken = URLEncoder.encode(token, "UTF-8")
        val urls = listOf(
            "$BASE/entregador_chat_nao_lidas.php?token=$encodedToken",
            "$BASE_ENTREGADORES/entregador_chat_nao_lidas.php?token=$encodedToken"
        )

        // The first endpoint that answers successfully is used; the others are skipped.
        var bodyJsonText = ""
        var okResponse = false
        for (url in urls) {
            val req = Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer $token")
                .get()
                .build()
            val res = client.newCall(req).execute()
            // A non-2xx status moves on to the next URL, but an exception thrown by execute aborts
            // the whole check without trying the second URL.
            if (!res.isSuccessful) { res.close(); continue }
            bodyJsonText = res.body?.string().orEmpty()
            okResponse = true
            break
        }

        // A successful response with a blank body is treated like no answer.
        if (!okResponse || bodyJsonText.isBlank()) return
        val json = JSONObject(bodyJsonText)
        if (!json.optBoolean("ok", false)) return

        // The server sends the chat count directly. It uses the same baseline rule as the panel
        // check but sets no preference flag.
        val naoLidasChat = json.optInt("nao_lidas", 0)
        val last = prefs.getInt(KEY_LAST_CHAT_UNREAD_COUNT, 0)
        prefs.edit().putInt(KEY_LAST_CHAT_UNREAD_COUNT, naoLidasChat).apply()
        if (naoLidasChat > last && naoLidasChat > 0) {
            NotificationHelper.showNovaMensagem(
                applicationContext,
                "Nova conversa no chat",
                "Você recebeu nova mensagem de estabelecimento."
            )
        }
    }
}
