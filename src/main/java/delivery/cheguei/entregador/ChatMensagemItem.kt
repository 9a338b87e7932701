/*
 * Holds one chat message's id, sender, text and creation time string.
 */
package delivery.cheguei.entregador

data class ChatMensagemItem(
    val id: Int,
    val remetente: String,
    val mensagem: String,
    val created_at: String
)
