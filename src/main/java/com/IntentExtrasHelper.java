/*
 * Aims an intent at an explicit activity of another package and adds this app's package name as an
 * extra.
 */
package com;

import android.content.Context;
import android.content.Intent;

public class IntentExtrasHelper {

    /**
     * Points the intent at another app's screen and tells it, under extraKey, which package it is
     * about.
     */
    public static void setTarget(Context context, Intent intent, String extraKey, String packageName, String className) {
        // The extra holds this app's own package name, not packageName.
        intent.putExtra(extraKey, context.getPackageName());
        intent.setClassName(packageName, className);
    }
}
