/*
 * Builds ChatLojaItem values from the "lojas" array, with an empty list on failure or absence,
 * plus an optional error.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ChatLojasCallback(private val onResult: (Boolean, List<ChatLojaItem>, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val list = if (ok && json != null) {
            val arr = json.optJSONArray("lojas")
            if (arr != null) (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                ChatLojaItem(idu = o.optInt("idu"), nome = o.optString("nome", ""))
            } else emptyList()
        } else emptyList()
        // The error is read even on success; a missing or blank "erro" becomes null rather than
        // "".
        val erro = json?.optString("erro")?.takeIf { it.isNotBlank() }
        onResult(ok, list, erro)
    }
}
