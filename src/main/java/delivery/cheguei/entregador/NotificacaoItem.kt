/*
 * One notification record, with a read flag. link is null when the notification has no target.
 */
package delivery.cheguei.entregador

data class NotificacaoItem(
    val id: Int,
    val titulo: String,
    val mensagem: String,
    val created_at: String,
    val lida: Boolean,
    val link: String? = null
)
