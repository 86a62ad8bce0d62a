/*
 * Handles the text-to-speech engine's init callback. On success it sets US English and normal
 * pitch on the activity's shared tts instance, stops any speech already playing, and speaks the
 * text captured at construction, flushing anything queued. A failure to initialise, or a language
 * without data or support, only logs an error and nothing is spoken.
 */
package app.reader.actions;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity;
import com.dalravik.bible.book.urdu_asv.ui.ReadVersesActivity.ReaderHost;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {

    public final ReaderHost host;
    public final String text;

    public SpeechInitListener(ReaderHost host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public final void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            int result = host.activity.tts.setLanguage(Locale.US);
            host.activity.tts.setPitch(1f);

            // setLanguage signals an unusable locale with these two codes; any other result lets
            // speech go ahead.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            } else {
                if (host.activity.tts.isSpeaking()) {
                    host.activity.tts.stop();
                }
                // A null text is never passed to speak(); nothing is spoken instead.
                if (text == null || Intrinsics.areEqual("", text)) {
                    host.activity.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    host.activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

        } else {
            Log.e("error", "Initilization Failed!");
        }

    }
}
