/*
 * Turns an (ok, json) result into one PedidoDetalheFull holding the "pedido" object and its
 * "itens" list. Parsing runs even when ok is false, so an error body that still has "pedido" gives
 * a filled object. The ok flag and the "erro" text go to the caller as they came.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiPedidoDetalheCallback(
    private val onResult: (Boolean, PedidoDetalheFull?, String?) -> Unit
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        // A missing "pedido" object makes pedido null.
        val oPedido = json?.optJSONObject("pedido")
        val pedido = if (oPedido != null) {
            PedidoDetalhe(
                id = oPedido.optInt("id"),
                idpedido = oPedido.optString("idpedido"),
                estabelecimento_nome = oPedido.optString("estabelecimento_nome"),
                estabelecimento_endereco = oPedido.optString("estabelecimento_endereco"),
                cliente_nome = oPedido.optString("cliente_nome"),
                cliente_celular = oPedido.optString("cliente_celular"),
                endereco_cliente = oPedido.optString("endereco_cliente"),
                obs_pedido = oPedido.optString("obs_pedido"),
                vtotal = oPedido.optString("vtotal"),
                data = oPedido.optString("data"),
                hora = oPedido.optString("hora"),
                status = oPedido.optString("status", "").trim(),
                horaInicioEntrega = oPedido.optString("hora_inicio_entrega", "").trim(),
                horaFimEntrega = oPedido.optString("hora_fim_entrega", "").trim(),
                tempoEntregaMin = if (oPedido.has("tempo_entrega_min") && !oPedido.isNull("tempo_entrega_min")) oPedido.optInt("tempo_entrega_min") else null,
                idu = oPedido.optInt("idu", 0)
            )
        } else null
        // A missing "itens" array gives an empty list, not an error.
        val itensArr = json?.optJSONArray("itens")
        val itens = if (itensArr != null) {
            (0 until itensArr.length()).map { i ->
                val o = itensArr.getJSONObject(i)
                ItemPedidoDetalhe(
                    nome = o.optString("nome"),
                    quantidade = o.optInt("quantidade"),
                    tamanho = o.optString("tamanho"),
                    obs = o.optString("obs")
                )
            }
        } else {
            emptyList()
        }
        // When pedido is null, the parsed items are dropped and the caller gets null.
        val pedidoCompleto = pedido?.let { PedidoDetalheFull(pedido = it, itens = itens) }
        // When json is present but has no "erro", the error is an empty string. It is null only
        // when json itself is null.
        onResult(ok, pedidoCompleto, json?.optString("erro"))
    }
}
