/*
 * Base for pages that inflate a layout, bind views with ButterKnife and receive player callbacks.
 * While attached to a BasePlaybackActivity the fragment sits in that activity's mediaHelper
 * listener list, so the helper calls its metadata, state and queue methods. The empty defaults
 * here are for subclasses to override.
 */
package com;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

/**
 * A page fragment: inflates getLayoutId(), binds its views, and hears the player's song and state
 * changes through its host screen's connection to the player.
 */
public abstract class BaseFragment extends Fragment implements MediaBrowserHelper.Listener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts of any other type register nothing, so the player callbacks never reach the
        // fragment there.
        if (context instanceof BasePlaybackActivity) {
            ((BasePlaybackActivity) context).mediaHelper.listeners.add(this);
        }
    }

    @Override
    public void onDetach() {
        // Removed before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof BasePlaybackActivity) {
            ((BasePlaybackActivity) getActivity()).mediaHelper.listeners.remove(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops ButterKnife's view references once the view is gone; nulling the field
        // keeps a second call from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
    }
}
