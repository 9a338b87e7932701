package delivery.cheguei.entregador

// Referência a MapActivity.initNavigation
internal class MapActivityMapboxNavigation3(private val receiver: MapActivity) : () -> Unit {
    /**
     * Each invoke runs initNavigation again on the held activity.
     */
    override fun invoke() {
        receiver.initNavigation()
    }
}
