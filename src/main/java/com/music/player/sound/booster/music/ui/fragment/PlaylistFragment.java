/*
 * Shows the playlists tab and ties it to a volume boost service and to interstitial ads.
 * onCreateView creates the volume helper and binds BoostVolumeService. onServiceConnected then
 * stores the binder in the static boostService, records the music volume and computes boostLevel,
 * and deathRecipient rebinds if the service process dies. onActivityCreated sets up the list, its
 * header and the event subscriptions, starts loader 1 and requests an interstitial. The shortcuts
 * and favourite playlists open through showAdThenRun with a BoostCallback. onDestroyView clears
 * boostService and onDestroy unbinds.
 */
package com.music.player.sound.booster.music.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AdUnitIds;
import com.InterstitialLoader;
import com.Analytics;
import com.BaseListFragment;
import com.ContextLoader;
import com.FragmentAdListener;
import com.MusicBoostService;
import com.AppUtils;
import com.Playlist;
import com.PlaylistOpenAction;
import com.PlaylistStore;
import com.PrefUtils;
import com.VolumeController;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.VBApp;
import com.music.player.sound.booster.main.service.BoostVolumeService;
import com.music.player.sound.booster.music.adapter.RecyclerPlaylistAdapter;
import com.music.player.sound.booster.music.ui.activity.ManagePlaylistActivity;
import com.music.player.sound.booster.music.ui.activity.PlaylistDetailActivity;

import java.util.List;

public class PlaylistFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<List<Playlist>> {

    public RecyclerPlaylistAdapter playlistAdapter;

    public InterstitialAd interstitialAd;
    /**
     * The counter is static, so the alternation in showAdThenRun is shared by all instances and
     * survives recreation of the fragment.
     */
    public static int adCounter = 0;

    public AudioManager audioManager;
    /**
     * This field is static and shared. Null means not connected, and each reader in this class
     * checks for null before use.
     */
    public static MusicBoostService boostService;
    /**
     * The field is volatile because binderDied runs on a binder thread and may create the intent
     * while the main thread reads it.
     */
    public volatile Intent serviceIntent = null;
    /**
     * It holds the result of the last bindService call, and onDestroy and binderDied unbind only
     * when it is true.
     */
    public boolean serviceBound = false;
    public BoostServiceConnection serviceConnection;
    /**
     * The music volume saved at connection time, which onPrepare restores.
     */
    public int originalVolume;
    public VolumeController volumeHelper;
    /**
     * The service level computed from the saved degree at connection time, which onPrepare applies
     * again.
     */
    public int boostLevel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    public LinearLayout mLayoutHeader;
    public RecyclerView mRvPlaylist;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getActivity()));
        playlistAdapter = new RecyclerPlaylistAdapter();
        playlistAdapter.bindToRecyclerView(mRvPlaylist);
        playlistAdapter.setOnItemClickListener((adapter, view, position) -> {
            Playlist playlist = playlistAdapter.getItem(position);
            if (playlist != null) {
                // A favourite goes through the ad gate and opens via PlaylistOpenAction; any other
                // playlist opens its detail screen by id.
                if (Playlist.isFavorite(getContext(), playlist)) {
                    showAdThenRun(new PlaylistOpenAction(this, playlist));
                    Analytics.logEvent(getContext(), "playlist_tab", "favourite");
                } else {
                    Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
                    intent.putExtra("KEY_DATA_ID", playlist.id);
                    startActivity(intent, null);
                }
            }
        });
        // The header layout is moved from the fragment layout into the adapter
        ((ViewGroup) mLayoutHeader.getParent()).removeView(mLayoutHeader);
        // A view can have only one parent, so it must be detached before the adapter attaches it
        // as the header; otherwise Android throws IllegalStateException.
        playlistAdapter.setHeaderView(mLayoutHeader);

        LiveEventBus.get("CREATE_PLAYLIST", Playlist.class).observe(this, playlist -> {
            // Duplicates are skipped by equals, and a new playlist goes in at data index 1, so the
            // entry at index 0 stays first.
            if (playlistAdapter != null && playlist != null && !playlistAdapter.getData().contains(playlist)) {
                playlistAdapter.addData(1, playlist);
            }
        });
        LiveEventBus.get("RENAME_PLAYLIST", Playlist.class).observe(this, playlist -> {
            if (playlistAdapter != null && playlist != null) {
                playlistAdapter.updatePlaylist(playlist);
            }
        });
        // This event reloads the whole list, while the order and toggle events below refresh one
        // playlist from storage.
        LiveEventBus.get("UPDATE_ALL_PLAYLIST", Void.class).observe(this, it -> LoaderManager.getInstance(PlaylistFragment.this).restartLoader(1, null, PlaylistFragment.this));
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, this::refreshPlaylist);
        // The first element of the pair is the playlist whose songs changed; the second element is
        // not used here.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, pair -> refreshPlaylist((Playlist) pair.first));
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, it -> LoaderManager.getInstance(PlaylistFragment.this).restartLoader(1, null, PlaylistFragment.this));
        LoaderManager.getInstance(this).initLoader(1, null, this);

        // While interstitialAd is null or not loaded, showAdThenRun runs each action at once.
        InterstitialLoader.load(getContext(), AdUnitIds.interstitialUnitId, true, new FragmentAdListener(this));

    }

    /**
     * Looks the playlist up again by id so the adapter gets the stored version; if the store
     * returns null, the list is left unchanged.
     */
    public final void refreshPlaylist(Playlist playlist) {
        Playlist newPlaylist = PlaylistStore.getPlaylistById(getContext(), playlist.id);
        if (playlistAdapter != null && newPlaylist != null) {
            playlistAdapter.updatePlaylist(newPlaylist);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not registered;
        // the exception is logged and destruction continues.
        try {
            if (serviceBound) {
                getActivity().unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public class BoostServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                boostService = MusicBoostService.Stub.asInterface(service);
                // The volume is saved before any boost change so that onPrepare can restore it.
                originalVolume = volumeHelper.getVolume();
                // Falls back to 55 when no degree has been saved.
                float volumePercent = PrefUtils.getFloat(getActivity(), "boost_degree", 55.0f);
                boostLevel = AppUtils.volumeLevelForDegree(8000, volumePercent);
                // Lets deathRecipient learn when the service process dies; any failure in this
                // block is only logged.
                service.linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    // Rebinds the boost service after its process has died
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient(){
        @Override
        public void binderDied(){
            // Null means the service was already handled or never connected. A local copy, since
            // onDestroyView may clear the static field on the main thread meanwhile.
            MusicBoostService service = boostService;
            if(service == null){
                return;
            }
            // Unlinks first so this recipient is not left on the dead binder, then clears the
            // shared field so other code stops using the service.
            service.asBinder().unlinkToDeath(deathRecipient,0);
            boostService = null;
            // The intent is built here only if startBoostService never built it. A degree between
            // 0 and 1 is raised to 1, so 0.5 is sent as 1, while 0 stays 0.
            if (serviceIntent == null) {
                serviceIntent = new Intent(context, BoostVolumeService.class);
                float boostDegree = AppUtils.roundDegree(PrefUtils.getFloat(context, "boost_degree", 55.0f));
                if (boostDegree > 0.0f && boostDegree < 1.0f) {
                    boostDegree = 1.0f;
                }
                serviceIntent.putExtra("notification_volume_percent", (int) boostDegree);
            }
            // The dead binding is dropped first, so onDestroy has only the new one to unbind.
            if (serviceBound) {
                context.unbindService(serviceConnection);
            }
            // A fresh connection object keeps the new binding separate from the dead one.
            serviceConnection = new BoostServiceConnection();
            serviceBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    };
    /**
     * A value of 0 stops the boost in the service. Any other value only posts notification 23555
     * with the whole percent: 72.8 shows Boost: 72%, and any value below 1, negatives included,
     * shows 1%.
     */
    public void updateBoostLevel(float boostDegree) {
        if (boostDegree == 0.0f) {
            try {
                // A local copy, so a concurrent clear of the static field cannot null it between
                // the check and the call.
                MusicBoostService service = boostService;
                if (service != null) {
                    service.stopBoost();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            int volumePercent = (int) boostDegree;
            if (volumePercent < 1) {
                volumePercent = 1;
            }
            AppUtils.showNotification(context, 23555, getResources().getString(R.string.app_name), "Boost: " + volumePercent + "%");
        }
    }
    /**
     * Base class for the ad callbacks of this fragment. Subclasses supply onReload and share this
     * fragment's boostLevel, originalVolume and volumeHelper.
     */
    public abstract class BoostCallback implements VBApp.AdCallback{

        // Restores the boost level and the saved music volume
        @Override
        public void onPrepare(){
            if (boostService == null) {
                return;
            }
            try {
                boostService.setVolumeLevel(boostLevel);
                volumeHelper.setVolume(AudioManager.STREAM_MUSIC, originalVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Turns the boost off and lowers the music volume to 30 percent
        @Override
        public void onFinish() {
            if (boostService == null) {
                return;
            }
            try {
                boostService.setVolumeLevel(0);
                // For example, a volume of 10 becomes (int) 3.0 = 3, and a volume of 1 or 2
                // becomes 0.
                volumeHelper.setVolume(AudioManager.STREAM_MUSIC, (int) (volumeHelper.getVolume() * 0.3d));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

}

    /**
     * Opens the manage screen directly, without the ad gate the other shortcuts use.
     */
    public void multiPick() {
        Intent intent = new Intent(getActivity(), ManagePlaylistActivity.class);
        startActivity(intent, null);
        Analytics.logEvent(getContext(), "playlist_tab", "multi_choose");
    }

    public void openLastAdded() {
        // The screen may open now, or the opener may be held in pendingCallback while an ad is
        // shown.
        showAdThenRun(new LastAddedOpener(this));
        Analytics.logEvent(getContext(), "playlist_tab", "last_added");
    }

    public void openRecentlyPlayed() {
        showAdThenRun(new RecentlyPlayedOpener(this));
        Analytics.logEvent(getContext(), "playlist_tab", "recently_played");
    }

    public void openMostPlayed() {
        showAdThenRun(new MostPlayedOpener(this));
        Analytics.logEvent(getContext(), "playlist_tab", "most_played");
    }

    public void onPlaylistAdded(Playlist playlist) {
        // Only logs the event; the list itself is not changed here.
        Analytics.logEvent(getContext(), "playlist_tab", "add_done");
    }



    @Override
    public Loader<List<Playlist>> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Playlist>> loader, List<Playlist> list) {
        this.playlistAdapter.setNewData(list);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * The class is static, so it holds no fragment reference; it reads playlists from
     * PlaylistStore in the background.
     */
    public static class PlaylistLoader extends ContextLoader {
        public PlaylistLoader(Context context) {
            super(context);
        }

        @Override
        public List<Playlist> loadInBackground() {
            return PlaylistStore.getPlaylists(this.context);
        }
    }

    /**
     * Synchronized on the fragment. The intent and the connection are each created once, so a
     * later call with a changed degree keeps the first intent's extra and does not bind again
     * while serviceConnection is set. A rounded degree of 0 or less skips binding.
     */
    public synchronized void startBoostService() {
        float boostDegree = AppUtils.roundDegree(PrefUtils.getFloat(context, "boost_degree", 55.0f));
        if (boostDegree > 0.0f) {
            if (boostDegree < 1.0f) {
                boostDegree = 1.0f;
            }
            if (serviceIntent == null) {
                serviceIntent = new Intent(context, BoostVolumeService.class);
                serviceIntent.putExtra("notification_volume_percent", (int) boostDegree);
            }
            if (serviceConnection == null) {
                serviceConnection = new BoostServiceConnection();
                try {
                    // bindService can throw, for example SecurityException; the exception is
                    // logged and serviceBound keeps its previous value.
                    serviceBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached even when binding was skipped, so a degree of 0 still tells a connected service
        // to stop.
        updateBoostLevel(boostDegree);
    }

    @Override
    public void onDestroyView() {
        if (playlistAdapter != null) {
            playlistAdapter.destroyNativeAd();
        }

        super.onDestroyView();


        // Clearing the shared field makes BoostCallback, updateBoostLevel and binderDied treat the
        // service as gone. The binding itself stays until onDestroy.
        boostService = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        // volumeHelper must exist before startBoostService, because onServiceConnected reads the
        // volume through it.
        audioManager=(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        volumeHelper = new VolumeController(audioManager);

        startBoostService();

        return view;
    }

    /**
     * Holds the action while its interstitial is shown; showAdThenRun itself does not run it.
     */
    public VBApp.AdCallback pendingCallback;

    // Shows the interstitial on every other call when one is loaded, otherwise runs the action directly
    public final void showAdThenRun(VBApp.AdCallback action) {
        // Trace from 0: a loaded ad is shown and the counter becomes 1; the next call only raises
        // it to 2 and runs onReload; the third call shows an ad again. With no loaded ad on an
        // even count, the counter stays put and the action runs at once.
        if (adCounter % 2 == 0) {
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.pendingCallback = action;
                // onFinish cuts the boost and the volume before the ad shows; onReload is not
                // called on this path.
                action.onFinish();
                this.interstitialAd.show();
                adCounter++;
                return;
            } else if (action == null) {
                return;
            }
        } else {
            ++adCounter;
            if (action == null) {
                return;
            }
        }
        action.onReload();
    }



}
