// Stand-in for the Mapbox Navigation SDK: the recenter and route overview buttons, an icon and a word each.
package com.mapbox.navigation.ui.maps.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.mapbox.navigation.ui.base.databinding.MapboxExtendableButtonLayoutBinding

/**
 * Ignores attrs and fixes the icon and label; the SDK button styles them from XML attributes.
 */
class MapboxRecenterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        MapboxExtendableButtonLayoutBinding.inflate(LayoutInflater.from(context), this).apply {
            iconImage.setImageResource(android.R.drawable.ic_menu_mylocation)
            buttonText.text = "Centralizar"
        }
    }
}

class MapboxRouteOverviewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        MapboxExtendableButtonLayoutBinding.inflate(LayoutInflater.from(context), this).apply {
            iconImage.setImageResource(android.R.drawable.ic_menu_mapmode)
            buttonText.text = "Visão geral"
        }
    }
}
