/*
 * Covers profile editing: loading from the server, local validation, server-side refusal, saving
 * before the load finishes, and the photo pick, crop and save path. Tests that save call carregada
 * first, so they edit fields the server has already filled. The server keeps fields the form does
 * not hold, such as the address. The photo test passes the gallery pick and the crop result back
 * by hand, so each step uses the intent the previous one started.
 */
package delivery.cheguei.entregador

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class EditarPerfilActivityTest : StandInTest() {
    private fun EditarPerfilActivity.campo(id: Int, v: String) = findViewById<EditText>(id).setText(v)
    private fun EditarPerfilActivity.salvar() = findViewById<Button>(R.id.btnSalvar).performClick()
    /**
     * Loading counts as done once the phone field shows the signed-in courier's number JOAO, which
     * comes from the server.
     */
    private fun EditarPerfilActivity.carregada() = waitUntil("perfil do servidor") { text(R.id.inputCelular) == JOAO }

    @Test
    fun editProfileFromProfileSavesToServerAndPrefsKeepingTheAddress() {
        signIn()
        launch(PerfilActivity::class.java).get().findViewById<View>(R.id.itemEditarPerfil).performClick()
        val tela = launch(EditarPerfilActivity::class.java, nextStarted()!!).get()
        tela.carregada()
        assertEquals("ABC1D23", tela.text(R.id.inputPlaca))
        tela.campo(R.id.inputNome, "João da Silva")
        // The plate is typed in lower case; the server and prefs store it upper-cased as XYZ9K00.
        tela.campo(R.id.inputPlaca, "xyz9k00")
        tela.salvar()
        waitUntil("salvar") { tela.isFinishing }

        assertEquals("Perfil atualizado com sucesso", ShadowToast.getTextOfLatestToast())
        val c = server.state.courier(JOAO)!!
        // The address is not on the form, and it still matches the courier's stored one after the
        // save.
        assertEquals(listOf("João da Silva", "XYZ9K00", "Rua Blumenau, 178, Centro, Joinville"), listOf(c.nome, c.placa, c.endereco))
        assertEquals(listOf("João da Silva", "XYZ9K00", JOAO),
            listOf("nome_entregador", "placa_entregador", "celular_entregador").map { prefs.getString(it, null) })
        // No photo was picked, so no photo path is written.
        assertNull(prefs.getString("foto_perfil_path", null))
    }

    @Test
    fun editProfileRulesAndServerErrorLeaveEverythingAsItWas() {
        signIn()
        val tela = launch(EditarPerfilActivity::class.java).get()
        tela.carregada()
        // Fills the given fields, taps save and checks the latest toast. Fields set earlier stay
        // set, so each refusal below builds on the one before.
        fun recusa(aviso: String, vararg campos: Pair<Int, String>) {
            campos.forEach { (id, v) -> tela.campo(id, v) }
            tela.salvar()
            assertEquals(aviso, ShadowToast.getTextOfLatestToast())
        }
        recusa("Preencha o nome", R.id.inputNome to " ")
        // This phone has 9 digits; the one accepted on the next line has 11.
        recusa("Celular inválido", R.id.inputNome to "Outro Nome", R.id.inputCelular to "(47) 9999-000")
        // A five-character plate is refused, while the six characters of abc123 pass the local
        // checks.
        recusa("Informe a placa", R.id.inputCelular to "47999990002", R.id.inputPlaca to "abc12")
        assertEquals("João Entregador", server.state.courier(JOAO)!!.nome)

        tela.campo(R.id.inputPlaca, "abc123")
        tela.salvar()
        // 47999990002 is the login another test signs in with, so the server refuses it. The
        // server copy and prefs keep the old name.
        waitUntil("erro do servidor") { ShadowToast.getTextOfLatestToast() == "Celular já cadastrado" }
        assertFalse(tela.isFinishing)
        assertEquals("João Entregador", server.state.courier(JOAO)!!.nome)
        assertEquals("João Entregador", prefs.getString("nome_entregador", null))
    }

    @Test
    fun saveBeforeTheProfileHasLoadedSendsNothing() {
        signIn()
        // With the server stopped the profile never arrives. Save then refuses at once with a
        // toast instead of sending a form without the address.
        server.stop() // the profile never loads, so its address is unknown
        val tela = launch(EditarPerfilActivity::class.java).get()
        tela.campo(R.id.inputCelular, JOAO)
        tela.salvar()
        assertEquals("Aguarde o carregamento do perfil", ShadowToast.getTextOfLatestToast())
        assertFalse(tela.isFinishing)
    }

    @Test
    fun pickedPictureIsCroppedToCentreSquareAndSavedRound() {
        signIn()
        var tela = launch(EditarPerfilActivity::class.java).get()
        tela.carregada()
        val foto = File(app.cacheDir, "escolhida.png")
        // Red and blue 50 px side bands around a green 200 x 200 centre.
        val cores = IntArray(300 * 200) { i -> (i % 300).let { if (it < 50) Color.RED else if (it >= 250) Color.BLUE else Color.GREEN } }
        foto.outputStream().use { Bitmap.createBitmap(cores, 300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        fun escolherECortar(): CropImageActivity {
            tela.findViewById<Button>(R.id.btnEscolherFoto).performClick()
            // The pick request must be GET_CONTENT for images. Its result is supplied as a file
            // URI pointing at the PNG.
            val pedido = shadowOf(tela).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pedido.action to pedido.type)
            shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(foto)))
            val crop = shadowOf(tela).nextStartedActivityForResult.intent
            assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
            // The crop activity gets a path, relative to filesDir, to a copy of the full 300 px
            // wide image.
            val original = File(app.filesDir, crop.getStringExtra("bitmap_path")!!)
            assertEquals(300, BitmapFactory.decodeFile(original.path).width)
            return launch(CropImageActivity::class.java, crop).get()
        }

        val cancelada = escolherECortar()
        cancelada.findViewById<View>(R.id.btnCancelarCrop).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelada).resultCode)
        // Cancel returns no intent at all, so no image path reaches the profile screen.
        assertNull(shadowOf(cancelada).resultIntent)
        // A cancelled crop leaves the photo alone: saving the profile writes none.
        shadowOf(tela).receiveResult(cancelada.intent, Activity.RESULT_CANCELED, null)
        tela.salvar()
        waitUntil("salvar") { tela.isFinishing }
        assertNull(prefs.getString("foto_perfil_path", null))
        tela = launch(EditarPerfilActivity::class.java).get()
        tela.carregada()

        val crop = escolherECortar()
        crop.findViewById<View>(R.id.btnConfirmarCrop).performClick()
        val volta = shadowOf(crop).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cortada = BitmapFactory.decodeFile(File(app.filesDir, volta.getStringExtra("bitmap_path")!!).path)
        // The centre square of a 300 x 200 image is 200 x 200, starting at column 50. Both corners
        // checked are green, so neither side band survived the crop.
        assertEquals(200 to 200, cortada.width to cortada.height)
        for (p in listOf(cortada.getPixel(0, 0), cortada.getPixel(199, 199))) assertTrue(Color.green(p) > 200 && Color.red(p) < 90 && Color.blue(p) < 90)
        shadowOf(tela).receiveResult(crop.intent, Activity.RESULT_OK, volta)
        // The returned bitmap is shown in the profile picture before any save.
        assertEquals(200, (tela.findViewById<ImageView>(R.id.imgFotoPerfil).drawable as BitmapDrawable).bitmap.width)

        tela.salvar()
        waitUntil("salvar") { tela.isFinishing }
        val salva = BitmapFactory.decodeFile(File(app.filesDir, prefs.getString("foto_perfil_path", null)!!).path)
        // The 200 px crop is saved scaled up to 400 x 400.
        assertEquals(400 to 400, salva.width to salva.height)
        // Outside the circle the saved photo stays transparent.
        assertEquals(0, Color.alpha(salva.getPixel(0, 0)))
    }
}
