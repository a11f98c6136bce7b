/*
 * Keeps the host context in a field, set after BaseFragment's listener registration in onAttach.
 */
package com;

import android.content.Context;

/**
 * A page fragment that keeps its host context from attach on.
 */
public abstract class BaseListFragment extends BaseFragment {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
