// Stand-in for the Mapbox Navigation SDK: the trip progress view, a plain view that draws nothing.
package com.mapbox.navigation.ui.tripprogress.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.navigation.ui.tripprogress.model.TripProgressUpdateValue

class MapboxTripProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun render(value: TripProgressUpdateValue) {}
}
