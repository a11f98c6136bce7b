/*
 * Forwards players' audio-effect session broadcasts to TrackListenerRegistry as session id,
 * package name and an opened flag.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

/** Hears players open and close their audio-effect sessions and tells the registry's listeners. */
public class AudioEffectSessionReceiver extends BroadcastReceiver {
    public static AudioEffectSessionReceiver instance;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the open action counts as opened; any other action, such as close, passes false,
        // and a missing session extra gives 0.
        TrackListenerRegistry.getInstance().dispatchEvent(
                intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0),
                intent.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME),
                AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction()));
    }
}
