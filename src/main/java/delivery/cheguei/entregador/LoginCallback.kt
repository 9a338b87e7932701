/*
 * Splits a login reply into token, error, a pedidos permission and profile strings, logging a
 * summary before calling back.
 */
package delivery.cheguei.entregador

import android.util.Log
import org.json.JSONObject

internal class LoginCallback(private val onResult: (Boolean, String?, String?, Boolean, String?, String?, String?, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val token = if (ok && json != null) json.optString("token") else null
        val erro = json?.optString("erro")
        // This flag defaults to true and is read even on failure, so a missing body or key yields
        // true.
        val podeVer = json?.optBoolean("pode_ver_pedidos", true) ?: true
        // Profile fields are null on failure and "" when a successful body lacks the key.
        val nome = if (ok && json != null) json.optString("nome") else null
        val placa = if (ok && json != null) json.optString("placa") else null
        val email = if (ok && json != null) json.optString("email") else null
        val pixChave = if (ok && json != null) json.optString("pix_chave") else null

        Log.d("Api", "Login - Resultado: ok=$ok, erro=$erro, nome=$nome, placa=$placa")
        onResult(ok, token, erro, podeVer, nome, placa, email, pixChave)
    }
}
