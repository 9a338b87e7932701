/*
 * Works as the OkHttp Callback beneath the (ok, json) adapters above, so each request's result
 * reaches one of them through block.
 */
package delivery.cheguei.entregador

import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * Lê a resposta como JSON e repassa (ok, json) ao bloco;
 * ok só é verdadeiro quando o JSON traz o campo "ok" verdadeiro.
 */
public class ApiParseJsonCallback(
    private val block: (Boolean, JSONObject?) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e("Api", "Erro de conexão: ${e.message}", e)
        // Connection failures always give (false, null) and never throw to the caller.
        block(false, null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string()
        var json: JSONObject? = null
        var okRes = true
        try {
            // An empty or blank body leaves json null, and the result then counts as failed.
            if (!body.isNullOrBlank()) {
                json = JSONObject(body)
            }
        } catch (e: Exception) {
            Log.e("Api", "Erro ao parsear JSON: ${e.message}", e)
            Log.e("Api", "Resposta do servidor: $body")
        }
        // The HTTP status code plays no part here. For example, a 500 carrying {"ok":true} gives
        // true, and a 200 carrying {} gives false.
        if (json == null || !json.optBoolean("ok", false)) {
            okRes = false
        }
        if (!okRes && json != null) {
            Log.e("Api", "Erro da API: ${json.optString("erro", "Erro desconhecido")}")
        } else if (!response.isSuccessful && json == null) {
            Log.e("Api", "Resposta HTTP ${response.code}: $body")
        }
        block(okRes, json)
    }
}
