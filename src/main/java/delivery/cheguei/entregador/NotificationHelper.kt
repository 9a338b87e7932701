/*
 * Posts the app's two kinds of system notifications, new orders and panel messages, each on its
 * own high-importance channel. Both show methods first call ensureChannels, build a notification
 * whose tap opens a screen through an immutable PendingIntent, and post it only when the platform
 * allows. New orders reuse one fixed ID, so each one replaces the last, while messages get an ID
 * each and can stack.
 */
package delivery.cheguei.entregador

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helper de notificações do app Cheguei.Entregador.
 *
 * Canais criados:
 *  - cheguei_pedidos   → Novos pedidos (alta prioridade)
 *  - cheguei_mensagens → Mensagens do painel (alta prioridade)
 */
object NotificationHelper {
    /**
     * Channel IDs must match between ensureChannels and the builders below, or the posted
     * notification has no channel on Android 8 and later.
     */
    private const val CHANNEL_PEDIDOS   = "cheguei_pedidos"
    private const val CHANNEL_MENSAGENS = "cheguei_mensagens"
    /**
     * Fixed, so every new-order notification and its PendingIntent replace the previous ones
     * instead of piling up.
     */
    private const val NOTIF_ID_PEDIDO   = 1001
    private const val NOTIF_ID_MENSAGEM_BASE = 2000

    fun ensureChannels(context: Context) {
        // Channels exist only from Android 8; on older versions the channel ID given to the
        // builder is not used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val chPedidos = NotificationChannel(
            CHANNEL_PEDIDOS,
            "Novos Pedidos",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notificações de pedidos disponíveis para entrega"
            enableVibration(true)
            enableLights(true)
        }
        // Called before every post; creating a channel whose ID already exists leaves the user's
        // settings for it in place.
        nm.createNotificationChannel(chPedidos)

        val chMensagens = NotificationChannel(
            CHANNEL_MENSAGENS,
            "Mensagens do Painel",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Mensagens enviadas pelo estabelecimento"
            enableVibration(true)
        }
        nm.createNotificationChannel(chMensagens)
    }

    /**
     * Notificação de novo pedido disponível.
     * Exibe quantidade de pedidos (Ex: "3 novos pedidos").
     */
    fun showNovoPedido(context: Context, estabelecimentoNome: String, idPedido: String, quantidade: Int = 1) {
        ensureChannels(context)
        val hora = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // The extras tell MainActivity to open the available-orders tab; CLEAR_TOP reuses an
        // existing instance below in the stack.
        val deepLink = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("tab", "disponiveis")
            putExtra("from_notifier", true)
        }
        // Request code and FLAG_UPDATE_CURRENT together mean the single pending intent is
        // refreshed with these extras each time.
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIF_ID_PEDIDO, deepLink,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // quantidade 3 gives "3 novos pedidos" as title and badge count 3; 1 or less gives "Novo
        // pedido".
        val tituloNotif = if (quantidade > 1) "$quantidade novos pedidos" else "Novo pedido"
        val textoNotif = if (estabelecimentoNome.isNotBlank()) estabelecimentoNome else "Cheguei.Delivery"

        val notification = NotificationCompat.Builder(context, CHANNEL_PEDIDOS)
            .setSmallIcon(R.drawable.ic_bell_rider)
            .setContentTitle(tituloNotif)
            .setContentText(textoNotif)
            .setSubText(hora)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("$textoNotif\nPedido #$idPedido")
                    .setBigContentTitle(tituloNotif)
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setNumber(quantidade)
            .build()

        // From Android 13 the post is skipped when notifications are turned off, and a
        // SecurityException from a missing permission is swallowed, so a blocked post never
        // crashes the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled())
                    NotificationManagerCompat.from(context).notify(NOTIF_ID_PEDIDO, notification)
            } else {
                NotificationManagerCompat.from(context).notify(NOTIF_ID_PEDIDO, notification)
            }
        } catch (_: SecurityException) { }
    }

    /**
     * Notificação de mensagem/comunicado do painel admin.
     * Usar notifId = 0 para gerar um ID a partir do horário atual.
     */
    fun showNovaMensagem(
        context: Context,
        titulo: String,
        mensagem: String,
        notifId: Int = 0
    ) {
        ensureChannels(context)
        val hora = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // Any notifId of zero or below is replaced by a time-based ID; the millisecond count is
        // cut to an Int, so the result can be any Int value, negative included, not only values
        // above the base.
        val id = if (notifId > 0) notifId else (NOTIF_ID_MENSAGEM_BASE + (System.currentTimeMillis().toInt()))
        val deepLink = Intent(context, NotificacoesActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using the notification ID as the request code keeps each message's pending intent
        // separate, so updating one does not overwrite another.
        val pendingIntent = PendingIntent.getActivity(
            context, id, deepLink,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_MENSAGENS)
            .setSmallIcon(R.drawable.ic_bell_rider)
            .setContentTitle(titulo.ifBlank { "Nova mensagem" })
            .setContentText(mensagem.ifBlank { "Você recebeu uma mensagem do painel" })
            .setSubText(hora)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(mensagem)
                    .setBigContentTitle(titulo.ifBlank { "Nova mensagem" })
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // Same guard as for orders: skipped when notifications are off from Android 13, and a
        // SecurityException is ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled())
                    NotificationManagerCompat.from(context).notify(id, notification)
            } else {
                NotificationManagerCompat.from(context).notify(id, notification)
            }
        } catch (_: SecurityException) { }
    }
}
