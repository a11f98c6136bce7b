/*
 * Holds an ordered list of start-up modules and calls init on each with the application context,
 * in registration order. A module registered after initAll is only initialised if initAll runs
 * again, and a second run re-inits the earlier modules too.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app's start-up modules: registered in order, then initialised together. */
public class ModuleManager {

    public interface Module {
        void init(Context context);
    }

    private static ModuleManager instance;

    public final Context context;
    public final List<Module> modules = new ArrayList<>();

    public ModuleManager(Context context) {
        this.context = context;
    }

    public static synchronized ModuleManager getInstance(Context context) {
        if (instance == null) {
            // The singleton stores the application context rather than the caller's, so it does
            // not hold an activity.
            instance = new ModuleManager(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Module module) {
        modules.add(module);
    }

    public void initAll() {
        for (Module module : modules) {
            module.init(context);
        }
    }
}
