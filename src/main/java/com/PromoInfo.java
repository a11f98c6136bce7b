/*
 * A plain mutable holder with no constructor logic; every field starts null until the caller sets
 * it.
 */
package com;

import android.graphics.Bitmap;

/**
 * One promoted app: what the promo dialog shows, and the package its buttons open in the store.
 */
public class PromoInfo {
    public Bitmap icon;
    public CharSequence title;
    public CharSequence description;
    public String label;
    public String packageName;
}
