package com;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parts of androidx.multidex.MultiDex.install that VBApp.attachBaseContext spells out. */
public final class MultiDexInstaller {
    /** True on a VM (ART, or Dalvik 2.1 and newer) that loads secondary dex files itself. */
    public static final boolean isVmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVmMultidexCapable(String version) {
        Matcher matcher = version == null ? null : Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(version);
        if (matcher == null || !matcher.matches()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        return major > 2 || (major == 2 && Integer.parseInt(matcher.group(2)) >= 1);
    }

    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolder, String prefix, boolean reinstallOnFailure) {
        MultiDex.install(context);
    }
}
