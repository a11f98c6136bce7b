/*
 * Shows the spectrum-failure message in one shared toast: the first run creates AppUtils.toast,
 * later runs reuse it with new text and long duration, so repeated failures replace the message
 * rather than queue new toasts.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import com.music.player.sound.booster.R;

public class SpectrumFailedToast implements Runnable {
    public final AudioVisualizer host;

    public SpectrumFailedToast( AudioVisualizer host ) {
        this.host = host;
    }


    @Override
    public void run() {
        final Context ctx  = host.context;
        final String  text = ctx.getString( R.string.spectrum_if_failed );
        if( AppUtils.toast == null ) {
            AppUtils.toast = Toast.makeText( ctx, text, Toast.LENGTH_LONG );
        } else {
            AppUtils.toast.setText( text );
            AppUtils.toast.setDuration( Toast.LENGTH_LONG );
        }
        AppUtils.toast.show();
    }
}
