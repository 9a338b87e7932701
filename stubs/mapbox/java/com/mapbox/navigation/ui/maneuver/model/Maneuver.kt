// Stand-in for the Mapbox Navigation SDK: a maneuver as the maneuver API reports it.
package com.mapbox.navigation.ui.maneuver.model

class PrimaryManeuver(val text: String)

class Maneuver(val primary: PrimaryManeuver)

class ManeuverError(val errorMessage: String)
