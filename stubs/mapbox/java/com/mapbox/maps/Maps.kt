// Stand-in for the Mapbox Maps SDK: a plain view that renders no map, holds its style and view annotations.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap()
    val viewAnnotationManager = ViewAnnotationManager(this)
    internal val cameraPlugin = CameraAnimationsPlugin()
    internal val locationPlugin = LocationComponentPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap
}

class MapboxMap internal constructor() {
    private var style: Style? = null

    fun getStyle(): Style? = style

    /** Nothing to download: the style is ready at once and the callback runs before this returns. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: (Style) -> Unit) {
        val loaded = Style(styleUri)
        style = loaded
        onStyleLoaded(loaded)
    }
}

class Style internal constructor(val styleURI: String) {
    /** What the layers added to this style show, by source id; a newly loaded style starts with none. */
    internal val sources = mutableMapOf<String, Any>()
}

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/** Annotations are inflated into the MapView itself; with no map projection they are not placed at their geometry. */
class ViewAnnotationManager internal constructor(private val mapView: MapView) {
    fun addViewAnnotation(@LayoutRes resId: Int, options: ViewAnnotationOptions): View =
        LayoutInflater.from(mapView.context).inflate(resId, mapView, false).also { mapView.addView(it) }

    fun removeViewAnnotation(view: View): Boolean {
        if (view.parent !== mapView) return false
        mapView.removeView(view)
        return true
    }
}

class ViewAnnotationOptions private constructor(val geometry: Point?) {
    class Builder {
        private var geometry: Point? = null
        fun geometry(geometry: Point) = apply { this.geometry = geometry }
        fun build() = ViewAnnotationOptions(geometry)
    }
}
