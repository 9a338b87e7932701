package delivery.cheguei.entregador

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SmallScreensTest : StandInTest() {
    /**
     * Runs the view's own click listener, as a tap would; an id missing from the layout gives null
     * and fails with a null pointer.
     */
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()
    /**
     * Takes the oldest recorded start, so a screen that started nothing fails on the not-null
     * assertion rather than on the name.
     */
    private fun started(cls: Class<*>) = assertEquals(cls.name, nextStarted()!!.component!!.className)

    @Test
    fun profileAltShowsCachedNameDefaultRoleAndLinks() {
        signIn()
        val c = launch(ProfileActivity::class.java)
        val a = c.get()
        assertEquals("João Entregador", a.text(R.id.tvNomeUsuario))
        assertEquals("Entregador", a.text(R.id.tvCargoUsuario))
        assertNull(nextStarted()) // selecting its own tab at start opens nothing
        a.click(R.id.optionHistoricoPedidos); started(HistoricosPedidosActivity::class.java)
        a.click(R.id.optionNotificacoes); started(NotificacoesActivity::class.java)
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNav)
        nav.selectedItemId = R.id.nav_pedidos; started(MainActivity::class.java)
        nav.selectedItemId = R.id.nav_ganhos; started(GanhosActivity::class.java)
        // Switching to earnings leaves the profile open, while switching home also finishes it.
        assertFalse(a.isFinishing)
        nav.selectedItemId = R.id.nav_inicio; started(DashboardActivity::class.java)
        assertTrue(a.isFinishing)
    }

    @Test
    fun paymentsFromProfileShowsTitleOpensPlanAndGoesBack() {
        signIn()
        launch(PerfilActivity::class.java).get().click(R.id.itemPagamentos)
        // The click only recorded its intent, so the payments screen is built from that intent to
        // get what the app would open.
        val a = launch(PagamentosActivity::class.java, nextStarted()!!).get()
        assertEquals("Pagamentos da Plataforma", a.text(R.id.tvTitulo))
        a.click(R.id.btnRenovarPlano); started(RenovarPlanoActivity::class.java)
        a.click(R.id.btnVoltarDashboard)
        assertTrue(a.isFinishing)
    }

    @Test
    fun unpaidLoginOpensPlanWithFreeAppMessageAndBothButtonsClose() {
        val login = launch(LoginActivity::class.java).get()
        login.findViewById<EditText>(R.id.inputLogin).setText(JOAO)
        login.findViewById<EditText>(R.id.inputSenha).setText("senha123")
        login.click(R.id.btnEntrar)
        var intent: Intent? = null
        // The login reply arrives on an OkHttp thread, so the main looper is run until a start
        // shows up; the intent is kept because nextStarted removes it from the queue.
        waitUntil("plan screen") { nextStarted()?.also { intent = it } != null }
        assertEquals(RenovarPlanoActivity::class.java.name, intent!!.component!!.className)
        // Each button gets a fresh plan screen from the same intent, since tapping finishes the
        // screen it is on; both buttons are expected to read Entendi.
        for (btn in listOf(R.id.btnEntendi, R.id.btnJaPaguei)) {
            val a = launch(RenovarPlanoActivity::class.java, intent!!).get()
            assertEquals("App Gratuito - Sem Cobrança", a.text(R.id.tvValor))
            assertTrue(a.text(R.id.tvInstrucoes).startsWith("Use o app entregador livremente."))
            assertFalse(a.shown(R.id.tvChavePix) || a.shown(R.id.imgQrCode))
            assertEquals("Entendi", a.text(btn))
            a.click(btn)
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun supportWhatsAppOpensWaMeLinkWithMessage() {
        signIn()
        val a = launch(SuporteActivity::class.java).get()
        a.click(R.id.btnWhatsApp)
        val i = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, i.action)
        // The message is percent-encoded as UTF-8 in the query: á is %C3%A1, the comma %2C and
        // each space %20.
        assertEquals("https://wa.me/5500000000000?text=Ol%C3%A1%2C%20preciso%20de%20ajuda!", i.dataString)
        assertEquals("Olá, preciso de ajuda!", Uri.parse(i.dataString).getQueryParameter("text"))
        a.click(R.id.btnVoltarDashboard); started(DashboardActivity::class.java)
        assertTrue(a.isFinishing)
    }

    @Test
    fun appInfoFromProfileShowsVersionAndUpdateDate() {
        // The default zone is JVM-wide, so it is put back in finally to keep it from leaking into
        // later tests.
        val tz = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
            // 2026-02-10 01:30 UTC is still the 9th in São Paulo.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1770687000000L
            signIn()
            launch(PerfilActivity::class.java).get().click(R.id.itemInfoColeta)
            val a = launch(InfoAppActivity::class.java, nextStarted()!!).get()
            assertEquals("Versão: 2.0.2026/02", a.text(R.id.tvVersao))
            assertEquals("Data da Atualização do APP: 09/02/2026", a.text(R.id.tvDataAtualizacao))
        } finally {
            TimeZone.setDefault(tz)
        }
    }

    @Test
    fun signedOutScreensGoToLoginAndClose() {
        // No signIn here, so no token is stored and every screen in the list must send the user to
        // login at launch.
        for (cls in listOf(ProfileActivity::class.java, PagamentosActivity::class.java,
                SuporteActivity::class.java, InfoAppActivity::class.java)) {
            val a = launch(cls).get()
            started(LoginActivity::class.java)
            // The class name labels the assertion so a failure shows which screen stayed open.
            assertTrue(cls.simpleName, a.isFinishing)
        }
    }
}
