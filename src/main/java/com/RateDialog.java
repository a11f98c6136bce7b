/*
 * Shows a star-rating dialog over an activity and reports the outcome to MainActivity. A rating
 * above four marks the app as rated and opens the store page; lower ratings only thank the user.
 * Either way, and also when the no button is pressed, the dialog closes and the matching
 * MainActivity handler receives the callback's outer object.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.music.player.sound.booster.R;
import com.music.player.sound.booster.main.ui.activity.MainActivity;

public class RateDialog extends Dialog {
    public RateListener callback;
    public Activity       activity;

    public RateDialog( Activity activity, RateListener callback ) {
        super( activity, R.style.theme_dialog_rate );
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View           view     = inflater.inflate( R.layout.music_rate_star, null );
        RatingBar      ratingBar = view.findViewById( R.id.rate_starbar );
        ratingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean fromUser ) {
                // The bar's current value decides, so 4.5 or 5 counts as high while exactly 4
                // falls to the thank-you branch.
                double currentRating = ratingBar.getRating();

                if( currentRating > 4 ) {
                    // 提交到google play
                    Toast.makeText( activity, R.string.rate_on_play, Toast.LENGTH_LONG ).show();
                    PrefUtils.putBoolean( activity, "rated", true );
                    PromoUtils.openMarket( activity, activity.getPackageName() );
                } else  {
                    Toast.makeText( activity, R.string.rate_tanks_rate, Toast.LENGTH_LONG ).show();
                }
                dismiss();
                if( callback != null ) {
                    // The callback is cast to MainActivity.RateCallback to reach its outer field;
                    // a null callback skips the report, but the dialog still closes.
                    MainActivity.onRateFinished( ( (MainActivity.RateCallback) callback ).outer );
                }
            }
        } );

        View viewNo = view.findViewById( R.id.rate_star_no );
        viewNo.setOnTouchListener( new ButtonTouchListener( 0.96f ) );
        viewNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dismiss();
                if( callback != null ) {
                    MainActivity.onRateSkipped( ( (MainActivity.RateCallback) callback ).outer );
                }
            }
        } );

        setContentView( view );
        setCanceledOnTouchOutside( true );
        // setCancelable(false) runs last, so the back key cannot cancel the dialog and it closes
        // through a rating or the no button.
        setCancelable( false );
    }
}
