/*
 * Shows the signed-in courier's profile from the "cheguei_entregador" preferences and routes to
 * other screens. onCreate first checks the stored token and sends the user to LoginActivity
 * without wiring anything if it is missing. Otherwise it fills the name, a plate/PIX subtitle and
 * the avatar from the same preferences, and repeats that read on swipe-to-refresh. Logging out,
 * from the button or the bottom bar, removes the session keys and restarts the task at
 * LoginActivity, while setupMenuItems runs last and only opens other activities.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File

class PerfilActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfil)

        // The layout is set before this check, but the early return leaves all listeners
        // unattached; a null and a blank token both count as logged out.
        val token = getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // btnVoltar goes through the dispatcher, so both it and system back land in this callback,
        // which is enabled from the start and finishes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        // The name falls back to "Entregador" both for a missing key and for a blank stored value.
        val nomeEntregador = prefs.getString("nome_entregador", "")?.ifBlank { "Entregador" } ?: "Entregador"
        val placaEntregador = prefs.getString("placa_entregador", "") ?: ""
        val pixEnt = prefs.getString("pix_chave_entregador", "") ?: ""

        findViewById<TextView>(R.id.tvNomePerfil).text = nomeEntregador
        // Joins the non-blank values with a newline: plate XYZ and an empty key give "Placa: XYZ",
        // both present give two lines, and neither gives "Entregador".
        val subtituloCargo = buildString {
            if (placaEntregador.isNotBlank()) append("Placa: ").append(placaEntregador)
            if (pixEnt.isNotBlank()) {
                if (isNotEmpty()) append("\n")
                append("PIX: ").append(pixEnt)
            }
            if (isEmpty()) append("Entregador")
        }
        findViewById<TextView>(R.id.tvCargoPerfil).text = subtituloCargo

        // Atualizar foto no topo
        val fotoPath = prefs.getString("foto_perfil_path", null)
        val imgAvatar = findViewById<ImageView>(R.id.imgAvatarPerfil)
        imgAvatar.scaleType = ImageView.ScaleType.CENTER_CROP

        // Shared by the first load and the refresh; the path is taken relative to filesDir, and a
        // missing file or any exception leaves the current image untouched.
        fun loadFotoPerfil(path: String?) {
            if (path.isNullOrBlank()) return
            try {
                val file = File(filesDir, path)
                if (file.exists()) {
                    val bmp = BitmapFactory.decodeFile(file.absolutePath)
                    imgAvatar.setImageBitmap(bmp)
                }
            } catch (_: Exception) {}
        }

        loadFotoPerfil(fotoPath)

        // Repeats the initial read and subtitle logic so that values saved since the screen opened
        // appear.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            findViewById<TextView>(R.id.tvNomePerfil).text = prefs.getString("nome_entregador", "")?.ifBlank { "Entregador" } ?: "Entregador"
            val placa = prefs.getString("placa_entregador", "") ?: ""
            val pix = prefs.getString("pix_chave_entregador", "") ?: ""
            val s = buildString {
                if (placa.isNotBlank()) append("Placa: ").append(placa)
                if (pix.isNotBlank()) {
                    if (isNotEmpty()) append("\n")
                    append("PIX: ").append(pix)
                }
                if (isEmpty()) append("Entregador")
            }
            findViewById<TextView>(R.id.tvCargoPerfil).text = s
            imgAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
            loadFotoPerfil(prefs.getString("foto_perfil_path", null))
            // All the work above is synchronous, so the spinner is stopped right away.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }

        findViewById<Button>(R.id.btnSair).setOnClickListener {
            // Only the listed keys are removed; others such as foto_perfil_path stay.
            prefs.edit()
                .remove("token")
                .remove("nome_entregador")
                .remove("placa_entregador")
                .remove("email_entregador")
                .remove("celular_entregador")
                .remove("pix_chave_entregador")
                .remove("pode_ver_pedidos")
                .apply()
            val intent = Intent(this, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes every activity in the task, so back from the login
            // screen cannot reach the profile screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

        // The nullable lookup lets a layout without bottomNav skip this block; the selection is
        // set before the listener exists, so it triggers no navigation.
        val nav = findViewById<BottomNavigationView?>(R.id.bottomNav)
        nav?.selectedItemId = R.id.nav_perfil
        nav?.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_inicio -> {
                    val intent = Intent(this, DashboardActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP reuses a DashboardActivity already in the back
                    // stack, closing what sits above it.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                    true
                }
                R.id.nav_pedidos -> {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                    true
                }
                R.id.nav_perfil -> true
                // Uses the same key list and task reset as btnSair; keep the two in step.
                R.id.nav_sair -> {
                    prefs.edit()
                        .remove("token")
                        .remove("nome_entregador")
                        .remove("placa_entregador")
                        .remove("email_entregador")
                        .remove("celular_entregador")
                        .remove("pix_chave_entregador")
                        .remove("pode_ver_pedidos")
                        .apply()
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                    true
                }
                else -> false
            }
        }

        setupMenuItems()
    }

    /**
     * Each row starts an activity without finishing this one, so back returns here.
     */
    private fun setupMenuItems() {
        // ── Editar Perfil ──
        findViewById<View>(R.id.itemEditarPerfil).setOnClickListener {
            startActivity(Intent(this, EditarPerfilActivity::class.java))
        }

        // ── Chat com Lojas ──
        findViewById<View>(R.id.itemChatLojas).setOnClickListener {
            startActivity(Intent(this, ChatLojasActivity::class.java))
        }

        // ── Notificações ──
        findViewById<View>(R.id.itemNotificacoes).setOnClickListener {
            startActivity(Intent(this, NotificacoesActivity::class.java))
        }

        // ── Pagamentos ──
        findViewById<View>(R.id.itemPagamentos).setOnClickListener {
            startActivity(Intent(this, PagamentosActivity::class.java))
        }

        // ── Informações da Coleta ──
        findViewById<View>(R.id.itemInfoColeta).setOnClickListener {
            startActivity(Intent(this, InfoAppActivity::class.java))
        }

        // ── Privacidade & Segurança ──
        findViewById<View>(R.id.itemPrivacidadeSeguranca).setOnClickListener {
            startActivity(Intent(this, AlterarSenhaActivity::class.java))
        }
    }
}
