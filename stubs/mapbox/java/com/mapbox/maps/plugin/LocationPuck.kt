// Stand-in for the Mapbox Maps SDK: the puck description handed to the location plugin (nothing is drawn).
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

sealed class LocationPuck

class LocationPuck2D(val bearingImage: Drawable? = null, val scaleExpression: String? = null) : LocationPuck()
