package delivery.cheguei.entregador

import android.app.Activity
import android.widget.Toast

// Retorno da marcação de entrega: fecha a tela em caso de sucesso, senão reativa o botão e mostra o erro
internal class MapActivityOnCreate11(private val receiver: MapActivity) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, err: String?) {
        // runOnUiThread keeps view changes and finish on the main thread, running at once if
        // already there.
        receiver.runOnUiThread {
            if (success) {
                receiver.setResult(Activity.RESULT_OK)
                receiver.finish()
            } else {
                // The button is re-enabled only on failure so the user can retry.
                receiver.binding.btnEntregueMapa.isEnabled = true
                Toast.makeText(receiver, err ?: "Erro ao marcar entrega", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
