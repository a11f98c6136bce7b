package com.music.player.sound.booster.main.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.PrefUtils;
import com.ThemeHelper;
import com.music.player.sound.booster.R;

/**
 * The theme screen: one row per theme, painted with it; the one in use is marked. Picking a row
 * keeps it in settings and shows it at once. Leaving after a change returns RESULT_THEME_CHANGED.
 */
public class ThemeChoiceActivity extends AppCompatActivity {
    public static final int RESULT_THEME_CHANGED = 3235;

    public LinearLayout mLlThemes;
    public int startTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_choice);
        mLlThemes = findViewById(R.id.ll_themes);
        startTheme = PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0);
        showThemes();
    }

    public void showThemes() {
        ThemeHelper.applyTo(this);
        String[] names = getResources().getStringArray(R.array.theme_names);
        int current = PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0);
        mLlThemes.removeAllViews();
        for (int i = 0; i < ThemeHelper.THEME_BACKGROUNDS.length; i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_theme, mLlThemes, false);
            row.setBackgroundResource(ThemeHelper.THEME_BACKGROUNDS[i]);
            row.setText(i == current ? getString(R.string.theme_in_use, names[i]) : names[i]);
            row.setSelected(i == current);
            final int theme = i;
            row.setOnClickListener(v -> {
                PrefUtils.putInt(this, ThemeHelper.PREF_THEME, theme);
                showThemes();
            });
            mLlThemes.addView(row);
        }
    }

    @Override
    public void finish() {
        if (PrefUtils.getInt(this, ThemeHelper.PREF_THEME, 0) != startTheme) {
            setResult(RESULT_THEME_CHANGED);
        }
        super.finish();
    }
}
