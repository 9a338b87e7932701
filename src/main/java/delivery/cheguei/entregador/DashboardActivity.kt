/*
 * Runs the courier's home screen. Without a stored token it goes straight to login. Otherwise it
 * fills in the greeting, delivery count, rating and monthly earnings from the Api, and keeps the
 * bell and chat badges current. A 15-second main-thread loop is started in onResume and removed in
 * onPause. The first resume is skipped because onCreate already posts the initial load. Swipe
 * refresh and the badge update each start two requests and act only after both have answered.
 * Unread-notification sound depends on a count saved in shared preferences.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView

class DashboardActivity : AppCompatActivity() {
    /**
     * Read once in onCreate, so every loader below works from that value; when it is null they
     * either return early or show zeros.
     */
    private var token: String? = null

    private val handlerSininha = Handler(Looper.getMainLooper())
    /**
     * Each run posts itself again, so the chain continues until removeCallbacks in onPause or
     * iniciarAtualizacaoPeriodicaSininha cancels it.
     */
    private val runnableSininha = object : Runnable {
        override fun run() {
            if (!isFinishing && !isDestroyed) {
                atualizarSininhoNotificacoes()
                carregarEstatisticas()
            }
            // Rescheduling happens even when the activity is finishing and the refresh was
            // skipped; only removing the callback ends the loop.
            handlerSininha.postDelayed(this, 15000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        token = prefs.getString("token", null)
        // A missing or blank token sends the user to login; returning here leaves every view below
        // unwired, which is fine because the activity is finishing.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        val nome = prefs.getString("nome_entregador", null)?.trim().orEmpty()
        // The name is trimmed first, so a name made only of spaces gets the generic greeting.
        findViewById<TextView>(R.id.tvSaudacaoNome).text = if (nome.isNotBlank()) "Olá, $nome!" else "Olá, Entregador!"

        val switchSom = findViewById<Switch>(R.id.switchSom)
        switchSom.isChecked = prefs.getBoolean("som_notificacao", true)
        // Flipping the switch in either direction saves the flag and plays the bell asset once as
        // audible feedback; any playback error is swallowed, so the setting is still saved.
        switchSom.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("som_notificacao", isChecked).apply()
            try {
                val afd = assets.openFd("campainha.mp3")
                val mp = MediaPlayer()
                mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mp.prepare()
                mp.setOnCompletionListener { it.release() }
                mp.start()
            } catch (e: Exception) {}
        }

        // Posting to the decor view delays the first load until the view hierarchy is attached;
        // the badge refresh waits a further 1.2 s after that.
        window.decorView.post {
            carregarEstatisticas()
            Handler(Looper.getMainLooper()).postDelayed({ atualizarSininhoNotificacoes() }, 1200L)
        }

        val swipeRefreshDashboard = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshDashboard)
        // These flags are locals captured by the closures below; each refresh resets both, so the
        // indicator waits for that round's two answers.
        var dashboardRefreshStatsDone = false
        var dashboardRefreshGanhosDone = false
        // Stops the refresh indicator only after both requests have answered
        fun maybeStopDashboardRefresh() {
            // Both callbacks set their flag inside runOnUiThread, so this check always runs on the
            // main thread and the spinner stops exactly once per round.
            if (dashboardRefreshStatsDone && dashboardRefreshGanhosDone) {
                runOnUiThread {
                    atualizarSininhoNotificacoes()
                    swipeRefreshDashboard.isRefreshing = false
                }
            }
        }
        swipeRefreshDashboard.setOnRefreshListener {
            val t = token
            if (t == null) {
                swipeRefreshDashboard.isRefreshing = false
                return@setOnRefreshListener
            }
            dashboardRefreshStatsDone = false
            dashboardRefreshGanhosDone = false
            Api.dashboardStats(t) { ok, stats ->
                runOnUiThread {
                    if (ok && stats != null) {
                        // Swipe refresh updates only the delivery count, not the rating that
                        // carregarEstatisticas also sets.
                        findViewById<TextView>(R.id.tvEntregasRealizadas).text = "${stats.emEntrega}"
                    }
                    dashboardRefreshStatsDone = true
                    maybeStopDashboardRefresh()
                }
            }
            Api.ganhos(t, "mes") { ok, corridas, total ->
                runOnUiThread {
                    // Formatting with the pt-BR locale gives a comma decimal with no grouping. For
                    // example, a total of 12.5 shows "R$ 12,50".
                    // A failed request keeps the figures shown, as the stats above do.
                    if (ok) {
                        val totalStr = java.util.Locale("pt", "BR").let { "R$ %.2f".format(it, total).replace(".", ",") }
                        findViewById<TextView>(R.id.tvGanhos).text = totalStr
                        findViewById<TextView>(R.id.tvSaldoDisponivel).text = totalStr
                    }
                    dashboardRefreshGanhosDone = true
                    maybeStopDashboardRefresh()
                }
            }
        }

        findViewById<View>(R.id.layoutSininhoNotificacoes).setOnClickListener {
            startActivity(Intent(this, NotificacoesActivity::class.java))
        }

        findViewById<View>(R.id.layoutChatLojas).setOnClickListener {
            startActivity(Intent(this, ChatLojasActivity::class.java))
        }

        findViewById<MaterialCardView>(R.id.cardGanhosSemana).setOnClickListener {
            startActivity(Intent(this, GanhosActivity::class.java))
        }

        findViewById<View>(R.id.btnVerExtrato).setOnClickListener {
            startActivity(Intent(this, GanhosActivity::class.java))
        }

        findViewById<BottomNavigationView>(R.id.bottomNavDashboard).apply {
            selectedItemId = R.id.nav_inicio
            setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.nav_inicio -> true
                    R.id.nav_pedidos -> {
                        startActivity(Intent(this@DashboardActivity, MainActivity::class.java).putExtra("tab", "em_rota"))
                        true
                    }
                    R.id.nav_ganhos -> {
                        startActivity(Intent(this@DashboardActivity, GanhosActivity::class.java))
                        true
                    }
                    R.id.nav_perfil -> {
                        startActivity(Intent(this@DashboardActivity, PerfilActivity::class.java))
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * The stats and earnings requests run independently and their answers may arrive in either
     * order; each writes only its own views. Without a token, both earnings fields show zero and
     * no request is made.
     */
    private fun carregarEstatisticas() {
        val t = token ?: run {
            findViewById<TextView>(R.id.tvGanhos).text = "R$ 0,00"
            findViewById<TextView>(R.id.tvSaldoDisponivel).text = "R$ 0,00"
            return
        }
        Api.dashboardStats(t) { ok, stats ->
            runOnUiThread {
                // A failed stats request shows 0 deliveries rather than keeping the old figure.
                val entregas = if (ok && stats != null) stats.emEntrega else 0
                findViewById<TextView>(R.id.tvEntregasRealizadas).text = "$entregas"
                // The rating text depends only on whether there are deliveries: 3 deliveries shows
                // "4,9", and 0 shows "5,0".
                findViewById<TextView>(R.id.tvAvaliacao).text = if (entregas > 0) "4,9" else "5,0"
            }
        }
        Api.ganhos(t, "mes") { ok, corridas, total ->
            runOnUiThread {
                // A failed earnings request leaves the previous totals on screen.
                if (!ok) return@runOnUiThread
                val totalStr = java.util.Locale("pt", "BR").let { "R$ %.2f".format(it, total).replace(".", ",") }
                findViewById<TextView>(R.id.tvGanhos).text = totalStr
                findViewById<TextView>(R.id.tvSaldoDisponivel).text = totalStr
            }
        }
    }

    private fun iniciarAtualizacaoPeriodicaSininha() {
        // Removing first keeps repeated resumes from stacking a second 15-second chain.
        handlerSininha.removeCallbacks(runnableSininha)
        handlerSininha.postDelayed(runnableSininha, 15000L)
    }

    override fun onPause() {
        super.onPause()
        // Stopping the loop here means no requests run while the screen is not in the foreground;
        // onResume restarts it.
        handlerSininha.removeCallbacks(runnableSininha)
    }

    // The first resume follows onCreate, which already loads the data
    private var firstResumeHandled = false

    /**
     * The loop is restarted on every resume. Only the resumes after the first one also reload
     * immediately, for example on returning from NotificacoesActivity.
     */
    override fun onResume() {
        super.onResume()
        iniciarAtualizacaoPeriodicaSininha()
        if (!firstResumeHandled) {
            firstResumeHandled = true
            return
        }
        atualizarSininhoNotificacoes()
        carregarEstatisticas()
    }

    /**
     * Combines both request results with the local flags from NovoPedidoNotifier. A failed
     * notifications request counts as 0 unread, and a failed chat request hides the chat badge.
     */
    private fun aplicarBadgesDashboard(okNotif: Boolean, list: List<NotificacaoItem>, okChat: Boolean, naoLidasChat: Int) {
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        val naoLidas = if (okNotif) list.count { !it.lida } else 0
        val sininho = findViewById<ImageView>(R.id.btnNotificacoes)
        val badge = findViewById<TextView>(R.id.badgeNotificacoes)
        val chatIcon = findViewById<ImageView>(R.id.btnChatLojas)
        val chatBadge = findViewById<TextView>(R.id.badgeChatLojas)

        val temNovoPedido = NovoPedidoNotifier.temNovoPedido(this)
        val temNovaMensagemMaster = NovoPedidoNotifier.temNovaMensagemMaster(this)

        if (temNovoPedido || temNovaMensagemMaster || naoLidas > 0) {
            sininho.setColorFilter(ContextCompat.getColor(this, R.color.bell_new_order), PorterDuff.Mode.SRC_IN)
            badge.visibility = View.VISIBLE
            // The badge text follows a fixed priority. A new order shows "!". Otherwise the unread
            // count is shown, capped at "99+" (120 unread shows "99+"). A new master message alone
            // also shows "!".
            badge.text = when {
                temNovoPedido -> "!"
                naoLidas > 0 -> if (naoLidas > 99) "99+" else naoLidas.toString()
                else -> "!"
            }
        } else {
            sininho.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN)
            badge.visibility = View.GONE
        }

        val chatCount = if (okChat) naoLidasChat else 0
        if (chatCount > 0) {
            chatIcon.setColorFilter(ContextCompat.getColor(this, R.color.bell_new_order), PorterDuff.Mode.SRC_IN)
            chatBadge.visibility = View.VISIBLE
            // Capped the same way as the bell, so 150 unread chats show "99+".
            chatBadge.text = if (chatCount > 99) "99+" else chatCount.toString()
        } else {
            chatIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN)
            chatBadge.visibility = View.GONE
        }

        // Plays a sound only when the unread count grew since the last check
        val lastCount = prefs.getInt("last_notif_unread", 0)
        // Sound plays only when the unread count rose and sound is enabled. For example, going
        // from 2 to 3 plays it, while 3 then 3 does not.
        if (naoLidas > lastCount && naoLidas > 0 && prefs.getBoolean("som_notificacao", true)) {
            tocarSomNotificacaoAsync()
        }
        // The count is saved even after a failed request, which stores 0. The next successful
        // check with any unread notification therefore plays the sound again.
        prefs.edit().putInt("last_notif_unread", naoLidas).apply()
    }

    /**
     * Playback setup runs on a new background thread. If "message-sound.mp3" cannot be opened or
     * prepared, that player is released and the bell asset is tried instead. A second failure is
     * silently ignored.
     */
    private fun tocarSomNotificacaoAsync() {
        Thread {
            try {
                val mp = MediaPlayer()
                try {
                    assets.openFd("message-sound.mp3").use { afd -> mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
                    mp.prepare()
                } catch (e: Exception) { mp.release(); throw e }
                // Releasing on completion frees each player once it finishes; nothing else keeps a
                // reference to it.
                mp.setOnCompletionListener { it.release() }
                mp.start()
            } catch (e: Exception) {
                try {
                    val mp = MediaPlayer()
                    try {
                        assets.openFd("campainha.mp3").use { afd -> mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
                        mp.prepare()
                    } catch (e2: Exception) { mp.release(); throw e2 }
                    mp.setOnCompletionListener { it.release() }
                    mp.start()
                } catch (e1: Exception) { }
            }
        }.start()
    }

    private fun atualizarSininhoNotificacoes() {
        // Without a token the badges are left as they are.
        val t = token ?: return
        var okNotif = false
        var listNotif = emptyList<NotificacaoItem>()
        var okChat = false
        var nChat = 0
        // Badges are applied once both requests have answered
        var pending = 2
        fun maybeApply() {
            // Each callback decrements once, so the badges are applied only after both answers; if
            // either callback never fires, the badges stay unchanged.
            pending--
            if (pending <= 0) {
                runOnUiThread {
                    // The badge update touches views, so it is posted to the main thread whatever
                    // thread the Api callback used.
                    aplicarBadgesDashboard(okNotif, listNotif, okChat, nChat)
                }
            }
        }
        Api.notificacoes(t) { ok, list ->
            okNotif = ok
            // Stored even on failure, but aplicarBadgesDashboard ignores the list when okNotif is
            // false.
            listNotif = list
            maybeApply()
        }
        Api.chatNaoLidas(t) { ok, n ->
            okChat = ok
            nChat = n
            maybeApply()
        }
    }
}
