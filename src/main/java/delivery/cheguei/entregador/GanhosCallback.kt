/*
 * Parses the "ganhos" array into GanhoItem rows and reads a separate "total". It returns an empty
 * list and 0.0 unless the call succeeded with a body.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class GanhosCallback(private val onResult: (Boolean, List<GanhoItem>, Double) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val list = if (ok && json != null) {
            val arr = json.optJSONArray("ganhos")
            if (arr != null) (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                val valor = o.optDouble("valor", 0.0)
                val id = o.optInt("id")
                // This value is kept as a string; optString gives "" when the key is absent.
                val idPedido = o.optString("idpedido")
                val estabelecimentoNome = o.optString("estabelecimento_nome", "")
                val bairro = o.optString("bairro", "").trim()
                val data = o.optString("data", "")
                val hora = o.optString("hora", "")
                // A blank or whitespace-only "tipo" falls back to "entregue", so status is never
                // blank; for example, "  " trims to "" and becomes "entregue".
                val tipo = o.optString("tipo", "entregue").trim()
                val status = tipo.takeIf { it.isNotBlank() } ?: "entregue"
                GanhoItem(id, idPedido, estabelecimentoNome, bairro, valor, data, hora, status)
            } else emptyList()
        } else emptyList()
        // The total is taken from the reply as sent, not summed from the rows.
        val total = if (ok && json != null) json.optDouble("total", 0.0) else 0.0
        onResult(ok, list, total)
    }
}
