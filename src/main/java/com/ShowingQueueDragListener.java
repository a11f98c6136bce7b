/*
 * Drag listener for the showing-queue dialog's list: it gives haptic feedback on each move step
 * and, when the drag ends, writes the reordered list to MusicStore with the playing song passed
 * along as current.
 */
package com;

import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.music.player.sound.booster.music.ui.dialog.ShowingQueueDialog;

public class ShowingQueueDragListener implements OnItemDragListener {
    public final ShowingQueueDialog dialog;

    public ShowingQueueDragListener(ShowingQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // FLAG_IGNORE_GLOBAL_SETTING makes the feedback fire even when haptic feedback is turned
        // off in system settings.
        source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        MusicStore.setQueue(dialog.manageAdapter.getData(), PlaybackQueue.getCurrentMusic());
    }
}
