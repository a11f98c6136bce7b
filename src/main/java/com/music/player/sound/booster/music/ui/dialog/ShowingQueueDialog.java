/*
 * Shows the play queue in a bottom sheet with two swappable panels: a list that plays or removes
 * one song, and a multi-select list that reorders, selects and removes many. onCreateView builds
 * both adapters from MusicStore's queue, then creates a PlayerController and registers as its
 * callback. onStart connects it, onStop disconnects it, and onDestroyView unbinds the views and
 * deregisters. Each removal updates MusicStore and PlaybackQueue, reloads the queue adapter from
 * MusicStore and sends ACTION_REPREPARE_MEDIA to the player. The mode row shows the play mode and
 * the queue length.
 */
package com.music.player.sound.booster.music.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.BottomSheetBase;
import com.PlaybackQueue;
import com.PlayerController;
import com.PrefUtils;
import com.ShowingQueueDragListener;
import com.Song;
import com.MusicStore;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.music.adapter.RecyclerManageShowingQueueAdapter;
import com.music.player.sound.booster.music.adapter.RecyclerShowingQueueAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShowingQueueDialog extends BottomSheetBase implements PlayerController.Callback {

    public LinearLayout mLayoutQueue;
    public ImageView mIvMode;
    public TextView mTvMode;
    public RecyclerView mRvQueue;
    public LinearLayout mLayoutManage;
    public ToggleButton mBtnSelectAll;
    public RecyclerView mRvManageSong;
    public TextView mTvRemove;

    /**
     * Set only at the end of onCreateView, so onStart, onStop and onDestroyView check it for null.
     */
    public PlayerController queuePlayer;
    public LinearLayoutManager queueLayoutManager;
    public LinearLayoutManager manageLayoutManager;
    public RecyclerShowingQueueAdapter queueAdapter;
    public RecyclerManageShowingQueueAdapter manageAdapter;
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (queuePlayer != null) {
            queuePlayer.listeners.remove(this);
        }
    }

    /**
     * Closing from code goes through dismissInternal(false, false), the same call the close
     * button's binding makes.
     */
    @Override
    public void dismiss() {
        dismissInternal(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // solve bottom sheet background is not transparent
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }

            Window window = dialog.getWindow();
            if (window != null) {
                // 90% of the display height: 2000 px gives 1800 px. Using it as the peek height as
                // well makes the sheet open at that full height rather than at a shorter peek.
                int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.9F);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                window.setGravity(Gravity.BOTTOM);

                View view = window.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    BottomSheetBehavior.from(view).setPeekHeight(height);
                }
            }
        }

        if (queuePlayer != null) {
            // Connecting here and disconnecting in onStop links the controller to the player only
            // while the dialog is started.
            queuePlayer.connect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_showing_queue, container, false);
        // The generated binding fills the m* view fields and the click handlers, and everything
        // below this line uses them.
        unbinder = ButterKnife.bind(this, view);

        // init queue adapter
        queueLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(queueLayoutManager);

        queueAdapter = new RecyclerShowingQueueAdapter(MusicStore.getQueue());
        queueAdapter.bindToRecyclerView(mRvQueue);
        queueAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Replaces the playing queue with the list shown here, set to the tapped song, before
            // asking the player to play.
            MusicStore.setQueue(queueAdapter.getData(), queueAdapter.getItem(position));
            queuePlayer.getTransportControls().play();
        });
        queueAdapter.setOnItemChildClickListener((adapter, child, position) -> {
            if (child.getId() == R.id.iv_remove) {
                // Wrapping the tapped song in a one-item list lets the bulk removal calls handle a
                // single removal.
                List<Song> songs = Collections.singletonList(queueAdapter.getItem(position));
                MusicStore.removeSongs(songs);
                PlaybackQueue.removeFromQueue(songs);
                queueAdapter.setNewData(MusicStore.getQueue());

                // Sent after both stores are updated, so the player re-prepares from the new
                // queue. updatePlayModeUi then refreshes the count shown next to the mode.
                queuePlayer.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
                updatePlayModeUi();
            }
        });
        // manageAdapter is still null when this listener is installed, which is why it is checked.
        // An empty queue closes the sheet.
        queueAdapter.setListener((currentMusicIndex, queueIsEmpty) -> {
            if(queueIsEmpty){
                dismissInternal(false, false);
            }
            if (manageAdapter != null) {
                manageAdapter.setNewData(queueAdapter.getData());
            }
        });
        // start up, scroll to current song
        Song currentSong = PlaybackQueue.getCurrentMusic();
        if (currentSong != null) {
            // Scrolls to three rows above the current song so that it is not pinned to the top:
            // index 10 scrolls to 7, index 2 to 0, and a song not in the list (-1) to 0.
            int position = Math.max(queueAdapter.getData().indexOf(currentSong) - 3, 0);
            //noinspection ConstantConditions
            queueLayoutManager.scrollToPositionWithOffset(position, 0);
        }

        // Set to 80% of the height PrefUtils.getScreenHeight reports, before the list is first
        // laid out.
        mRvQueue.getLayoutParams().height = (int) (PrefUtils.getScreenHeight(getContext()) * 0.8F);

        // init manage adapter
        manageLayoutManager = new LinearLayoutManager(getContext());
        mRvManageSong.setLayoutManager(manageLayoutManager);

        manageAdapter = new RecyclerManageShowingQueueAdapter(queueAdapter.getData());
        manageAdapter.bindToRecyclerView(mRvManageSong);
        manageAdapter.setSelectionListener((selectedCount, isAllSelected) -> {
            // Three selected songs give "Remove (3)" and an enabled button. Zero restores the
            // plain label and disables the button, so it cannot be clicked with nothing selected.
            if (selectedCount > 0) {
                mTvRemove.setText(String.format(Locale.US, "%s (%d)", getResources().getString(R.string.remove), selectedCount));
                mTvRemove.setEnabled(true);
            } else {
                mTvRemove.setText(R.string.remove);
                mTvRemove.setEnabled(false);
            }

            // Keeps the select-all toggle in step when the user picks every row one by one, or
            // unpicks one.
            mBtnSelectAll.setChecked(isAllSelected);
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(manageAdapter);
        ItemTouchHelper itemDragTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemDragTouchHelper.attachToRecyclerView(mRvManageSong);

        // Drags start from each row's iv_sort_order handle, and the drag listener is handed this
        // dialog.
        manageAdapter.enableDragItem(itemDragTouchHelper, R.id.iv_sort_order, false);
        manageAdapter.setOnItemDragListener(new ShowingQueueDragListener(this));

        updatePlayModeUi();

        queuePlayer = new PlayerController(getActivity());
        queuePlayer.listeners.add(this);

        // The observer is bound to this dialog's lifecycle, so it stops together with the dialog.
        LiveEventBus.get("CHANGE_PLAY_MODE", Void.class).observe(this, aVoid -> updatePlayModeUi());

        return view;
    }

    public final void updatePlayModeUi() {
        // Mode codes: 0 is loop all, 1 is shuffle, 2 is loop single.
        switch (PlaybackQueue.getPlayMode()) {
            case 0:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_all);
                mTvMode.setText(R.string.play_mode_loop_all);
                break;

            case 1:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_shulffe);
                mTvMode.setText(R.string.play_mode_shuffle);
                break;

            case 2:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_single);
                mTvMode.setText(R.string.play_mode_loop_single);
                break;
        }

        // Appends the queue length to the label just set, for example the shuffle label followed
        // by "  (12)" for twelve songs.
        mTvMode.setText(String.format(Locale.US, "%s  (%d)", mTvMode.getText(), queueAdapter.getData().size()));
    }

    public void changePlayMode() {
        // Only flips the mode. The icon and label change when the CHANGE_PLAY_MODE observer calls
        // updatePlayModeUi.
        PlaybackQueue.togglePlayMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (queuePlayer != null) {
            queuePlayer.disconnect();
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Any non-null metadata change reloads the whole queue from MusicStore, so the list
        // follows the player's current state.
        if (metadata != null) {
            if (queueAdapter != null) {
                queueAdapter.setNewData(MusicStore.getQueue());
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null) {
            if (queueAdapter != null) {
                // Only STATE_PLAYING animates the playing tag; every other state, such as paused
                // or stopped, turns the animation off.
                queueAdapter.setAnimatePlayingTag(state.getState() == PlaybackStateCompat.STATE_PLAYING);
            }
        }
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queueItems) {
    }

    public void removeSongsFromQueue() {
        // The selection is copied into a new list first, so it is read once before the stores and
        // the adapters change.
        List<Song> selectedItems = new ArrayList<>(manageAdapter.getSelectedItems());
        // With an empty selection nothing happens, not even the reprepare action.
        if (!selectedItems.isEmpty()) {
            MusicStore.removeSongs(selectedItems);
            PlaybackQueue.removeFromQueue(selectedItems);
            queueAdapter.setNewData(MusicStore.getQueue());

            queuePlayer.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
            updatePlayModeUi();
        }
    }

    public void toggleLayout() {
        // VISIBLE is 0 and INVISIBLE is 4, so 4 minus the current value swaps the two: a shown
        // panel (0) becomes 4 and a hidden one (4) becomes 0.
        mLayoutQueue.setVisibility(View.INVISIBLE - mLayoutQueue.getVisibility());
        mLayoutManage.setVisibility(View.INVISIBLE - mLayoutManage.getVisibility());

        // clear selection when switch mode
        manageAdapter.clearSelection();
        // a drag in the manage list moved the songs of the list both adapters share
        queueAdapter.notifyDataSetChanged();

        // keep the manage list at the queue's scroll position
        manageLayoutManager.scrollToPositionWithOffset(queueLayoutManager.findFirstVisibleItemPosition(), 0);
    }
}
