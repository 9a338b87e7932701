/*
 * One order line: product name, quantity, size and a free-text note.
 */
package delivery.cheguei.entregador

data class ItemPedidoDetalhe(
    val nome: String,
    val quantidade: Int,
    val tamanho: String,
    val obs: String
)
