/*
 * Robolectric tests drive the launcher activity through its two spinners and its frequency field,
 * then check the eight label and value rows against strings worked out by hand. Each test gets a
 * fresh activity from startApp. select idles the main looper so the spinner callbacks run before
 * anything is checked. type does not idle, so each check that follows it expects the results to
 * update as soon as the text changes.
 */
package com.elrizo.antennatool;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Each antenna job, run from the launcher activity. Expected values worked out by hand from the
 * formulas (dipole 468/f, quad 1005/f, driven 473/f, reflector 501/f, director 445/f ft;
 * metres = feet / 3.2808).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Positions in the antenna type spinner; the tests assume the adapter lists the types in this
     * order.
     */
    private static final int DIPOLE = 0, VERTICAL = 1, INVERTED_VEE = 2, QUAD_LOOP = 3, DELTA_LOOP = 4, YAGI = 5;
    /**
     * LABELS[i] and VALUES[i] together make row i + 1, so assertRows needs both arrays in the same
     * order and of the same length.
     */
    private static final int[] LABELS = {R.id.lblValue1, R.id.lblValue2, R.id.lblValue3, R.id.lblValue4,
            R.id.lblValue5, R.id.lblValue6, R.id.lblValue7, R.id.lblValue8};
    private static final int[] VALUES = {R.id.txtValue1, R.id.txtValue2, R.id.txtValue3, R.id.txtValue4,
            R.id.txtValue5, R.id.txtValue6, R.id.txtValue7, R.id.txtValue8};
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during setup run before the first step of a test.
        ShadowLooper.idleMainLooper();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // The spinner's selection listener runs only once the looper is idled, so without this the
        // rows would still be stale.
        ShadowLooper.idleMainLooper();
    }

    private void type(String frequency) {
        ((TextView) activity.findViewById(R.id.txtFreq)).setText(frequency);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that exactly the given rows show, with these labels and values. */
    private void assertRows(String... labelsAndValues) {
        // Strings come in label and value pairs: four strings mean rows 1 and 2 are visible and
        // rows 3 to 8 must be GONE.
        int shown = labelsAndValues.length / 2;
        for (int i = 0; i < LABELS.length; i++) {
            int visibility = i < shown ? View.VISIBLE : View.GONE;
            assertEquals("label " + (i + 1), visibility, activity.findViewById(LABELS[i]).getVisibility());
            assertEquals("value " + (i + 1), visibility, activity.findViewById(VALUES[i]).getVisibility());
            if (i < shown) {
                assertEquals(labelsAndValues[2 * i], text(LABELS[i]));
                assertEquals(labelsAndValues[2 * i + 1], text(VALUES[i]));
            }
        }
    }

    private int angleRowVisibility() {
        return activity.findViewById(R.id.tableRow3).getVisibility();
    }

    @Test
    public void dipoleIsTheFirstType() {
        type("14.2");
        // 468 / 14.2 = 32.958 ft, and 0.958 × 12 = 11.49 in, which rounds to 11 8/16, shown as 11
        // 1/2. Each leg is half that: 16.479 ft, or 16' 5 3/4".
        assertRows("Dipole length", "32' 11 1/2\" / 10.05 M", "Leg length", "16' 5 3/4\" / 5.02 M");
        assertEquals(View.GONE, angleRowVisibility());
    }

    @Test
    public void verticalShowsEighthsOfAWave() {
        select(R.id.ddlbAntennaType, VERTICAL);
        // At 46.8 MHz a half wave is 468 / 46.8 = exactly 10 ft, so each eighth of a wave is 2.5
        // ft.
        type("46.8");
        assertRows("1/8 wave", "2' 6\" / 0.76 M", "1/4 wave", "5' / 1.52 M",
                "3/8 wave", "7' 6\" / 2.29 M", "1/2 wave", "10' / 3.05 M",
                "5/8 wave", "12' 6\" / 3.81 M", "3/4 wave", "15' / 4.57 M",
                "7/8 wave", "17' 6\" / 5.33 M", "Full wave", "20' / 6.10 M");
    }

    @Test
    public void invertedVeeFollowsTheAngleAndOnlyItShowsTheAngleRow() {
        select(R.id.ddlbAntennaType, INVERTED_VEE);
        type("46.8");
        assertEquals(View.VISIBLE, angleRowVisibility());
        // 90°: length 95% of 10 ft, height .7071 of the leg, spread .7071 of the length.
        assertRows("Total length", "9' 6\" / 2.90 M", "Leg length", "4' 9\" / 1.45 M",
                "Height", "3' 4 5/16\" / 1.02 M", "Spread", "6' 8 5/8\" / 2.05 M");
        // 120°: length 97%, height .5 of the leg, spread .866 of the length.
        select(R.id.ddlbInvertedVeeAngle, 2);
        // 0.97 × 10 = 9.7 ft, and 0.7 × 12 = 8.4 in, which rounds to 8 6/16, shown as 8 3/8.
        assertRows("Total length", "9' 8 3/8\" / 2.96 M", "Leg length", "4' 10 3/16\" / 1.48 M",
                "Height", "2' 5 1/8\" / 0.74 M", "Spread", "8' 4 13/16\" / 2.56 M");
        // Leaving the inverted vee hides the angle row again.
        select(R.id.ddlbAntennaType, YAGI);
        assertEquals(View.GONE, angleRowVisibility());
    }

    @Test
    public void quadLoop() {
        select(R.id.ddlbAntennaType, QUAD_LOOP);
        // 1005 / 10.05 = 100 ft of loop, so each leg of the square is 25 ft.
        type("10.05");
        assertRows("Total length", "100' / 30.48 M", "Leg length", "25' / 7.62 M",
                "Feedpoint from bottom", "12' 6\" / 3.81 M");
    }

    @Test
    public void deltaLoop() {
        select(R.id.ddlbAntennaType, DELTA_LOOP);
        // Side = 100 / 3 = 33.33 ft. Height = 0.866 × side = 28.87 ft, shown as 28' 10 3/8".
        type("10.05");
        assertRows("Total length", "100' / 30.48 M", "Side length", "33' 4\" / 10.16 M",
                "Feedpoint from apex", "25' / 7.62 M", "Feedpoint from bottom", "8' 4\" / 2.54 M",
                "Height", "28' 10 3/8\" / 8.80 M");
    }

    @Test
    public void yagi() {
        select(R.id.ddlbAntennaType, YAGI);
        type("10");
        assertRows("Driven element", "47' 3 5/8\" / 14.42 M", "Reflector", "50' 1 3/16\" / 15.27 M",
                "Director", "44' 6\" / 13.56 M", "Element spacing", "18' 8 5/8\" / 5.71 M");
    }

    @Test
    public void badTextShowsAToastAndEmptyTextComputesNothing() {
        type("14.2");
        // "." fails to parse, so a toast appears and the row from 14.2 MHz is left as it was.
        type(".");
        assertEquals(activity.getString(R.string.number_format_error), ShadowToast.getTextOfLatestToast());
        assertEquals("32' 11 1/2\" / 10.05 M", text(R.id.txtValue1));
        int toasts = ShadowToast.shownToastCount();
        // Empty text shows no new toast and leaves the previous result in place.
        type("");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("32' 11 1/2\" / 10.05 M", text(R.id.txtValue1));
    }

    @Test
    public void changingTheTypeRelabelsHidesRowsAndRecalculates() {
        select(R.id.ddlbAntennaType, VERTICAL);
        type("46.8");
        // Changing only the type recalculates from the 46.8 already typed, and hides rows 3 to 8
        // that the vertical had filled.
        select(R.id.ddlbAntennaType, DIPOLE);
        assertRows("Dipole length", "10' / 3.05 M", "Leg length", "5' / 1.52 M");
    }
}
