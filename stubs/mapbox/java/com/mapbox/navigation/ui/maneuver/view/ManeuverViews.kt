// Stand-in for the Mapbox Navigation SDK: the maneuver views the layouts and bindings name; plain views that draw nothing of their own.
package com.mapbox.navigation.ui.maneuver.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.databinding.MapboxManeuverLayoutBinding
import com.mapbox.navigation.ui.maneuver.model.Maneuver
import com.mapbox.navigation.ui.maneuver.model.ManeuverError

class MapboxManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        MapboxManeuverLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Ignores its argument and shows nothing, whereas the SDK view renders the turn text, icon,
     * distance and upcoming list.
     */
    fun renderManeuvers(maneuvers: Expected<ManeuverError, List<Maneuver>>) {}
}

class MapboxManeuversList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)

class MapboxLaneGuidance @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)

class MapboxTurnIconManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)

class MapboxPrimaryManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

class MapboxSecondaryManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

class MapboxSubManeuver @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)

class MapboxStepDistance @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
