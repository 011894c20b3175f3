package com.elrizo.antennatool;

import android.app.Activity;
import android.os.Bundle;

import com.elrizo.antennatool.fragments.AntennaFragment;

/**
 * Launcher activity: shows the antenna fragment as its whole content.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created from saved state, the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new AntennaFragment()).commit();
        }
    }
}
