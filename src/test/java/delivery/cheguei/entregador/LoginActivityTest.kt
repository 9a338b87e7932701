/*
 * Drives LoginActivity through its form and biometric icon against the fake server in
 * server.state, then checks what is stored in prefs and which activity starts next. Each test
 * launches the activity, fills the fields through entrar, waits until the activity is finishing,
 * and checks the started intent with opened. Whether markPaid ran before the login decides between
 * the dashboard and the plan renewal screen. The biometric tests set the Robolectric
 * BiometricManager and BiometricPrompt shadows rather than touching a real sensor.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : StandInTest() {
    /**
     * Types both fields and clicks the button as a user would, so the activity's own validation
     * runs on exactly these strings, blank ones included.
     */
    private fun LoginActivity.entrar(login: String, senha: String) {
        findViewById<EditText>(R.id.inputLogin).setText(login)
        findViewById<EditText>(R.id.inputSenha).setText(senha)
        findViewById<Button>(R.id.btnEntrar).performClick()
    }

    /**
     * Takes the next started intent and fails unless its component is cls; the !! makes a missing
     * start fail here rather than in a later assertion.
     */
    private fun opened(cls: Class<*>) = nextStarted()!!.also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun rightLoginSavesSessionOpensDashboardAndGuardarUsuarioRefills() {
        // Without this the same credentials lead to RenovarPlanoActivity, as
        // unpaidCourierIsSentToRenewThePlan shows.
        server.state.markPaid(JOAO)
        val login = launch(LoginActivity::class.java).get()
        login.entrar(JOAO, "senha123")
        waitUntil("login") { login.isFinishing }
        // Masking with the two flags compares only these bits, so extra flags the activity adds do
        // not break the check.
        val novaTarefa = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(novaTarefa, opened(DashboardActivity::class.java).flags and novaTarefa)
        // The saved token must map to this courier's id in the server's token table, so a token
        // belonging to any other account fails.
        assertEquals(server.state.courier(JOAO)!!.id, server.state.tokens[prefs.getString("token", null)])
        assertTrue(prefs.getBoolean("pode_ver_pedidos", false))
        assertEquals(listOf("João Entregador", "ABC1D23", "joao@cheguei.test", "joao@cheguei.test"),
            listOf("nome_entregador", "placa_entregador", "email_entregador", "pix_chave_entregador").map { prefs.getString(it, null) })

        // The remembered password is kept, but never in plain text.
        assertTrue(prefs.getString("ultima_senha", null)!!.isNotBlank())
        // Every stored pref value is scanned, not only ultima_senha, so the plain password stored
        // under any other key also fails.
        assertTrue(prefs.all.values.none { it.toString().contains("senha123") })
        // A fresh launch must read the remembered login and password back into the form.
        val again = launch(LoginActivity::class.java).get()
        assertEquals(JOAO to "senha123", again.text(R.id.inputLogin) to again.text(R.id.inputSenha))
        // Switching "guardar usuário" off here means the next launch starts with an empty login
        // field.
        again.findViewById<Switch>(R.id.switchGuardarUsuario).performClick()
        assertEquals("", launch(LoginActivity::class.java).get().text(R.id.inputLogin))
    }

    @Test
    fun emptyFieldIsToldWithoutRequestAndWrongPasswordShowsServerError() {
        val login = launch(LoginActivity::class.java).get()
        login.entrar(JOAO, "")
        assertTrue(login.shown(R.id.tvErro))
        assertEquals("Preencha celular e senha", login.text(R.id.tvErro))
        // fazerLogin disables the button until the reply: still enabled, no request went out.
        assertTrue(login.findViewById<Button>(R.id.btnEntrar).isEnabled)
        // ultimo_login is still unset, which also shows that no login request was made.
        assertNull(prefs.getString("ultimo_login", null))

        login.entrar(JOAO, "errada")
        // The server rejects this password; the error text is awaited because the reply arrives
        // asynchronously.
        waitUntil("erro do servidor") { login.text(R.id.tvErro) == "Login ou senha inválidos" }
        assertTrue(login.shown(R.id.tvErro))
        assertNull(prefs.getString("token", null))
        // Nothing was started, so a failed login leaves the user on this screen.
        assertNull(nextStarted())
    }

    @Test
    fun unpaidCourierIsSentToRenewThePlan() {
        val login = launch(LoginActivity::class.java).get()
        login.entrar(JOAO, "senha123")
        waitUntil("login") { login.isFinishing }
        opened(RenovarPlanoActivity::class.java)
        // The default passed is true, so this passes only if the key was actually written as
        // false.
        assertFalse(prefs.getBoolean("pode_ver_pedidos", true))
    }

    @Test
    fun withoutBiometricsSwitchIsDisabledAndIconSaysSo() {
        // With no authenticator available, the switch must be disabled and a tap on the icon only
        // shows a toast.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val login = launch(LoginActivity::class.java).get()
        assertFalse(login.findViewById<Switch>(R.id.switchBiometria).isEnabled)
        login.findViewById<View>(R.id.iconBiometria).performClick()
        assertEquals("Biometria não disponível neste dispositivo", ShadowToast.getTextOfLatestToast())
        // No prompt was created at all.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun biometricPromptSuccessSignsInWithTheSavedUser() {
        server.state.markPaid(JOAO)
        // Biometrics are switched on before the first login so that this login saves the user the
        // prompt will reuse later.
        prefs.edit().putBoolean("biometria_ativa", true).commit()
        val primeira = launch(LoginActivity::class.java).get()
        primeira.entrar(JOAO, "senha123")
        waitUntil("login") { primeira.isFinishing }
        opened(DashboardActivity::class.java)
        // Removing the token makes the biometric path fetch a new one from the server instead of
        // reusing the old session.
        prefs.edit().remove("token").commit()
        val login = launch(LoginActivity::class.java).get()
        login.findViewById<View>(R.id.iconBiometria).performClick()
        waitUntil("prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Completing the shadow prompt successfully triggers the login with the saved user and
        // opens the dashboard.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil("login") { login.isFinishing }
        opened(DashboardActivity::class.java)
        assertEquals(server.state.courier(JOAO)!!.id, server.state.tokens[prefs.getString("token", null)])
    }
}
