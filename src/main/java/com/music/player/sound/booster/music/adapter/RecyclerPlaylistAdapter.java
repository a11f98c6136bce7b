/*
 * Lists playlists with a native ad row fixed at position 1. setNewData inserts a null placeholder
 * there, getDefItemViewType gives position 1 the ad type, and onCreateDefViewHolder inflates the
 * ad layout for it. convert then fills that row from nativeAd or hides it. Normal rows show a
 * cover from the first song, a song count, and either an options popup with play, rename and
 * delete or, for the favourite playlist, a play-all button.
 */
package com.music.player.sound.booster.music.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Analytics;
import com.AdapterAdListener;
import com.AdUnitIds;
import com.AppUtils;
import com.BasePlaybackActivity;
import com.OptionsPopup;
import com.Playlist;
import com.PrefUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.music.player.sound.booster.R;
import com.music.player.sound.booster.base.view.NativeAdTemplateView;
import com.music.player.sound.booster.music.ui.dialog.ConfirmDeletePlaylistDialog;
import com.music.player.sound.booster.music.ui.dialog.UpdatePlaylistDialog;

import java.util.Collections;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<com.Playlist, BaseViewHolder> {
    /**
     * Only position 1 gets viewTypeNativeAd; every other position gets viewTypeNormal.
     */
    private int viewTypeNativeAd = 1110;
    private int viewTypeNormal = 1111;
    /**
     * Bound into the ad row when non-null; destroyNativeAd destroys it and nulls it, after which
     * the ad row binds as GONE.
     */
    public UnifiedNativeAd nativeAd;

    public RecyclerPlaylistAdapter() {
        super(R.layout.recycler_item_playlist_main);
        // Ad loading starts as soon as the adapter exists, with a listener that is given this
        // adapter.
        AppUtils.loadNativeAd(AdUnitIds.playlistNative, 1, new AdapterAdListener(this));
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void addData(int position, com.Playlist data) {
        // positions 0 and 1 are reserved, position 1 holds the native ad
        if (position <= 1) position = 2;
        // For example, an insert at 0 into [Fav, ad, B] goes to 2 and gives [Fav, ad, new, B],
        // keeping the ad at position 1.
        super.addData(position, data);
    }

    public void updatePlaylist(com.Playlist pl) {
        // The lookup uses Playlist.equals, so pl must equal the stored entry; if nothing matches,
        // the list and the rows stay as they are.
        int index = mData.indexOf(pl);
        if (index != -1) {
            mData.set(index, pl);
            refreshNotifyItemChanged(index);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, com.Playlist item) {
        // The ad row's item is the null placeholder, so this branch must return before any field
        // of item is read.
        if (helper.getItemViewType() == viewTypeNativeAd) {
            NativeAdTemplateView nativeAdTemplateView = helper.getView(R.id.native_ad_template_view);
            if (nativeAd != null) {
                nativeAdTemplateView.setNativeAd(nativeAd);
                nativeAdTemplateView.setVisibility(View.VISIBLE);
            } else {
                nativeAdTemplateView.setVisibility(View.GONE);
            }
            return;
        }
        // Favourite status picks the thumbnail, which of the more and play-all buttons is shown,
        // and the label logged by Play all.
        boolean isFavouritePlaylist = Playlist.isFavorite(mContext, item);
        // A load still pending for the row this holder showed before is cancelled.
        Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_thumb));
        if (isFavouritePlaylist) {
            helper.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_favorite);
            helper.setVisible(R.id.iv_thumb, false);
            helper.setVisible(R.id.iv_thumb_cover, false);
        } else {
            helper.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_default);
            if (!item.songs.isEmpty()) {
                Glide.with(mContext)
                        .load(item.songs.get(0))
                        .listener(new RequestListener<Drawable>() {

                            // Returning false from both callbacks leaves Glide's normal handling
                            // of the target in place; they only toggle the thumbnail and its
                            // cover.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                helper.setVisible(R.id.iv_thumb, false);
                                helper.setVisible(R.id.iv_thumb_cover, false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                helper.setVisible(R.id.iv_thumb, true);
                                helper.setVisible(R.id.iv_thumb_cover, true);
                                return false;
                            }
                        })
                        .into(((ImageView) helper.getView(R.id.iv_thumb)));
            } else {
                helper.setVisible(R.id.iv_thumb, false);
                helper.setVisible(R.id.iv_thumb_cover, false);
            }
        }
        helper.setText(R.id.tv_playlist, item.name);
        int songCount = item.songs.size();
        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so 1 and 5 pick different forms.
        helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, songCount, songCount));
        // The more button is visible only for non-favourite playlists, while the play-all button
        // below is visible only for the favourite one.
        helper.setGone(R.id.iv_more, !isFavouritePlaylist);
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View contentView = inflater.inflate(R.layout.layout_popup_options_playlist, null);
            // Measuring with UNSPECIFIED gives the popup's full height before it is shown, which
            // the fit check below needs.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            OptionsPopup popupMenu = new OptionsPopup();
            popupMenu.contentView = contentView;
            popupMenu.width = 0;
            popupMenu.dismissOnTouchOutside = true;
            popupMenu.init();
            int xOffSet = PrefUtils.dpToPx(mContext, 20.0F);
            int yOffSet = PrefUtils.dpToPx(mContext, 11.0F);
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // choose the vertical placement depending on whether the popup fits on screen
            int gravity;
            // With the anchor at y=1700, an offset of 30 and a measured height of 400 on a
            // 2000-high screen, 2130 exceeds 2000. The offset then becomes -30 and gravity 4 is
            // used instead of 3.
            if (location[1] + yOffSet + contentView.getMeasuredHeight() <= PrefUtils.getScreenSize(mContext).y) {
                gravity = 3;
            } else {
                yOffSet = -yOffSet;
                gravity = 4;
            }
            popupMenu.showAt(v, gravity, 1, xOffSet, yOffSet);

            TextView tvPlayAll = contentView.findViewById(R.id.tv_play_all);
            tvPlayAll.setOnClickListener(v1 -> {
                // Playback needs the context to be a BasePlaybackActivity; otherwise the popup is
                // only dismissed and the event logged.
                if (mContext instanceof BasePlaybackActivity) {
                    com.Playlist.play(((BasePlaybackActivity) mContext), item);
                }
                popupMenu.dismiss();
                Analytics.logEvent(mContext, "playlist_tab", isFavouritePlaylist ? "favourite_more_play" : "more_play");
            });

            TextView tvRename = contentView.findViewById(R.id.tv_rename);
            tvRename.setVisibility(isFavouritePlaylist ? View.GONE : View.VISIBLE);
            tvRename.setOnClickListener(v1 -> {
                UpdatePlaylistDialog.show(mContext, item, null);
                popupMenu.dismiss();
                Analytics.logEvent(mContext, "playlist_tab", "more_rename");
            });

            TextView tvDelete = contentView.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(isFavouritePlaylist ? View.GONE : View.VISIBLE);
            tvDelete.setOnClickListener(v1 -> {
                List<com.Playlist> playlists = Collections.singletonList(item);
                // The row is removed only in the dialog's callback, so a dismissed dialog leaves
                // the playlist listed.
                ConfirmDeletePlaylistDialog.showConfirmDeletePlaylistDialog(mContext, playlists, () -> removePlaylists(playlists));
                popupMenu.dismiss();
                Analytics.logEvent(mContext, "playlist_tab", "more_delete");
            });

            Analytics.logEvent(mContext, "playlist_tab", "more");
        });
        helper.setGone(R.id.iv_play_all, isFavouritePlaylist);
        helper.getView(R.id.iv_play_all).setOnClickListener(v -> {
            if (mContext instanceof BasePlaybackActivity) {
                com.Playlist.play(((BasePlaybackActivity) mContext), item);
            }
        });
    }

    public void removePlaylists(List<com.Playlist> playlists) {
        // Each playlist is removed at its first equal position, and remove notifies the list of
        // every removal; entries not found are skipped.
        for (com.Playlist playlist : playlists) {
            int index = mData.indexOf(playlist);
            if (index != -1) {
                remove(index);
            }
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        // Position 1 is always the ad type, whatever the data, which relies on setNewData having
        // put the placeholder there.
        if (position == 1) return viewTypeNativeAd;
        return viewTypeNormal;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = mLayoutResId;
        if (viewType == viewTypeNativeAd) {
            layoutResId = R.layout.recycler_item_playlist_ad;
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void setNewData(List<com.Playlist> data) {
        // a null entry at position 1 stands for the native ad
        if (data != null && !data.isEmpty() && !data.contains(null)) {
            // The list passed in is modified in place, for example [Fav, A] becomes [Fav, null,
            // A]. The contains(null) check stops a second placeholder when a list that already has
            // one comes back.
            data.add(1, null);
        }
        super.setNewData(data);
    }
}
