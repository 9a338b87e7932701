/*
 * Holds one store's numeric id and name for the chat list.
 */
package delivery.cheguei.entregador

data class ChatLojaItem(
    val idu: Int,
    val nome: String
)
