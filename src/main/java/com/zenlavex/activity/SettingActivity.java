/*
 * Shows the stored sort order and layout as checked radio buttons. Each new pick is written to
 * Prefs at once, with no separate save step.
 */
package com.zenlavex.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iApp.video.videoplayer.R;

import unnamed.Prefs;

/**
 * Edits the stored settings: the folder sort order and grid or list layout, saved on each change.
 */
public class SettingActivity extends AppCompatActivity {
    public Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        prefs = new Prefs(this);
        RadioGroup sortGroup = findViewById(R.id.sortGroup);
        RadioGroup viewGroup = findViewById(R.id.viewGroup);
        // Any stored order other than "ASC" is shown as descending.
        sortGroup.check(prefs.getSortOrder().equals("ASC") ? R.id.radioAsc : R.id.radioDesc);
        // Grid is checked when no layout has been stored yet.
        viewGroup.check(prefs.getBoolean(Prefs.GRID_KEY, true) ? R.id.radioGrid : R.id.radioList);
        // The listeners are attached after the initial check calls, so restoring the stored values
        // does not write them back.
        sortGroup.setOnCheckedChangeListener((group, checkedId) ->
                prefs.saveSortOrder(checkedId == R.id.radioAsc ? "ASC" : "DESC"));
        viewGroup.setOnCheckedChangeListener((group, checkedId) ->
                prefs.putBoolean(Prefs.GRID_KEY, checkedId == R.id.radioGrid));
    }
}
