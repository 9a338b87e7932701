/*
 * Pairs one order's details with its list of items in a single value.
 */
package delivery.cheguei.entregador

data class PedidoDetalheFull(
    val pedido: PedidoDetalhe,
    val itens: List<ItemPedidoDetalhe>
)
