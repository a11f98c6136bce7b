// Stand-in for skin-support's skin-aware AppCompat delegate (not served): it behaves exactly as
// AppCompat's own delegate, and keeps one delegate per activity in sDelegateMap.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    public static final Map<Activity, WeakReference<AppCompatDelegate>> sDelegateMap = new WeakHashMap<>();

    public SkinAppCompatDelegateImpl(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }
}
