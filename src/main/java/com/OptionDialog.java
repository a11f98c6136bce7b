/*
 * Builds a plain Dialog from a Builder's fields: no title bar, the given cancelability and content
 * view, and a window sized to the Builder's width and height, which wrap the content by default.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows the Builder's content view, untitled, at the Builder's width and height.
 */
public class OptionDialog extends Dialog {

    public OptionDialog(Builder builder) {
        // A theme of 0 selects the context's default dialog theme.
        this(builder, 0);
    }

    public OptionDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        // Must come before setContentView, because window features are fixed once the content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setContentView(builder.contentView);
        getWindow().setLayout(builder.width, builder.height);
    }

    public static class Builder {
        public Context context;
        public boolean cancelable = true;
        public View contentView;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int themeResId = -1;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
