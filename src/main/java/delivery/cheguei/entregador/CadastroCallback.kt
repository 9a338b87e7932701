/*
 * Turns a sign-up reply into a flag, token and error, logging the outcome before passing them on.
 */
package delivery.cheguei.entregador

import android.util.Log
import org.json.JSONObject

internal class CadastroCallback(private val onResult: (Boolean, String?, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        // The token is read only when the call succeeded and a body exists; otherwise it is null.
        val token = if (ok && json != null) json.optString("token") else null
        val erro = json?.optString("erro")
        Log.d("Api", "Cadastro - Resultado: ok=$ok, erro=$erro")
        onResult(ok, token, erro)
    }
}
