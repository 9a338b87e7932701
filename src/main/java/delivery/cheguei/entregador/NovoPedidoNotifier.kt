/*
 * Polls the backend every 15 seconds on the main looper for available orders, unread panel
 * notifications and the unread chat count, and turns each increase into a sound and a system
 * notification, plus an in-app dialog for orders and panel messages. startIfNeeded must be called
 * first, since it stores the application context that every poll reads; stop ends the loop. All
 * state lives in one SharedPreferences file: ids already announced, the previous unread counts,
 * and two flags that screens read and reset through the temNovo/clearTemNovo methods.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

object NovoPedidoNotifier {

    private const val PREFS_NAME = "cheguei_entregador"
    /**
     * Comma-separated ids of orders already announced; only ever grows by union, so an id that
     * leaves and returns to the list is not announced again.
     */
    private const val KEY_PEDIDOS_NOTIFICADOS = "pedidos_notificados_ids"
    /**
     * Unread counts seen on the previous poll; a notification fires only when the new count is
     * higher, so a drop followed by a rise back to the old level still fires.
     */
    private const val KEY_LAST_NOTIF_UNREAD_COUNT = "last_notif_unread_count"
    private const val KEY_LAST_CHAT_UNREAD_COUNT = "last_chat_unread_count"
    private const val KEY_TEM_NOVO_PEDIDO = "tem_novo_pedido"
    private const val KEY_TEM_NOVA_MENSAGEM_MASTER = "tem_nova_mensagem_master"
    private const val POLL_INTERVAL_MS = 15_000L

    private var appContext: Context? = null
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Guards against scheduling a second loop; stop resets it so polling can restart.
     */
    @Volatile
    private var started = false

    fun startIfNeeded(context: Context) {
        if (started) return
        // The application context is kept rather than the caller's, so the singleton never holds
        // an Activity.
        appContext = context.applicationContext
        started = true
        schedulePoll()
    }

    fun stop() {
        // Removing the pending post and nulling handler together stops the loop, because run()
        // reschedules only through handler.
        runnable?.let { handler?.removeCallbacks(it) }
        runnable = null
        handler = null
        started = false
    }

    private fun schedulePoll() {
        handler = handler ?: Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                poll()
                // Reschedules itself after each poll, so the 15 s interval counts from when poll()
                // returns.
                handler?.postDelayed(this, POLL_INTERVAL_MS)
            }
        }
        // The first poll runs on the next main-loop pass instead of after a 15 s wait.
        handler?.post(runnable!!)
    }

    private fun poll() {
        val ctx = appContext ?: return
        val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // With no stored token the three requests are skipped, but the loop keeps running and will
        // poll once a token exists.
        val token = prefs.getString("token", null) ?: return
        if (token.isBlank()) return

        // A failed call, a plan-renewal answer or an empty list leaves the saved ids untouched.
        Api.pedidosDisponiveis(token) { ok, list, renovarPlano ->
            if (!ok || renovarPlano || list.isEmpty()) return@pedidosDisponiveis
            val idsSalvos = prefs.getString(KEY_PEDIDOS_NOTIFICADOS, "")
                ?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.toSet() ?: emptySet()
            val idsAtuais = list.map { it.id }.toSet()
            // Example: saved {1,2}, current {2,3} gives novos {3}, and the saved string becomes
            // "1,2,3".
            val novos = idsAtuais - idsSalvos
            if (novos.isNotEmpty()) {
                prefs.edit().putString(KEY_PEDIDOS_NOTIFICADOS, (idsSalvos + idsAtuais).joinToString(",")).putBoolean(KEY_TEM_NOVO_PEDIDO, true).apply()
                playSound(ctx)
                // Names the first new order in server order; the fallback to the list head is only
                // reached if no id matches.
                val primeiro = list.firstOrNull { it.id in novos } ?: list.first()
                NotificationHelper.showNovoPedido(
                    ctx,
                    primeiro.estabelecimento_nome,
                    primeiro.idpedido.ifBlank { primeiro.id.toString() },
                    novos.size
                )
                // Pop-up com botão no app (funciona quando o app está em primeiro plano)
                showPopup(ctx, list.isNotEmpty())
            }
        }

        Api.notificacoes(token) { ok, list ->
            if (!ok) return@notificacoes
            // Ignorar notificações de "Nova mensagem do estabelecimento"
            val listParaContar = list.filter { n ->
                !n.titulo.contains("Nova mensagem do estabelecimento", ignoreCase = true)
            }
            // The current count is saved before comparing, so each change is reported once.
            val naoLidas = listParaContar.count { !it.lida }
            val ultimo = prefs.getInt(KEY_LAST_NOTIF_UNREAD_COUNT, 0)
            prefs.edit().putInt(KEY_LAST_NOTIF_UNREAD_COUNT, naoLidas).apply()
            // Example: previous 2, now 3 fires; previous 3, now 3 or 1 does nothing.
            if (naoLidas > ultimo && naoLidas > 0) {
                prefs.edit().putBoolean(KEY_TEM_NOVA_MENSAGEM_MASTER, true).apply()
                playSound(ctx)
                NotificationHelper.showNovaMensagem(
                    ctx,
                    "Nova mensagem do painel",
                    "Você recebeu uma nova mensagem do estabelecimento."
                )
                // Pop-up com botão no app (funciona quando o app está em primeiro plano)
                showPopupMensagemMaster(ctx)
            }
        }

        // Same rise-detection as above, but sets no flag and shows no dialog.
        Api.chatNaoLidas(token) { ok, naoLidas ->
            if (!ok) return@chatNaoLidas
            val ultimo = prefs.getInt(KEY_LAST_CHAT_UNREAD_COUNT, 0)
            prefs.edit().putInt(KEY_LAST_CHAT_UNREAD_COUNT, naoLidas).apply()
            if (naoLidas > ultimo && naoLidas > 0) {
                playSound(ctx)
                NotificationHelper.showNovaMensagem(
                    ctx,
                    "Nova mensagem no chat",
                    "Você recebeu nova mensagem de estabelecimento."
                )
            }
        }
    }

    /**
     * Plays the bundled bell sound; if any step throws, falls back to a short system beep, and any
     * failure there is swallowed.
     */
    private fun playSound(context: Context) {
        try {
            MediaPlayer().apply {
                // On setup failure the player is released before rethrowing, so the fallback beep
                // still runs without leaking it.
                try {
                    context.assets.openFd("campainha.mp3").use { afd -> setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
                    prepare()
                } catch (e: Exception) { release(); throw e }
                // The player is released when playback ends.
                setOnCompletionListener { release() }
                start()
            }
        } catch (_: Exception) {
            try {
                // Volume 100 is the top of ToneGenerator's 0 to 100 range.
                ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).apply {
                    startTone(ToneGenerator.TONE_PROP_BEEP2, 200)
                    // Released once the 200 ms beep has played; releasing at once would cut it off.
                    Handler(Looper.getMainLooper()).postDelayed({ release() }, 300L)
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Needs a live tracked activity; suppressed while the order list screen is showing.
     */
    private fun showPopup(context: Context, hasPedidos: Boolean) {
        val activityRef = ChegueiEntregadorApp.currentActivityRef ?: return
        val activity = activityRef.get() ?: return
        if (activity.isDestroyed) return
        // Não mostrar pop-up quando já está na tela de pedidos
        if (activity is MainActivity) return
        activity.runOnUiThread {
            // Checked again because the activity can be destroyed between posting and running.
            if (activity.isDestroyed) return@runOnUiThread
            val dialog = AlertDialog.Builder(activity, R.style.DialogTheme_PopupOrange)
                .setTitle("Novo pedido!")
                .setMessage("Chegou pedido disponível. Clique para ver.")
                .setPositiveButton("Ver pedido") { _, _ ->
                    clearTemNovoPedido(context)
                    // The extras tell MainActivity which tab to open and that the notifier
                    // launched it; CLEAR_TOP reuses an existing instance in the task.
                    val intent = Intent(activity, MainActivity::class.java).apply {
                        putExtra("tab", "disponiveis")
                        putExtra("from_notifier", true)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    activity.startActivity(intent)
                }
                .setCancelable(true)
                .show()
            // Styled after show(), since AlertDialog buttons do not exist before the dialog is
            // shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(activity, R.color.orange_primary))
        }
    }

    /**
     * Mirrors showPopup for panel messages, skipped on the notifications screen and clearing the
     * panel-message flag on tap.
     */
    private fun showPopupMensagemMaster(context: Context) {
        val activityRef = ChegueiEntregadorApp.currentActivityRef ?: return
        val activity = activityRef.get() ?: return
        if (activity.isDestroyed) return
        // Não mostrar pop-up quando já está na tela de notificações
        if (activity is NotificacoesActivity) return
        activity.runOnUiThread {
            if (activity.isDestroyed) return@runOnUiThread
            val dialog = AlertDialog.Builder(activity, R.style.DialogTheme_PopupOrange)
                .setTitle("Nova mensagem do painel")
                .setMessage("Você recebeu uma mensagem. Clique para ver.")
                .setPositiveButton("Ver mensagens") { _, _ ->
                    clearTemNovaMensagemMaster(context)
                    val intent = Intent(activity, NotificacoesActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    activity.startActivity(intent)
                }
                .setCancelable(true)
                .show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(activity, R.color.orange_primary))
        }
    }

    /**
     * Set by poll when a new order id appears and stays set until clearTemNovoPedido is called.
     */
    fun temNovoPedido(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_TEM_NOVO_PEDIDO, false)

    fun clearTemNovoPedido(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_TEM_NOVO_PEDIDO, false).apply()
    }

    /**
     * Set by poll when the filtered unread notification count rises.
     */
    fun temNovaMensagemMaster(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_TEM_NOVA_MENSAGEM_MASTER, false)

    fun clearTemNovaMensagemMaster(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_TEM_NOVA_MENSAGEM_MASTER, false).apply()
    }
}
