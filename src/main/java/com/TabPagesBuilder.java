/*
 * Collects tab titles and fragment classes through the chained Builder.add in two parallel lists,
 * where index i of each list describes page i.
 */
package com;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab pager in insertion order: each a title and the fragment class shown for it.
 */
public class TabPagesBuilder {
    public final Context context;
    public final List<CharSequence> titles = new ArrayList<>();
    public final List<Class<? extends Fragment>> fragments = new ArrayList<>();

    public TabPagesBuilder(Context context) {
        this.context = context;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final TabPagesBuilder pages;

        public Builder(Context context) {
            pages = new TabPagesBuilder(context);
        }

        public Builder add(int titleRes, Class<? extends Fragment> fragment) {
            // The title is resolved from the resource at once, so it keeps any styling and uses
            // the context's current locale.
            pages.titles.add(pages.context.getText(titleRes));
            pages.fragments.add(fragment);
            // Returning the builder lets calls be chained; pages holds the result.
            return this;
        }
    }
}
