/*
 * Runs MapActivity with the intent that the order detail screen builds and checks the route
 * summary, first instruction, drawn route line and delivered button against the fake server's
 * gazetteer and router. Expected values are recomputed from the gazetteer coordinates with
 * MapHelper.calculateDistance and the city speed, so the checks follow the seeded places. Location
 * permission is granted before each test. The second test covers an empty intent, an unknown
 * address and a delivery the server refuses.
 */
package delivery.cheguei.entregador

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.widget.Button
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MapActivityTest : StandInTest() {
    /** DetalhePedidoActivity opens the map only once location is granted. */
    @Before
    fun grantLocation() = shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /** The intent DetalhePedidoActivity's "Iniciar entrega" builds. */
    private fun mapIntent(origem: String, destino: String, pedidoId: Int, token: String) = Intent(app, MapActivity::class.java)
        .putExtra("endereco_origem", origem).putExtra("endereco_destino", destino).putExtra("pedido_id", pedidoId).putExtra("token", token)

    @Test
    fun routeSummaryAndFirstInstructionThenEntregueMarksDeliveredAndOpensDashboard() {
        val token = signIn()
        val pedido = server.state.order(3)!! // accepted by João, on its way
        // launch returns the controller, which is later used to push a configuration change to the
        // running activity.
        val controller = launch(MapActivity::class.java, mapIntent(pedido.loja.endereco, pedido.enderecoCliente, 3, token))
        val map = controller.get()
        waitUntil("route summary") { map.text(R.id.tripSummaryText).startsWith("Total: ") && !map.text(R.id.tripSummaryText).contains("—") }
        // Features in the style's route source; one entry means one route line is drawn.
        fun linha() = map.binding.mapView.getMapboxMap().getStyle()!!.sources[MapboxRouteLineView.ROUTE_SOURCE] as List<*>
        assertEquals(1, linha().size)
        // Turning the phone loads a new style in place; the route line is drawn on it again.
        controller.configurationChange(Configuration(map.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // The same instance after the change, so the activity handles rotation itself and is not
        // recreated.
        assertEquals(map, controller.get())
        assertEquals(1, linha().size)

        val (o, d) = listOf(pedido.loja.endereco, pedido.enderecoCliente).map { server.state.gazetteer.find(it)!! }
        // Distance in metres between the geocoded ends; the duration divides it by the city speed
        // in m/s, because km/h divided by 3.6 gives m/s.
        val metros = MapHelper.calculateDistance(MapHelper.LatLng(o.lat, o.lng), MapHelper.LatLng(d.lat, d.lng)) * 1000
        val segundos = metros / (MapboxNavigation.CITY_SPEED_KMH / 3.6)
        // This ride takes between 1.5 and 2 minutes: truncated it reads 1 min, rounded it would read 2.
        assertEquals(1, (segundos / 60).toInt()); assertEquals(2L, Math.round(segundos / 60))
        // The default locale writes a decimal point; the summary must still show a comma.
        assertEquals('.', DecimalFormatSymbols.getInstance().decimalSeparator)
        // The expected km is formatted with one decimal and a dot, then the dot becomes a comma,
        // so 1.8 reads "1,8".
        val km = String.format(Locale.ROOT, "%.1f", metros / 1000).replace('.', ',')
        assertEquals("Total: ${(segundos / 60).toInt()} min • $km km", map.text(R.id.tripSummaryText))
        // The instruction gives the destination coordinates with five decimals and dots, as
        // Locale.ROOT formats them.
        assertEquals(String.format(Locale.ROOT, "Siga até o destino (%.5f, %.5f)", d.lat, d.lng), map.text(R.id.firstInstructionText))
        assertTrue(map.shown(R.id.tripProgressCard))

        val entregue = map.findViewById<Button>(R.id.btnEntregueMapa)
        assertTrue(map.shown(R.id.btnEntregueMapa))
        entregue.performClick()
        // The button is disabled right after the click, so a second tap cannot resend while the
        // request runs.
        assertFalse(entregue.isEnabled)
        waitUntil("dashboard") { map.isFinishing }
        // Order 3 now has status "5" on the server.
        assertEquals("5", server.state.order(3)!!.status)
        assertEquals(DashboardActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun missingOrUnknownAddressAndRefusedDeliveryAreTold() {
        val token = signIn()
        // Blank addresses are rejected with a toast before any lookup.
        launch(MapActivity::class.java, mapIntent("", "", 0, token))
        assertEquals("Informe origem e destino.", ShadowToast.getTextOfLatestToast())

        // Order id 0 means there is no order, so the delivered button must stay hidden.
        val semPedido = launch(MapActivity::class.java, mapIntent(server.state.order(3)!!.loja.endereco, "Rua Inexistente, 999", 0, token)).get()
        waitUntil("geocoding failure") { semPedido.text(R.id.firstInstructionText) == "Endereço não encontrado" }
        assertEquals("Verifique os endereços", semPedido.text(R.id.tripSummaryText))
        assertEquals("Não foi possível localizar origem ou destino. Verifique os endereços.", ShadowToast.getTextOfLatestToast())
        assertFalse(semPedido.shown(R.id.btnEntregueMapa)) // no order id: nothing to mark

        // Order 4 was delivered already: the server refuses, the button comes back and the screen stays.
        val o4 = server.state.order(4)!!
        val map = launch(MapActivity::class.java, mapIntent(o4.loja.endereco, o4.enderecoCliente, 4, token)).get()
        val entregue = map.findViewById<Button>(R.id.btnEntregueMapa)
        entregue.performClick()
        // The button is enabled again only after the refusal comes back.
        waitUntil("refusal") { entregue.isEnabled }
        assertFalse(map.isFinishing)
        assertNull(nextStarted())
    }
}
