/*
 * Shows the signed-in courier's notification list and links each one to a web page when it has
 * one. onCreate reads the saved token and sends the user to login if it is absent; otherwise
 * carregarNotificacoes asks Api for the list and hands it to the nested NotificacoesAdapter. The
 * adapter fills each row, asks Api to mark unread rows as read as they are bound, and opens the
 * row's link in a browser when tapped. A bottom navigation bar moves to the other screens or logs
 * out by clearing the stored session keys.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

class NotificacoesActivity : AppCompatActivity() {
    /**
     * Read once in onCreate from the same preferences that logout clears; carregarNotificacoes
     * does nothing while it is null.
     */
    private var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notificacoes)
        token = getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)
        // A missing or blank token sends the user to login, and the return stops any view setup on
        // a screen that is already finishing.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener { finish() }
        val recycler = findViewById<RecyclerView>(R.id.recyclerNotificacoes)
        val tvVazio = findViewById<TextView>(R.id.tvVazio)
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshNotificacoes)
        recycler.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh and the first load share one method, so both show the spinner and swap
        // between list and empty text in the same way.
        swipeRefresh.setOnRefreshListener { carregarNotificacoes(swipeRefresh, tvVazio, recycler) }
        carregarNotificacoes(swipeRefresh, tvVazio, recycler)
        setupBottomNav()
    }

    /**
     * Turns on the spinner, requests the list with the token, and on the UI thread shows either a
     * fresh adapter or the empty message.
     */
    private fun carregarNotificacoes(swipeRefresh: SwipeRefreshLayout, tvVazio: TextView, recycler: RecyclerView) {
        val t = token ?: return
        swipeRefresh.isRefreshing = true
        Api.notificacoes(t) { ok, list: List<NotificacaoItem> ->
            runOnUiThread {
                swipeRefresh.isRefreshing = false
                // A failed call and an empty list both lead to the empty message; the old adapter
                // stays attached but is hidden.
                if (ok && list.isNotEmpty()) {
                    tvVazio.visibility = View.GONE
                    recycler.visibility = View.VISIBLE
                    recycler.adapter = NotificacoesAdapter(list, t)
                } else {
                    tvVazio.visibility = View.VISIBLE
                    recycler.visibility = View.GONE
                }
            }
        }
    }

    private fun setupBottomNav() {
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        val nav = findViewById<BottomNavigationView>(R.id.bottomNav) ?: return
        // The selection is set before the listener is attached, so it does not fire a navigation
        // when the screen opens.
        nav.selectedItemId = R.id.nav_inicio
        nav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_inicio -> {
                    startActivity(Intent(this, DashboardActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP })
                    finish()
                    true
                }
                R.id.nav_pedidos -> {
                    startActivity(Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP })
                    finish()
                    true
                }
                R.id.nav_perfil -> {
                    startActivity(Intent(this, PerfilActivity::class.java))
                    finish()
                    true
                }
                R.id.nav_sair -> {
                    // Logout drops the token and the cached courier data; the CLEAR_TASK and
                    // NEW_TASK flags empty the back stack, so Back cannot return to signed-in
                    // screens.
                    prefs.edit().remove("token").remove("nome_entregador").remove("placa_entregador").remove("pode_ver_pedidos").apply()
                    startActivity(Intent(this, LoginActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK })
                    finish()
                    true
                }
                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the flag is cleared both when the list is first
        // shown and after the user leaves and comes back.
        NovoPedidoNotifier.clearTemNovaMensagemMaster(this)
    }

    /**
     * The token is passed in so binding can report read notifications without reaching back into
     * the activity.
     */
    class NotificacoesAdapter(
        private val items: List<NotificacaoItem>,
        private val token: String
    ) : RecyclerView.Adapter<NotificacoesAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_notificacao, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val n = items[position]
            // A blank title falls back to the fixed label.
            holder.tvTitulo.text = n.titulo.takeIf { it.isNotBlank() } ?: "Notificação"
            holder.tvMensagem.text = n.mensagem
            holder.tvData.text = DateHelper.formatarDataHora24h(n.created_at)
            // Only unread items trigger the call, and no callback is given, so its result is
            // ignored.
            if (!n.lida) {
                Api.marcarNotificacaoLida(token, n.id, null)
            }
            // An explicit non-blank link wins; otherwise the first web address found in the
            // message text is used, or null if none matches.
            val url = n.link?.takeIf { it.isNotBlank() } ?: run {
                val m = Patterns.WEB_URL.matcher(n.mensagem)
                if (m.find()) m.group() else null
            }
            // A row without a URL is not clickable, but the listener is set on every row anyway,
            // so views reused from linked rows never keep an old target.
            holder.itemView.isClickable = !url.isNullOrBlank()
            holder.itemView.setOnClickListener {
                url?.let { u ->
                    try {
                        val uri = Uri.parse(if (u.startsWith("http://") || u.startsWith("https://")) u else "https://$u")
                        holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (_: Exception) {}
                }
            }
        }

        override fun getItemCount(): Int = items.size

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitulo: TextView = itemView.findViewById(R.id.tvTituloNotif)
            val tvMensagem: TextView = itemView.findViewById(R.id.tvMensagemNotif)
            val tvData: TextView = itemView.findViewById(R.id.tvDataNotif)
        }
    }
}
