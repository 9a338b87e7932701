package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PerfilActivityTest : StandInTest() {
    @Test
    fun profileShowsCachedDataAndPhotoRowsOpenScreensLogoutEndsSession() {
        signIn()
        // A 40×30 PNG in app storage, referred to by a path relative to filesDir, so a width of 40
        // shows the avatar was read from that file.
        File(app.filesDir, "fotos_perfil").mkdirs()
        File(app.filesDir, "fotos_perfil/f.png").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        prefs.edit().putString("foto_perfil_path", "fotos_perfil/f.png").commit()
        val perfil = launch(PerfilActivity::class.java).get()
        assertEquals("João Entregador", perfil.text(R.id.tvNomePerfil))
        assertEquals("Placa: ABC1D23\nPIX: joao@cheguei.test", perfil.text(R.id.tvCargoPerfil))
        assertEquals(40, (perfil.findViewById<ImageView>(R.id.imgAvatarPerfil).drawable as BitmapDrawable).bitmap.width)

        mapOf(R.id.itemEditarPerfil to EditarPerfilActivity::class.java, R.id.itemChatLojas to ChatLojasActivity::class.java,
            R.id.itemNotificacoes to NotificacoesActivity::class.java, R.id.itemPagamentos to PagamentosActivity::class.java,
            R.id.itemInfoColeta to InfoAppActivity::class.java, R.id.itemPrivacidadeSeguranca to AlterarSenhaActivity::class.java
        ).forEach { (id, cls) ->
            perfil.findViewById<View>(id).performClick()
            // nextStarted takes intents from a queue, so each assertion sees only the intent from
            // that row's click.
            assertEquals(cls.name, nextStarted()!!.component!!.className)
        }

        perfil.findViewById<View>(R.id.btnSair).performClick()
        assertNull(prefs.getString("token", null))
        assertNull(prefs.getString("nome_entregador", null))
        val login = nextStarted()!!
        val novaTarefa = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Masking with the two flags means the check passes whatever other flags the intent
        // carries.
        assertEquals(novaTarefa, login.flags and novaTarefa)
        assertTrue(perfil.isFinishing)
    }

    /**
     * Fills the three fields and submits.
     */
    private fun AlterarSenhaActivity.alterar(atual: String, nova: String, confirmacao: String) {
        findViewById<EditText>(R.id.inputSenhaAtual).setText(atual)
        findViewById<EditText>(R.id.inputNovaSenha).setText(nova)
        findViewById<EditText>(R.id.inputConfirmarSenha).setText(confirmacao)
        findViewById<Button>(R.id.btnAlterarSenha).performClick()
    }

    @Test
    fun changePasswordFromProfileThenNewPasswordLogsIn() {
        signIn()
        launch(PerfilActivity::class.java).get().findViewById<View>(R.id.itemPrivacidadeSeguranca).performClick()
        // Launches the screen with the exact intent the profile row sent.
        val tela = launch(AlterarSenhaActivity::class.java, nextStarted()!!).get()
        tela.alterar("senha123", "nova4567", "nova4567")
        waitUntil("troca de senha") { tela.isFinishing }
        assertEquals("Senha alterada com sucesso", ShadowToast.getTextOfLatestToast())
        // signIn reads "token" from the login reply, and a failed login reply has no "token", so a
        // non-blank result shows the server accepted the new password.
        assertTrue(signIn(login = JOAO, senha = "nova4567").isNotBlank())
    }

    @Test
    fun changePasswordRulesEmptyMismatchAndWrongCurrent() {
        signIn()
        val tela = launch(AlterarSenhaActivity::class.java).get()
        val botao = tela.findViewById<Button>(R.id.btnAlterarSenha)
        // A blank new password and a mismatched confirmation are both caught on the screen, with
        // their own toasts.
        tela.alterar("senha123", "", "nova4567")
        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast())
        tela.alterar("senha123", "nova4567", "nova4568")
        assertEquals("A nova senha e a confirmação não conferem", ShadowToast.getTextOfLatestToast())
        // The button is disabled only while a request runs.
        assertTrue(botao.isEnabled)

        tela.alterar("errada", "nova4567", "nova4567")
        // A wrong current password is only detected by the server, so the test waits for the
        // reply's toast.
        waitUntil("erro do servidor") { ShadowToast.getTextOfLatestToast() == "Senha atual incorreta" }
        assertTrue(botao.isEnabled)
        assertFalse(tela.isFinishing)
        // The seeded password is unchanged on the server.
        assertEquals("senha123", server.state.courier(JOAO)!!.senha)
    }
}
