package delivery.cheguei.entregador

import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

class MainActivity : AppCompatActivity() {
    private lateinit var recycler: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var tabs: TabLayout
    private var tabPosition = 0
    private var adapter: PedidoAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    private var token: String? = null
    private var isDisponiveis = true
    private var lastDisponiveisCount = -1
    private var mediaPlayer: android.media.MediaPlayer? = null
    private var openedFromNotifier = false // Flag para saber se abriu via notificação
    private var notificationHandler: Handler? = null
    private var notificationRunnable: Runnable? = null
    // Por pedido-id: evita notificar/alertar duas vezes o mesmo pedido (se aceitou ou foi para Em rota, re-lista não re-notifica).
    private val pedidosNotificados = mutableSetOf<Int>()

    private val detalheLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            load()
            // Reselecting the current tab does not call onTabSelected, so this does not trigger a
            // second load.
            if (::tabs.isInitialized) tabs.getTabAt(tabPosition)?.select()
        }
    }

    // Set once the status reply allows orders and the poll is first scheduled.
    private var pollAtivo = false

    private val pollRunnable = object : Runnable {
        override fun run() {
            if (isDisponiveis) load()
            // Keeps rescheduling on every tab, but only loads while a tab uses the available list.
            // onPause removes it and onResume starts it again.
            handler.postDelayed(this, 5_000L) // polling a cada 5 seg
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)
        // With no token the activity finishes before setContentView, so the views and tabs are
        // never set up.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        // Verificar se veio da notificação
        val tabParam = intent.getStringExtra("tab")
        openedFromNotifier = intent.getBooleanExtra("from_notifier", false)
        iniciarApp(tabParam)
    }

    private fun iniciarApp(tab: String? = null) {
        setContentView(R.layout.activity_main)
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        // Usa último valor salvo para não atrasar a UI; atualiza com a resposta da API
        var podeVerPedidos = prefs.getBoolean("pode_ver_pedidos", true)
        // Marca online na API
        Api.marcarOnline(token!!)
        // Verifica status da assinatura: se bloqueado, não carrega pedidos nem inicia o polling
        Api.statusEntregador(token!!) { ok, pode ->
            runOnUiThread {
                podeVerPedidos = pode
                prefs.edit().putBoolean("pode_ver_pedidos", pode).apply()
                // When blocked, the preference is saved and no poll is scheduled.
                if (!pode) {
                    checkRenovar()
                    return@runOnUiThread
                }
                // Se estiver ativo, continua normalmente
                load()
                // The poll starts only after the status reply allows orders, with the first run 5
                // s later; a reply that finds the screen paused or closed leaves it to onResume.
                pollAtivo = true
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) handler.postDelayed(pollRunnable, 5_000L)
            }
        }

        recycler = findViewById(R.id.recycler)
        tvEmpty = findViewById(R.id.tvEmpty)
        recycler.layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.setOnRefreshListener { load() }

        // Botão voltar
        findViewById<android.widget.ImageButton>(R.id.btnVoltarDashboard)?.setOnClickListener {
            val intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Handler para botão voltar do sistema
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@MainActivity, DashboardActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

        // Bottom navigation
        findViewById<BottomNavigationView>(R.id.bottomNav).run {
            selectedItemId = R.id.nav_pedidos
            setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.nav_inicio -> {
                        startActivity(Intent(this@MainActivity, DashboardActivity::class.java))
                        finish()
                        true
                    }
                    R.id.nav_pedidos -> true
                    R.id.nav_perfil -> {
                        startActivity(Intent(this@MainActivity, PerfilActivity::class.java))
                        true
                    }
                    R.id.nav_sair -> {
                        getSharedPreferences("cheguei_entregador", MODE_PRIVATE).edit()
                            .remove("token").remove("nome_entregador").remove("placa_entregador").remove("pode_ver_pedidos").apply()
                        // Clearing the task keeps back from returning to screens opened with the
                        // removed token.
                        val i = Intent(this@MainActivity, LoginActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
                        startActivity(i)
                        finish()
                        true
                    }
                    else -> false
                }
            }
        }

        tabs = findViewById(R.id.tabs)
        tabs.addTab(tabs.newTab().setText(R.string.tab_todos))
        tabs.addTab(tabs.newTab().setText(R.string.tab_disponiveis))
        tabs.addTab(tabs.newTab().setText(R.string.tab_em_rota))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabPosition = tab?.position ?: 0
                // Todos (0) e Disponíveis (1) usam a lista de disponíveis; Em Rota (2) usa meus pedidos
                isDisponiveis = tabPosition != 2
                load()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        when (tab) {
            "em_rota", "meus_pedidos" -> tabs.getTabAt(2)?.select()
            "disponiveis" -> tabs.getTabAt(1)?.select()
            else -> tabs.getTabAt(0)?.select()
        }
        // The first addTab already selects tab 0, so select() on it fires only onTabReselected.
        // The state is therefore synced and loaded here directly.
        tabPosition = tabs.selectedTabPosition
        isDisponiveis = tabPosition != 2
        load()
    }

    private fun checkRenovar() {
        // Same destination as a login whose plan is not paid.
        startActivity(Intent(this, RenovarPlanoActivity::class.java))
    }

    override fun onDestroy() {
        handler.removeCallbacks(pollRunnable)
        pararNotificacaoCampainha()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The bell and the poll that would ring it again stop whenever the screen leaves the
        // foreground.
        handler.removeCallbacks(pollRunnable)
        pararNotificacaoCampainha()
    }
    

    override fun onResume() {
        super.onResume()
        // Token is null when onCreate sent the user to login.
        if (token != null) {
            // Só refaz pedidos quando a aba atual usa a lista de disponíveis
            if (isDisponiveis) load()
            // The poll onPause stopped starts again.
            if (pollAtivo) {
                handler.removeCallbacks(pollRunnable)
                handler.postDelayed(pollRunnable, 5_000L)
            }
        }
    }

    /** Som parecido com campainha, repetido a cada 4 segundos até pararNotificacaoCampainha(). */
    private fun iniciarNotificacaoCampainha() {
        // Stops any running loop first, so two runnables never ring over each other.
        pararNotificacaoCampainha()
        notificationHandler = Handler(Looper.getMainLooper())
        notificationRunnable = object : Runnable {
            override fun run() {
                val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
                if (prefs.getBoolean("som_notificacao", true)) {
                    try {
                        // Each ring builds a new player that releases itself when playback
                        // completes.
                        MediaPlayer().apply {
                            try {
                                assets.openFd("campainha.mp3").use { afd -> setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
                                prepare()
                            } catch (e: Exception) { release(); throw e }
                            setOnCompletionListener { release() }
                            start()
                        }
                    } catch (e: Exception) {
                        // If the asset cannot be opened or played, a short beep on the
                        // notification stream is used instead; a failure there is ignored.
                        try {
                            val toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 200)
                            // Released once the 200 ms beep has played; releasing at once would cut it off.
                            Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 300L)
                        } catch (e2: Exception) { /* Silencioso se não conseguir */ }
                    }
                }
                // Reschedules itself every 4 s on the main looper until pararNotificacaoCampainha
                // removes it, even when som_notificacao is off.
                notificationHandler?.postDelayed(this, 4000L)
            }
        }
        notificationRunnable?.let { runnable -> notificationHandler?.post(runnable) }
    }

    private fun pararNotificacaoCampainha() {
        notificationRunnable?.let { notificationHandler?.removeCallbacks(it) }
        notificationRunnable = null
    }

    private fun load() {
        val t = token ?: return
        if (t.isBlank()) return
        
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        if (isDisponiveis) {
            Api.pedidosDisponiveis(t) { ok, list, renovar ->
                runOnUiThread {
                    // A reply that arrives after the user moved to the Em rota tab is dropped.
                    if (!isDisponiveis) return@runOnUiThread
                    if (!ok) {
                        Toast.makeText(this@MainActivity, "Falha ao carregar. Verifique a conexão ou faça login novamente.", Toast.LENGTH_LONG).show()
                    }
                    // Limpar indicador de pedido (usuário está vendo a aba Disponíveis = já viu os pedidos)
                    NovoPedidoNotifier.clearTemNovoPedido(this@MainActivity)
                    // AUTOMATICAMENTE ATIVAR SOM somente para pedidos novos (ainda não notificados)
                    val novosPedidos = list.filter { it.id !in pedidosNotificados }
                    // Only ids not yet in pedidosNotificados start the bell, so the 5 s poll
                    // re-listing the same orders stays quiet. Example: with {12, 15} already seen,
                    // a list of 12, 15 and 18 rings once and adds 18. Only a screen in the
                    // foreground rings; its next resume lists them again.
                    if (novosPedidos.isNotEmpty() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        novosPedidos.forEach { pedidosNotificados.add(it.id) }
                        iniciarNotificacaoCampainha()
                        openedFromNotifier = false
                    } else if (ok && list.isEmpty()) {
                        pararNotificacaoCampainha()
                        pedidosNotificados.clear()
                    }
                    lastDisponiveisCount = list.size
                    // The adapter is rebuilt on every load. Passing pararNotificacaoCampainha lets
                    // a list item stop the bell.
                    adapter = PedidoAdapter(list, true, t, ::openMapsComRota, ::openDetalhe, ::pararNotificacaoCampainha, { load() })
                    recycler.adapter = adapter
                    tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    // Ends the swipe spinner whether or not the request succeeded.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                }
            }
        } else {
            Api.meusPedidos(t) { ok, list, renovar ->
                runOnUiThread {
                    // A reply that arrives after the user left the Em rota tab is dropped.
                    if (isDisponiveis) return@runOnUiThread
                    if (!ok) {
                        Toast.makeText(this@MainActivity, "Falha ao carregar pedidos.", Toast.LENGTH_SHORT).show()
                    }
                    // The Em rota tab shows only orders with status "9".
                    val emEntrega = list.filter { it.status == "9" }
                    adapter = PedidoAdapter(emEntrega, false, t, ::openMapsComRota, ::openDetalhe, { }, { })
                    recycler.adapter = adapter
                    tvEmpty.visibility = if (emEntrega.isEmpty()) View.VISIBLE else View.GONE
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
                }
            }
        }
    }

    private fun openMaps(endereco: String) {
        val gmmIntentUri = Uri.parse("google.navigation:q=${Uri.encode(endereco)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply { setPackage("com.google.android.apps.maps") }
        // Uses Maps turn-by-turn navigation when the app can handle it; otherwise it opens the web
        // directions URL. The address is URL-encoded in both cases.
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        } else {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(endereco)}"))
            startActivity(browserIntent)
        }
    }

    private fun openMapsComRota(origem: String, destino: String) {
        // Abrir a Activity de mapa na própria página
        val intent = Intent(this, MapActivity::class.java).apply {
            putExtra("endereco_origem", origem)
            putExtra("endereco_destino", destino)
        }
        startActivity(intent)
    }

    private fun openDetalhe(pedidoId: Int) {
        detalheLauncher.launch(Intent(this, DetalhePedidoActivity::class.java).putExtra("pedido_id", pedidoId))
    }

}
