/*
 * Base AsyncTaskLoader that caches each delivered result; subclasses supply loadInBackground.
 */
package com;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader that reads its data off the main thread as soon as it starts, and keeps the result for
 * the next start.
 */
public abstract class ContextLoader<D> extends AsyncTaskLoader<D> {
    public final Context context;
    public D result;

    public ContextLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once; a reload follows only when the content changed or
        // nothing is cached, so a null result always reloads.
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(D data) {
        // Caching here covers both background results and redeliveries of the cached one.
        result = data;
        super.deliverResult(data);
    }
}
