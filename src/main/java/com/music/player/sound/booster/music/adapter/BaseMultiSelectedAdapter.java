package com.music.player.sound.booster.music.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter keeping a selection list over mData. Lookups use equals, so selected items must be equal
 * to items in mData.
 */
public abstract class BaseMultiSelectedAdapter<T>
        extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    public SelectionListener mListener;

    public List<T> selectedItems = new ArrayList<>();

    public BaseMultiSelectedAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Clear Selection's content.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Set SelectedListener
     */
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
        // A new listener is told the current count right away.
        notifySelectionChanged();
    }



    /**
     * Deselect an item.
     *
     * @param item item to deselect
     */
    public void deselectItem(T item) {
        selectedItems.remove(item);
        refreshNotifyItemChanged(mData.indexOf(item));
        notifySelectionChanged();
    }

    /**
     * Add and remove new item to selections.
     *
     * @param item item to toggle selection status
     */
    public void toggleItem(T item, View view) {
        if (isSelected(item)) deselectItem(item);
        else selectItem(item);
    }

    /**
     * Remove items from list.
     *
     * @param items items to remove
     */
    public void removeItems(List<T> items) {
        // A copy is walked, since items may be the selection list that deselectItem shrinks.
        for (T item : new ArrayList<>(items)) {
            // The item is deselected before its position is looked up, so the reported count drops
            // even when the item is not in mData.
            deselectItem(item);

            // get the position of the items
            int position = mData.indexOf(item);
            // Remove the items
            if (position != -1) {
                remove(position);
            }
        }

    }

    /**
     * Get a list of selected items.
     *
     * @return list of items
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Check if the item is selected.
     *
     * @param item item to check
     * @return status
     */
    public boolean isSelected(T item) {
        return selectedItems.contains(item);
    }

    /**
     * Notify the selected item count.
     */
    public void notifySelectionChanged() {
        if (mListener != null) {
            // Only counts are compared. With 3 items in mData and 3 selected it reports true, and
            // an empty selection never counts as all selected.
            boolean isAllSelected = !selectedItems.isEmpty() && selectedItems.size() >= mData.size();
            mListener.onSelectionChanged(selectedItems.size(), isAllSelected);
        }
    }

    /**
     * Add new item to selections.
     *
     * @param item item to select
     */
    public void selectItem(T item) {
        // This guard keeps selectedItems free of duplicates, which the count reported to the
        // listener depends on.
        if (!isSelected(item)) {
            selectedItems.add(item);
            refreshNotifyItemChanged(mData.indexOf(item));
            notifySelectionChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // Every row click toggles selection. Subclasses must call super.convert to keep this.
        helper.itemView.setOnClickListener(view -> toggleItem(item, view));
    }

    /**
     * Select all items.
     */
    public void selectAll() {
        // Clearing before addAll makes the selection exactly mData, with no leftover items.
        selectedItems.clear();
        selectedItems.addAll(mData);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    @Override
    public void setNewData(List<T> data) {
        // Selected items missing from the new data are dropped, so the reported count never
        // includes items that have left the list.
        super.setNewData(data);
        final Iterator<T> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            if (!getData().contains(item)) {
                iterator.remove();
            }
        }
        notifySelectionChanged();
    }

    public interface SelectionListener {

        void onSelectionChanged(int selectedCount, boolean isAllSelected);

    }
}
