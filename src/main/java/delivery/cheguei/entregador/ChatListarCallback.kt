/*
 * Converts the reply's "mensagens" array into ChatMensagemItem values. The caller gets an empty
 * list when the call failed, the body is null or the array is missing.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ChatListarCallback(private val onResult: (Boolean, List<ChatMensagemItem>) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val list = if (ok && json != null) {
            val arr = json.optJSONArray("mensagens")
            if (arr != null) (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                ChatMensagemItem(
                    id = o.optInt("id"),
                    remetente = o.optString("remetente", ""),
                    mensagem = o.optString("mensagem", ""),
                    created_at = o.optString("created_at", "")
                )
            } else emptyList()
        } else emptyList()
        onResult(ok, list)
    }
}
