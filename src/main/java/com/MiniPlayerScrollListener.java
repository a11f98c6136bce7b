package com;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.sound.booster.music.ui.base.BaseMiniPlayerActivity;

public class MiniPlayerScrollListener extends RecyclerView.OnScrollListener {
    public final BaseMiniPlayerActivity activity;

    public MiniPlayerScrollListener( final BaseMiniPlayerActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
        // Acts only once scrolling settles, not during the drag. A result of 0 from
        // findFirstCompletelyVisibleItemPosition() plays the previous track and 2 plays the next;
        // any other value changes nothing.
        if( newState == RecyclerView.SCROLL_STATE_IDLE ) {
            int visiblePosition = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
            if( visiblePosition == 0 ) {
                activity.playPrevious();
            } else if( visiblePosition == 2 ) {
                activity.playNext();
            }

        }
    }
}
