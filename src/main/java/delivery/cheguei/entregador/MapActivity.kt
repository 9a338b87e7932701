/*
 * Geocodes the origin and destination addresses passed in the intent on a background executor,
 * then asks Mapbox navigation for a route between the two points and shows it with a route line,
 * maneuver arrows, a maneuver banner and a trip progress card. Two things must both happen before
 * a route is requested: the map style must finish loading and both geocodes must succeed. Both
 * completion paths call tryRequestRoute, so whichever finishes last sends the request. While the
 * activity is resumed, navigation observers pass matched locations, route changes and progress
 * updates into the shared viewport data source, the location puck and the cards. The map style and
 * the card backgrounds switch between day and night by the hour of the device clock, and a
 * delivered button reports the order through Api and returns to the dashboard.
 */
package delivery.cheguei.entregador

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.applyLanguageAndVoiceUnitOptions
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp
import com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver
import com.mapbox.navigation.core.lifecycle.requireMapboxNavigation
import com.mapbox.navigation.core.trip.session.LocationMatcherResult
import com.mapbox.navigation.core.trip.session.LocationObserver
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver
import com.mapbox.navigation.ui.maneuver.api.MapboxManeuverApi
import com.mapbox.navigation.ui.maps.camera.NavigationCamera
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.camera.lifecycle.NavigationBasicGesturesHandler
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraState
import com.mapbox.navigation.ui.maps.camera.transition.NavigationCameraTransitionOptions
import com.mapbox.navigation.ui.maps.location.NavigationLocationProvider
import com.mapbox.navigation.ui.maps.route.arrow.api.MapboxRouteArrowApi
import com.mapbox.navigation.ui.maps.route.arrow.api.MapboxRouteArrowView
import com.mapbox.navigation.ui.maps.route.arrow.model.RouteArrowOptions
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.tripprogress.api.MapboxTripProgressApi
import com.mapbox.navigation.ui.tripprogress.model.DistanceRemainingFormatter
import com.mapbox.navigation.ui.tripprogress.model.EstimatedTimeToArrivalFormatter
import com.mapbox.navigation.ui.tripprogress.model.PercentDistanceTraveledFormatter
import com.mapbox.navigation.ui.tripprogress.model.TimeRemainingFormatter
import com.mapbox.navigation.ui.tripprogress.model.TripProgressUpdateFormatter
import com.mapbox.navigation.ui.voice.api.MapboxSpeechApi
import com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer
import delivery.cheguei.entregador.databinding.ActivityMapaBinding
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MapActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate. Every observer and callback that reads it assumes onCreate
     * has already run.
     */
    internal lateinit var binding: ActivityMapaBinding
    /**
     * Stays null until both geocodes succeed, and tryRequestRoute returns early while it or
     * originPoint is null.
     */
    private var destinationPoint: Point? = null
    private var originPoint: Point? = null
    private lateinit var maneuverApi: MapboxManeuverApi
    private lateinit var tripProgressApi: MapboxTripProgressApi
    private lateinit var routeLineApi: MapboxRouteLineApi
    private lateinit var routeLineView: MapboxRouteLineView
    private lateinit var routeArrowView: MapboxRouteArrowView
    private val routeArrowApi = MapboxRouteArrowApi()
    private lateinit var navigationCamera: NavigationCamera
    private lateinit var viewportDataSource: MapboxNavigationViewportDataSource
    /**
     * Holds the running simulation so it can be cancelled when a new one starts, when the route
     * set becomes empty, or in onDestroy.
     */
    private var routeSimulationAnimator: ValueAnimator? = null
    private lateinit var speechApi: MapboxSpeechApi
    private lateinit var voiceInstructionsPlayer: MapboxVoiceInstructionsPlayer
    /**
     * Runs the two blocking geocode calls off the main thread, one after the other, and is shut
     * down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Lazy, so the system display density is read on the first padding access. For example, a
     * density of 2.0 turns 40 into 80 pixels.
     */
    private val pixelDensity: Double by lazy {
        Resources.getSystem().displayMetrics.density.toDouble()
    }
    /**
     * EdgeInsets takes top, left, bottom, right. With density 3.0 this gives 420, 120, 360, 120
     * px, which keeps the framed route clear of the banner at the top and the card at the bottom.
     */
    private val overviewPadding: EdgeInsets by lazy {
        EdgeInsets(140.0 * pixelDensity, 40.0 * pixelDensity, 120.0 * pixelDensity, 40.0 * pixelDensity)
    }
    /**
     * Uses more top and bottom room than the overview padding, because the camera follows the puck
     * while the taller banner and card are showing.
     */
    private val followingPadding: EdgeInsets by lazy {
        EdgeInsets(180.0 * pixelDensity, 40.0 * pixelDensity, 150.0 * pixelDensity, 40.0 * pixelDensity)
    }

    /**
     * The only source the map puck reads from. It receives matched GPS fixes, the synthetic
     * route-origin fix placed when a route arrives, and simulated fixes.
     */
    private val navigationLocationProvider = NavigationLocationProvider()
    /**
     * Tracks the views added through viewAnnotationManager so they can be removed later. Because
     * adding always clears first, each list holds at most one view.
     */
    private val originMarkerViews = mutableListOf<View>()
    private val destMarkerViews = mutableListOf<View>()
    /**
     * Set only in the style callback in onCreate. It keeps tryRequestRoute from requesting routes
     * before the route line layers exist.
     */
    private var styleLoaded = false
    /**
     * Makes the recursive orange styling of the progress view run once, on the first progress
     * update, instead of on every update.
     */
    private var tripProgressCardStyled = false

    /**
     * Shared language for the speech API, the voice player and the route request. Its language tag
     * is pt-BR.
     */
    private val ptBr = Locale("pt", "BR")

    /**
     * Binds MapboxNavigation to this activity's lifecycle. onInitialize runs initNavigation first.
     * When resumed, the observer registers the route, location and progress observers and starts
     * the trip session. onDetached unregisters those same three observers.
     */
    private val mapboxNavigation: MapboxNavigation by requireMapboxNavigation(
        onResumedObserver = object : MapboxNavigationObserver {
            override fun onAttached(mapboxNavigation: MapboxNavigation) {
                mapboxNavigation.registerRoutesObserver(routesObserver)
                mapboxNavigation.registerLocationObserver(locationObserver)
                mapboxNavigation.registerRouteProgressObserver(routeProgressObserver)
                mapboxNavigation.startTripSession()
            }
            override fun onDetached(mapboxNavigation: MapboxNavigation) {
                mapboxNavigation.unregisterRoutesObserver(routesObserver)
                mapboxNavigation.unregisterLocationObserver(locationObserver)
                mapboxNavigation.unregisterRouteProgressObserver(routeProgressObserver)
            }
        },
        onInitialize = this::initNavigation
    )

    /** True se entre 18h e 5h (tema escuro). */
    private fun isNightModeByTime(): Boolean {
        // Uses the device's default time zone. Hour 18 or 4 counts as night, and hour 5 or 17
        // counts as day.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return hour >= 18 || hour < 5
    }

    /** URI do estilo: Navigation day ou night conforme o horário (escuro 18h–5h). */
    private fun getNavigationStyleUri(): String =
        if (isNightModeByTime()) "mapbox://styles/mapbox/navigation-night-v1" else "mapbox://styles/mapbox/navigation-day-v1"

    /** Aplica ao card de manobra os fundos claro ou escuro conforme o horário. */
    private fun applyManeuverCardTheme() {
        // Read once so the banner and the next-maneuver badge always get the same variant.
        val dark = isNightModeByTime()
        binding.maneuverBannerContainer.setBackgroundResource(
            if (dark) R.drawable.maneuver_banner_background_dark else R.drawable.maneuver_banner_background
        )
        binding.nextManeuverRow.setBackgroundResource(
            if (dark) R.drawable.maneuver_next_badge_dark else R.drawable.maneuver_next_badge
        )
    }

    /**
     * Runs whenever the navigation route set changes. A non-empty set is drawn and framed, and the
     * puck is placed at the origin. An empty set removes the line, the arrows, the cards, the
     * markers and any simulation.
     */
    private val routesObserver = RoutesObserver { routeUpdateResult ->
        if (routeUpdateResult.navigationRoutes.isNotEmpty()) {
            // Cancels pending speech and empties the player queue so announcements generated for a
            // previous route do not play over the new one.
            speechApi.cancel()
            voiceInstructionsPlayer.clear()
            val routes = routeUpdateResult.navigationRoutes
            // The draw data is computed asynchronously. The callback renders only if a style is
            // loaded at that moment; otherwise nothing is drawn for this update.
            routeLineApi.setNavigationRoutes(routes) { value ->
                getMap().getStyle()?.let { style ->
                    routeLineView.renderRouteDrawData(style, value)
                }
            }
            // The first route in the list is treated as the primary route, both for camera framing
            // and for the cards.
            viewportDataSource.onRouteChanged(routes.first())
            viewportDataSource.evaluate()
            // Views may only be touched on the main thread. runOnUiThread runs the block
            // immediately if this is already the main thread and posts it otherwise.
            runOnUiThread {
                updateUiFromRoute(routes.first())
                binding.maneuverBannerContainer.visibility = View.VISIBLE
                binding.tripProgressCard.visibility = View.VISIBLE
                binding.routeOverview.visibility = View.VISIBLE
                // Runs only after the origin geocode succeeded. The markers also need the
                // destination, but the puck placement does not.
                originPoint?.let { origin ->
                    destinationPoint?.let { dest -> addOriginDestinationMarkers(origin, dest) }
                    val coords = getRouteCoordinates(routes.first().directionsRoute)
                    // The puck points along the first route segment. With fewer than two
                    // coordinates the bearing falls back to 0, which is north.
                    val bearing = if (coords.size >= 2) calculateBearing(coords[0], coords[1]) else 0f
                    // A synthetic fix that shows the moto icon at the origin, facing along the
                    // route, before any matched GPS location arrives. Time fields are set to now
                    // and accuracy to 15 m.
                    val loc = Location("route-origin").apply {
                        longitude = origin.longitude()
                        latitude = origin.latitude()
                        time = System.currentTimeMillis()
                        elapsedRealtimeNanos = System.nanoTime()
                        accuracy = 15f
                        this.bearing = bearing
                    }
                    // No key points are passed, so the puck moves straight to this position.
                    navigationLocationProvider.changePosition(loc, emptyList())
                }
            }
        } else {
            // The empty-route branch. Line and arrows are cleared only when a style is loaded, but
            // the viewport data is reset in every case.
            speechApi.cancel()
            voiceInstructionsPlayer.clear()
            getMap().getStyle()?.let { style ->
                routeLineApi.clearRouteLine { value ->
                    routeLineView.renderClearRouteLineValue(style, value)
                }
                routeArrowView.render(style, routeArrowApi.clearArrows())
            }
            // Without route data, the viewport frames only the current location on its next
            // evaluate.
            viewportDataSource.clearRouteData()
            viewportDataSource.evaluate()
            runOnUiThread {
                binding.maneuverBannerContainer.visibility = View.INVISIBLE
                binding.tripProgressCard.visibility = View.INVISIBLE
                // GONE removes the row from the layout, while the banner and card stay INVISIBLE
                // and keep their space.
                binding.nextManeuverRow.visibility = View.GONE
                routeSimulationAnimator?.cancel()
                routeSimulationAnimator = null
                clearOriginDestinationMarkers()
            }
        }
    }

    /**
     * Raw locations are ignored. Only map-matched locations move the puck and the camera, and the
     * first one snaps the camera to overview.
     */
    private val locationObserver = object : LocationObserver {
        // A field of this single object, so the snap happens once per activity instance, even if
        // the observer is detached and attached again.
        var first = true
        override fun onNewRawLocation(rawLocation: Location) {}
        override fun onNewLocationMatcherResult(locationMatcherResult: LocationMatcherResult) {
            val enhancedLocation = locationMatcherResult.enhancedLocation
            navigationLocationProvider.changePosition(enhancedLocation, locationMatcherResult.keyPoints)
            viewportDataSource.onLocationChanged(enhancedLocation)
            viewportDataSource.evaluate()
            if (first) {
                first = false
                // maxDuration(0) makes the camera jump to overview with no animation.
                navigationCamera.requestNavigationCameraToOverview(
                    stateTransitionOptions = NavigationCameraTransitionOptions.Builder().maxDuration(0).build()
                )
            }
        }
    }

    /**
     * On each progress tick, updates the camera, the upcoming maneuver arrow, the maneuver banner,
     * the next-instruction row and the progress card.
     */
    private val routeProgressObserver = RouteProgressObserver { routeProgress ->
        viewportDataSource.onRouteProgressChanged(routeProgress)
        viewportDataSource.evaluate()
        runOnUiThread {
            getMap().getStyle()?.let { style ->
                routeArrowView.renderManeuverUpdate(style, routeArrowApi.addUpcomingManeuverArrow(routeProgress))
            }
            /* Painel de manobras Mapbox exibe instruções turn-by-turn; mostramos também para o entregador ver próximas manobras. */
            val maneuversResult = maneuverApi.getManeuvers(routeProgress)
            // Switches the banner from the static first instruction set by updateUiFromRoute to
            // live turn-by-turn maneuvers.
            binding.maneuverView.renderManeuvers(maneuversResult)
            binding.maneuverView.visibility = View.VISIBLE
            // Posting runs the white recolor on a later main-thread message, after this render. It
            // is repeated on every tick, unlike the one-time orange styling.
            binding.maneuverView.post {
                applyWhiteToManeuverCard(binding.maneuverView)
            }
            binding.firstInstructionText.visibility = View.GONE
            binding.maneuverBannerContainer.visibility = View.VISIBLE
            /* Próxima instrução: segunda manobra da lista, quando existir */
            try {
                // Returns an empty list if maneuver building failed. Index 0 is the current
                // maneuver, so with three maneuvers the row shows the primary text of the second
                // one.
                val list = maneuversResult.getValueOrElse { emptyList() }
                val nextText = list.getOrNull(1)?.primary?.text
                // A null or blank text hides the row, so it never shows as an empty badge.
                if (nextText.isNullOrBlank().not()) {
                    binding.nextInstructionText.text = nextText
                    binding.nextManeuverRow.visibility = View.VISIBLE
                } else {
                    binding.nextManeuverRow.visibility = View.GONE
                }
            } catch (_: Throwable) {
                binding.nextManeuverRow.visibility = View.GONE
            }
            /* Card de progresso: texto branco e fundo laranja */
            binding.tripProgressView.render(tripProgressApi.getTripProgress(routeProgress))
            binding.tripProgressView.visibility = View.VISIBLE
            // The flag is set before posting so later ticks do not queue more styling passes.
            if (!tripProgressCardStyled) {
                tripProgressCardStyled = true
                binding.tripProgressView.post {
                    applyOrangeBackgroundToTripProgressCard(binding.tripProgressView)
                }
            }
            // The live progress view replaces the static summary line shown before the first
            // progress update.
            binding.tripSummaryText.visibility = View.GONE
            binding.tripProgressCard.visibility = View.VISIBLE
        }
    }

    /**
     * Turns voice instructions into speech. A generation error plays the fallback announcement
     * instead, and after playback speechApi.clean releases the played announcement.
     */
    private val voiceInstructionsObserver = VoiceInstructionsObserver { voiceInstructions ->
        speechApi.generate(voiceInstructions) { expected ->
            expected.fold(
                { error -> voiceInstructionsPlayer.play(error.fallback) { speechApi.clean(it) } },
                { value -> voiceInstructionsPlayer.play(value.announcement) { speechApi.clean(it) } }
            )
        }
    }

    /**
     * The order matters: the binding and speech objects come first, then permissions and intent
     * extras, buttons, camera, formatters and route line objects, then the style load, and last
     * the geocoding that leads to the route request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val accessToken = getString(R.string.mapbox_access_token)
        // The speech API and voice player use the same access token and the pt-BR tag.
        speechApi = MapboxSpeechApi(this, accessToken, ptBr.toLanguageTag())
        voiceInstructionsPlayer = MapboxVoiceInstructionsPlayer(this, accessToken, ptBr.toLanguageTag())

        // The permission request is asynchronous. onCreate goes on setting up the map whether or
        // not access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 200)
        }

        // A missing address becomes an empty string, which leads to the "Informe origem e destino"
        // branch and no route.
        val enderecoOrigem = intent.getStringExtra("endereco_origem").orEmpty()
        val enderecoDestino = intent.getStringExtra("endereco_destino").orEmpty()
        // A missing order id reads as 0, which hides the delivered button and makes the card's
        // back button clear the route and finish instead of going to the dashboard.
        val pedidoId = intent.getIntExtra("pedido_id", 0)
        // The intent token takes priority, and the stored "token" preference is used only when the
        // extra is absent.
        val token = intent.getStringExtra("token") ?: getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)

        // The delivered button appears only with a positive order id and a non-null token.
        if (pedidoId > 0 && token != null) {
            binding.btnEntregueMapa.visibility = View.VISIBLE
            binding.btnEntregueMapa.setOnClickListener {
                // Disabled while the request is pending so repeated taps cannot send it twice.
                // Only a failed result enables it again.
                binding.btnEntregueMapa.isEnabled = false
                // The result is switched to the main thread, whichever thread Api calls back on.
                Api.marcarEntregue(token, pedidoId) { sucesso, _ ->
                    runOnUiThread {
                        if (sucesso) irParaPaginaInicial() else binding.btnEntregueMapa.isEnabled = true
                    }
                }
            }
        }

        binding.btnVoltar.setOnClickListener { irParaPaginaInicial() }
        // With an order the card returns to the dashboard. Without one it clears the route set,
        // which runs the observer's empty branch, and finishes.
        binding.btnVoltarCard.setOnClickListener {
            if (pedidoId > 0) irParaPaginaInicial() else clearRouteAndFinish()
        }

        // The data source computes camera frames from route, location and progress.
        // NavigationCamera applies them through the map's camera plugin, so both must share the
        // same map.
        viewportDataSource = MapboxNavigationViewportDataSource(getMap())
        navigationCamera = NavigationCamera(getMap(), binding.mapView.camera, viewportDataSource)
        // This handler lets user gestures on the map take the navigation camera out of following
        // or overview.
        binding.mapView.camera.addCameraAnimationsLifecycleListener(
            NavigationBasicGesturesHandler(navigationCamera)
        )
        viewportDataSource.followingPadding = followingPadding
        viewportDataSource.overviewPadding = overviewPadding
        // The recenter button is hidden while the camera is following or moving to following, and
        // shown in every other state.
        navigationCamera.registerNavigationCameraStateChangeObserver { navigationCameraState ->
            when (navigationCameraState) {
                NavigationCameraState.TRANSITION_TO_FOLLOWING,
                NavigationCameraState.FOLLOWING -> binding.recenter.visibility = View.INVISIBLE
                else -> binding.recenter.visibility = View.VISIBLE
            }
        }

        // One set of distance formatter options drives both the maneuver distances and the
        // remaining distance on the progress card.
        val distanceFormatterOptions = DistanceFormatterOptions.Builder(this).build()
        maneuverApi = MapboxManeuverApi(MapboxDistanceFormatter(distanceFormatterOptions))
        val tripProgressUpdateFormatter = TripProgressUpdateFormatter.Builder(this)
            .distanceRemainingFormatter(DistanceRemainingFormatter(distanceFormatterOptions))
            .timeRemainingFormatter(TimeRemainingFormatter(this))
            .percentRouteTraveledFormatter(PercentDistanceTraveledFormatter())
            .estimatedTimeToArrivalFormatter(EstimatedTimeToArrivalFormatter(this, -1))
            .build()
        tripProgressApi = MapboxTripProgressApi(tripProgressUpdateFormatter)

        // The route line API and view are built from the same options, so computed draw data
        // matches the layers the view creates.
        val routeLineOptions = MapboxRouteLineOptions.Builder(this).build()
        routeLineApi = MapboxRouteLineApi(routeLineOptions)
        routeLineView = MapboxRouteLineView(routeLineOptions)
        val routeArrowOptions = RouteArrowOptions.Builder(this).build()
        routeArrowView = MapboxRouteArrowView(routeArrowOptions)

        // Tema global: carregar mapa com estilo Navigation (day ou night conforme horário).
        applyManeuverCardTheme()
        // In the callback, the layers are created before tryRequestRoute, because the route
        // observer renders into them. The request is tried here in case both geocodes already
        // finished.
        getMap().loadStyleUri(getNavigationStyleUri()) { style ->
            styleLoaded = true
            routeLineView.initializeLayers(style)
            setupLocationPuck()
            applyManeuverCardTheme()
            tryRequestRoute()
        }

        binding.recenter.setOnClickListener {
            navigationCamera.requestNavigationCameraToFollowing()
        }
        binding.routeOverview.setOnClickListener {
            navigationCamera.requestNavigationCameraToOverview()
        }

        // Both addresses must be non-blank. Otherwise no geocoding or route request happens, and
        // only a toast is shown.
        if (enderecoOrigem.isNotBlank() && enderecoDestino.isNotBlank()) {
            setCardsLoading(true)
            // Both geocodes run one after the other on the single executor thread. The results are
            // checked together back on the main thread.
            executor.execute {
                val orig = MapHelper.geocode(enderecoOrigem, accessToken)
                val dest = MapHelper.geocode(enderecoDestino, accessToken)
                runOnUiThread {
                    if (orig != null && dest != null) {
                        // Point.fromLngLat takes longitude first.
                        originPoint = Point.fromLngLat(orig.lng, orig.lat)
                        destinationPoint = Point.fromLngLat(dest.lng, dest.lat)
                        // If the style has not loaded yet, this call returns early, and the style
                        // callback makes the request later.
                        tryRequestRoute()
                    } else {
                        // A failed geocode for either address shows the error text in the cards
                        // along with a long toast, and no route is requested.
                        setCardsLoading(false, error = "Endereço não encontrado")
                        Toast.makeText(this, "Não foi possível localizar origem ou destino. Verifique os endereços.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            Toast.makeText(this, "Informe origem e destino.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by requireMapboxNavigation through onInitialize. It sets up the app-wide
     * MapboxNavigationApp with the access token from resources.
     */
    fun initNavigation() {
        MapboxNavigationApp.setup(
            NavigationOptions.Builder(this)
                .accessToken(getString(R.string.mapbox_access_token))
                .build()
        )
    }

    /** Retorno da marcação de entrega: fecha a tela em caso de sucesso, senão reativa o botão e mostra o erro. */
    internal fun onMarcarEntregueResult(success: Boolean, err: String?) {
        // On success the caller receives RESULT_OK and this screen closes. On failure the button
        // is enabled again and Api's message is shown, or a default message if there is none.
        runOnUiThread {
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                binding.btnEntregueMapa.isEnabled = true
                Toast.makeText(this, err ?: "Erro ao marcar entrega", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the map from the view on every call, so no reference to the map is kept here.
     */
    private fun getMap(): MapboxMap = binding.mapView.getMapboxMap()

    /**
     * Puck com o ícone de moto como imagem de bearing: com LocationPuck2D ele gira
     * conforme a direção do percurso.
     */
    private fun setupLocationPuck() {
        // This drawable is used as the bearing image, so the icon rotates with the location's
        // bearing.
        val motoDrawable = ContextCompat.getDrawable(this, R.drawable.ic_moto_entregador)
        binding.mapView.location.apply {
            // The provider is set before the puck is enabled, so the puck only ever draws
            // positions from navigationLocationProvider.
            setLocationProvider(navigationLocationProvider)
            // A literal expression keeps the icon at 2.5 times its size at every zoom level.
            this.locationPuck = LocationPuck2D(
                bearingImage = motoDrawable,
                scaleExpression = "[\"literal\", 2.5]"
            )
            enabled = true
        }
    }

    /**
     * Walks the view tree depth-first. TextViews get white text, ImageViews a white color filter,
     * and ViewGroups pass the call on to each child.
     */
    private fun applyWhiteToManeuverCard(root: View) {
        val white = ContextCompat.getColor(this, android.R.color.white)
        when {
            root is TextView -> root.setTextColor(white)
            root is ImageView -> root.setColorFilter(white)
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) applyWhiteToManeuverCard(root.getChildAt(i))
        }
    }

    /**
     * Unlike the maneuver recolor, this sets the orange background on every view in the tree,
     * nested children included, not only on the root.
     */
    private fun applyOrangeBackgroundToTripProgressCard(root: View) {
        val orange = ContextCompat.getColor(this, R.color.orange_primary)
        val white = ContextCompat.getColor(this, android.R.color.white)
        root.background = ColorDrawable(orange)
        when {
            root is TextView -> root.setTextColor(white)
            root is ImageView -> root.setColorFilter(white)
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) applyOrangeBackgroundToTripProgressCard(root.getChildAt(i))
        }
    }

    /**
     * Builds the pre-navigation summary. For example, 1530 s and 12345 m give "Total: 25 min •
     * 12,3 km", and the first banner instruction becomes the first line. It also hides the live
     * maneuver and progress views until the first progress tick.
     */
    private fun updateUiFromRoute(navigationRoute: NavigationRoute) {
        try {
            val route = navigationRoute.directionsRoute
            var totalDuration = 0.0
            var totalDistance = 0.0
            try {
                // Missing or failing values stay at 0.0, which triggers the leg fallback below.
                totalDuration = route.duration()?.toDouble() ?: 0.0
                totalDistance = route.distance()?.toDouble() ?: 0.0
            } catch (_: Throwable) { }
            /* Fallback: somar duração/distância dos trechos (legs) se route.duration()/distance() não vierem preenchidos */
            if (totalDuration <= 0 || totalDistance <= 0) {
                route.legs()?.forEach { leg ->
                    try {
                        totalDuration += leg.duration() ?: 0.0
                        totalDistance += leg.distance() ?: 0.0
                    } catch (_: Throwable) { }
                }
            }
            // Minutes are truncated, so 89 s shows as 1 min. The coercions keep negative totals
            // from showing.
            val minutos = (totalDuration / 60).toInt().coerceAtLeast(0)
            val km = (totalDistance / 1000.0).coerceAtLeast(0.0)
            // The decimal is always shown with a comma, whether or not the default locale already
            // uses one.
            val resumo = String.format(Locale.getDefault(), "Total: %d min • %s km", minutos, String.format(Locale.getDefault(), "%.1f", km).replace('.', ','))
            // Any null link in the legs, steps and banner chain keeps this fallback text.
            var primeiraInstrucao = "Siga a rota"
            try {
                val legs = route.legs()
                val firstLeg = legs?.firstOrNull()
                val steps = firstLeg?.steps()
                val firstStep = steps?.firstOrNull()
                val bannerInstructions = firstStep?.bannerInstructions()
                val primaryText = bannerInstructions?.firstOrNull()?.primary()?.text()
                primeiraInstrucao = primaryText ?: primeiraInstrucao
            } catch (_: Throwable) { /* manter fallback */ }
            runOnUiThread {
                binding.tripSummaryText.text = resumo
                binding.tripSummaryText.visibility = View.VISIBLE
                binding.firstInstructionText.text = primeiraInstrucao
                binding.firstInstructionText.visibility = View.VISIBLE
                binding.maneuverView.visibility = View.GONE
                binding.nextManeuverRow.visibility = View.GONE
                binding.tripProgressView.visibility = View.GONE
            }
        } catch (_: Throwable) {
            runOnUiThread {
                binding.tripSummaryText.text = "Total: — min • — km"
                binding.tripSummaryText.visibility = View.VISIBLE
                binding.firstInstructionText.text = "Siga a rota"
                binding.firstInstructionText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An error takes priority over loading. With error "Endereço não encontrado", the first line
     * shows that error and the summary shows "Verifique os endereços". With no error and loading
     * false, the placeholder dashes appear.
     */
    private fun setCardsLoading(loading: Boolean, error: String? = null) {
        runOnUiThread {
            binding.firstInstructionText.visibility = View.VISIBLE
            binding.tripSummaryText.visibility = View.VISIBLE
            binding.firstInstructionText.text = error ?: (if (loading) "Carregando rota..." else "Siga a rota")
            binding.tripSummaryText.text = when {
                error != null -> "Verifique os endereços"
                loading -> "Carregando..."
                else -> "Total: — min • — km"
            }
        }
    }

    /**
     * Clears first so only one origin and one destination marker exist. If adding fails, no
     * markers are tracked.
     */
    private fun addOriginDestinationMarkers(origin: Point, dest: Point) {
        clearOriginDestinationMarkers()
        try {
            val vam = binding.mapView.viewAnnotationManager
            val originView = vam.addViewAnnotation(
                R.layout.view_marker_origin,
                ViewAnnotationOptions.Builder().geometry(origin).build()
            )
            val destView = vam.addViewAnnotation(
                R.layout.view_marker_destination,
                ViewAnnotationOptions.Builder().geometry(dest).build()
            )
            originMarkerViews.add(originView)
            destMarkerViews.add(destView)
        } catch (_: Throwable) { }
    }

    /**
     * Removes every tracked view from the map and then empties both lists. Any failure leaves the
     * lists as they were.
     */
    private fun clearOriginDestinationMarkers() {
        try {
            val vam = binding.mapView.viewAnnotationManager
            (originMarkerViews + destMarkerViews).forEach { vam.removeViewAnnotation(it) }
            originMarkerViews.clear()
            destMarkerViews.clear()
        } catch (_: Throwable) { }
    }

    /**
     * Uses the route geometry first, decoded as a polyline to match the geometry format requested
     * in tryRequestRoute. Otherwise it uses the step maneuver locations with duplicates removed.
     * The result is empty if neither is present.
     */
    private fun getRouteCoordinates(route: DirectionsRoute): List<Point> {
        val geometry = try { route.geometry() } catch (_: Throwable) { null }
        if (!geometry.isNullOrBlank()) {
            return MapHelper.decodePolyline(geometry).map { Point.fromLngLat(it.lng, it.lat) }
        }
        val list = mutableListOf<Point>()
        route.legs()?.forEach { leg ->
            leg.steps()?.forEach { step ->
                try { step.maneuver()?.location()?.let { list.add(it) } } catch (_: Throwable) { }
            }
        }
        return list.distinct()
    }

    /**
     * Initial great-circle bearing from one point to the other, moved into [0, 360). For example,
     * (0,0) to (1,0) gives 90, (0,0) to (0,-1) gives 180, and (0,0) to (-1,0) gives -90, which
     * becomes 270.
     */
    private fun calculateBearing(from: Point, to: Point): Float {
        val dLon = Math.toRadians(to.longitude() - from.longitude())
        val lat1 = Math.toRadians(from.latitude())
        val lat2 = Math.toRadians(to.latitude())
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        var bearing = Math.toDegrees(atan2(y, x)).toFloat()
        if (bearing < 0) bearing += 360f
        return bearing
    }

    /**
     * Moves a synthetic fix along the points at constant speed over 45 s. Each point's bearing
     * comes from its current segment. Fewer than two points only cancels any previous run.
     */
    private fun startRouteSimulation(points: List<Point>) {
        routeSimulationAnimator?.cancel()
        if (points.size < 2) return
        val durationMs = 45_000L
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener { v ->
                val fraction = (v.animatedValue as Float).coerceIn(0f, 0.999f)
                val segmentCount = (points.size - 1).toFloat()
                val segmentPos = fraction * segmentCount
                val idx = segmentPos.toInt().coerceIn(0, points.size - 2)
                val nextIdx = (idx + 1).coerceAtMost(points.size - 1)
                val segmentFraction = (segmentPos - idx).coerceIn(0f, 1f)
                val from = points[idx]
                val to = points[nextIdx]
                // Linear interpolation in latitude and longitude between the two segment ends.
                val lat = from.latitude() + (to.latitude() - from.latitude()) * segmentFraction
                val lng = from.longitude() + (to.longitude() - from.longitude()) * segmentFraction
                val bearing = calculateBearing(from, to)
                val loc = Location("sim").apply {
                    latitude = lat
                    longitude = lng
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = System.nanoTime()
                    accuracy = 5f
                    this.bearing = bearing
                }
                // Updates the camera and the puck on the main thread, the same as the real
                // location observer.
                runOnUiThread {
                    viewportDataSource.onLocationChanged(loc)
                    viewportDataSource.evaluate()
                    navigationLocationProvider.changePosition(loc, emptyList())
                }
            }
        }
        routeSimulationAnimator = anim
        anim.start()
    }

    /**
     * Runs only when both points are geocoded and the style is loaded. It is called from the style
     * callback and from the geocode result, so the later of the two sends the request.
     */
    private fun tryRequestRoute() {
        val origin = originPoint ?: return
        val dest = destinationPoint ?: return
        if (!styleLoaded) return
        mapboxNavigation.requestRoutes(
            RouteOptions.builder()
                .applyDefaultNavigationOptions()
                .applyLanguageAndVoiceUnitOptions(this)
                .language(ptBr.toLanguageTag())
                .voiceInstructions(false)
                .bannerInstructions(true)
                .overview("full")
                .geometries("polyline")
                .coordinatesList(listOf(origin, dest))
                .layersList(listOf(mapboxNavigation.zLevel, null))
                .build(),
            object : NavigationRouterCallback {
                // A cancelled request is ignored without any message.
                override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {}
                override fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions) {
                    runOnUiThread { Toast.makeText(this@MapActivity, "Rota não encontrada.", Toast.LENGTH_SHORT).show() }
                }
                override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
                    runOnUiThread {
                        // Setting the routes also fires routesObserver. With an empty list, that
                        // observer's clear branch handles the UI and this block stops.
                        mapboxNavigation.setNavigationRoutes(routes)
                        if (routes.isEmpty()) return@runOnUiThread
                        updateUiFromRoute(routes.first())
                        binding.maneuverBannerContainer.visibility = View.VISIBLE
                        binding.tripProgressCard.visibility = View.VISIBLE
                        binding.routeOverview.visibility = View.VISIBLE
                        binding.recenter.visibility = View.VISIBLE
                        // After the draw data is ready, the line is rendered and the camera is
                        // framed again. The synchronous calls below frame the route at once,
                        // without waiting.
                        routeLineApi.setNavigationRoutes(routes) { value ->
                            runOnUiThread {
                                getMap().getStyle()?.let { style -> routeLineView.renderRouteDrawData(style, value) }
                                viewportDataSource.onRouteChanged(routes.first())
                                viewportDataSource.evaluate()
                                navigationCamera.requestNavigationCameraToOverview()
                            }
                        }
                        viewportDataSource.onRouteChanged(routes.first())
                        viewportDataSource.evaluate()
                        navigationCamera.requestNavigationCameraToOverview()
                    }
                }
            }
        )
    }

    private fun clearRouteAndFinish() {
        // Setting an empty route set runs the observer's clear branch before the activity
        // finishes.
        mapboxNavigation.setNavigationRoutes(emptyList())
        finish()
    }

    private fun irParaPaginaInicial() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP removes any activities above an existing dashboard in the task, so going back
        // cannot return to this map.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyManeuverCardTheme()
        // Loading a new style drops the route layers, the route drawn on them and the puck, so all
        // are set up again in the callback.
        getMap().loadStyleUri(getNavigationStyleUri()) { style ->
            routeLineView.initializeLayers(style)
            // Redraws the route the API already holds without a new request, then puts the puck
            // back on the new style.
            routeLineApi.getRouteDrawData { value -> routeLineView.renderRouteDrawData(style, value) }
            setupLocationPuck()
        }
    }

    /**
     * Stops speech, playback, the simulation, the pending API work and the geocoding executor
     * before the superclass tears down the activity.
     */
    override fun onDestroy() {
        speechApi.cancel()
        voiceInstructionsPlayer.shutdown()
        routeSimulationAnimator?.cancel()
        routeSimulationAnimator = null
        maneuverApi.cancel()
        routeLineApi.cancel()
        routeLineView.cancel()
        executor.shutdown()
        super.onDestroy()
    }
}
