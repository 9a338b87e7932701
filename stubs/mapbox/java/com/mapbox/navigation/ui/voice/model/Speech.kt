// Stand-in for the Mapbox Navigation SDK: speech announcements and the speech API's results.
package com.mapbox.navigation.ui.voice.model

class SpeechAnnouncement(val announcement: String)

class SpeechValue(val announcement: SpeechAnnouncement)

class SpeechError(val fallback: SpeechAnnouncement)
