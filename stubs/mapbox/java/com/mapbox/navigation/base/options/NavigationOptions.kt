// Stand-in for the Mapbox Navigation SDK: the options MapboxNavigationApp is set up with.
package com.mapbox.navigation.base.options

import android.content.Context

class NavigationOptions private constructor(val accessToken: String?) {
    class Builder(context: Context) {
        private var accessToken: String? = null
        fun accessToken(accessToken: String?) = apply { this.accessToken = accessToken }
        fun build() = NavigationOptions(accessToken)
    }
}
