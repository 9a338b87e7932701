// Stand-in for the Mapbox Navigation SDK: speech without synthesis; every announcement falls back to its text, and the player plays nothing.
package com.mapbox.navigation.ui.voice.api

import android.content.Context
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement
import com.mapbox.navigation.ui.voice.model.SpeechError
import com.mapbox.navigation.ui.voice.model.SpeechValue

class MapboxSpeechApi(context: Context, accessToken: String, language: String) {
    fun generate(voiceInstruction: VoiceInstructions, consumer: (Expected<SpeechError, SpeechValue>) -> Unit) =
        consumer(Expected.error(SpeechError(SpeechAnnouncement(voiceInstruction.announcement().orEmpty()))))

    fun clean(announcement: SpeechAnnouncement) {}
    fun cancel() {}
}

class MapboxVoiceInstructionsPlayer(context: Context, accessToken: String, language: String) {
    /** Done at once: the consumer gets the announcement back before this returns. */
    fun play(announcement: SpeechAnnouncement, consumer: (SpeechAnnouncement) -> Unit) = consumer(announcement)
    fun clear() {}
    fun shutdown() {}
}
