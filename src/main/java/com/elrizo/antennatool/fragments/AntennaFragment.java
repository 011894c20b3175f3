/*
 * Computes antenna dimensions from a typed frequency and shows them in a fixed grid of up to eight
 * label/value rows. The type spinner's listener decides how many rows are visible, sets their
 * labels, and then recalculates. Edits to the frequency field and changes to the angle spinner
 * also lead to calculate(). calculate() reads the frequency and the selected spinner positions,
 * asks AntennaCalculator for base lengths, and writes formatted results into the value fields. The
 * row labels and the value fields must agree on what each row means for the selected type.
 */
package com.elrizo.antennatool.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrizo.antennatool.R;
import com.elrizo.antennatool.shared.AntennaCalculator;

/**
 * Fragment holding every view reference that the listeners and calculate() share; the references
 * are set only in onCreateView, so no listener can fire before it has run.
 */
public class AntennaFragment extends Fragment {
    private static final String PAID_VERSION = "com.elrizo.antennatool.adfree";
    private TextView txtFreq;
    /**
     * Eight result fields, filled in order; a type with n results uses only txtValue1 through
     * txtValueN.
     */
    private EditText txtValue1, txtValue2, txtValue3, txtValue4, txtValue5, txtValue6, txtValue7, txtValue8;
    private Spinner ddlbAntennaType, ddlbInvertedVeeAngle;
    private TextView lblValue1, lblValue2, lblValue3, lblValue4, lblValue5, lblValue6, lblValue7, lblValue8, lblInvertedVeeAngle;
    private TableRow tableRow3;
    /**
     * The order of these constants must match the order of items in the antenna type spinner,
     * because positions are compared against ordinal() values.
     */
    private enum AntennaType {DIPOLE, VERTICAL, INVERTED_VEE, QUAD_LOOP, DELTA_LOOP, YAGI};
    /**
     * Activity captured at view creation, used only to show the number-format toast.
     */
    private Context context;

    /**
     * Inflates the layout, caches all rows and spinners in fields, then attaches the three
     * listeners last so that every field is set before any callback can read it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_antenna, container, false);
        context = getActivity();
        //controls
        txtFreq = (TextView)rootView.findViewById(R.id.txtFreq);
        txtValue1 = (EditText)rootView.findViewById(R.id.txtValue1);
        txtValue2 = (EditText)rootView.findViewById(R.id.txtValue2);
        txtValue3 = (EditText)rootView.findViewById(R.id.txtValue3);
        txtValue4 = (EditText)rootView.findViewById(R.id.txtValue4);
        txtValue5 = (EditText)rootView.findViewById(R.id.txtValue5);
        txtValue6 = (EditText)rootView.findViewById(R.id.txtValue6);
        txtValue7 = (EditText)rootView.findViewById(R.id.txtValue7);
        txtValue8 = (EditText)rootView.findViewById(R.id.txtValue8);
        lblValue1 = (TextView)rootView.findViewById(R.id.lblValue1);
        lblValue2 = (TextView)rootView.findViewById(R.id.lblValue2);
        lblValue3 = (TextView)rootView.findViewById(R.id.lblValue3);
        lblValue4 = (TextView)rootView.findViewById(R.id.lblValue4);
        lblValue5 = (TextView)rootView.findViewById(R.id.lblValue5);
        lblValue6 = (TextView)rootView.findViewById(R.id.lblValue6);
        lblValue7 = (TextView)rootView.findViewById(R.id.lblValue7);
        lblValue8 = (TextView)rootView.findViewById(R.id.lblValue8);
        tableRow3 = (TableRow)rootView.findViewById(R.id.tableRow3);
        lblInvertedVeeAngle = (TextView)rootView.findViewById(R.id.lblInvertedVeeAngle);
        ddlbAntennaType = (Spinner)rootView.findViewById(R.id.ddlbAntennaType);
        ddlbInvertedVeeAngle = (Spinner)rootView.findViewById(R.id.ddlbInvertedVeeAngle);
        //listeners
        ddlbAntennaType.setOnItemSelectedListener(new AntennaTypeChangedListener());
        // Text changes go straight to calculate(), so results update on every keystroke with no
        // separate button.
        txtFreq.addTextChangedListener(new FrequencyChangedListener());
        ddlbInvertedVeeAngle.setOnItemSelectedListener(new AngleChangedListener());
        return rootView;
    }

    /**
     * Parses the frequency and fills the visible value fields for the selected type; fields of
     * other types are left untouched but are hidden by the type listener.
     */
    private void calculate() {
        // An empty frequency returns silently and leaves the previous results showing instead of
        // raising a parse error.
        if ( !txtFreq.getText().toString().equals("") )  {
            try {
                int antennaType = ddlbAntennaType.getSelectedItemPosition();
                // Input such as "." or "1e" throws NumberFormatException here, which the catch
                // below turns into a toast.
                double freq = Double.valueOf(txtFreq.getText().toString());

                // Branch order does not matter because each branch checks a distinct ordinal; an
                // unmatched position writes nothing.
                if (antennaType == AntennaType.DIPOLE.ordinal()) {
                    double dipoleLength = AntennaCalculator.getDipoleLength(freq);
                    // Each leg of the dipole is half its total, so a length of 20 gives legs of
                    // 10.
                    double halfLength = dipoleLength/2;

                    txtValue1.setText(AntennaCalculator.getDisplayString( dipoleLength) );
                    txtValue2.setText(AntennaCalculator.getDisplayString( halfLength) );
                } else if (antennaType == AntennaType.DELTA_LOOP.ordinal()) {
                    double quadLength = AntennaCalculator.getQuadLength(freq);
                    txtValue1.setText(AntennaCalculator.getDisplayString( quadLength) );
                    txtValue2.setText(AntennaCalculator.getDisplayString( quadLength/3) );
                    txtValue3.setText(AntennaCalculator.getDisplayString( quadLength/4) );
                    // The apex-side minus the bottom-side offset equals quadLength/12; with
                    // quadLength 36 the rows read 36, 12, 9, 3 and 12 * 0.866 = 10.392.
                    txtValue4.setText(AntennaCalculator.getDisplayString( quadLength/3 - quadLength/4) );
                    txtValue5.setText(AntennaCalculator.getDisplayString((quadLength / 3) * .866));
                } else if (antennaType == AntennaType.INVERTED_VEE.ordinal()) {
                    double dipoleLength = AntennaCalculator.getDipoleLength(freq);
                    double useableLength = 0;
                    double appexHeight = 0;
                    double elementDepth = 0;

                    // The angle spinner position picks a shortening factor and two multipliers;
                    // position 0 and any unlisted position use the same values.
                    switch (ddlbInvertedVeeAngle.getSelectedItemPosition()) {
                        case 0:
                            useableLength = (dipoleLength - dipoleLength * .05);
                            appexHeight = .7071;
                            elementDepth = .7071;
                            break;
                        case 1:
                            useableLength = (dipoleLength - dipoleLength * .04);
                            appexHeight = .6018;
                            elementDepth = .7986;
                            break;
                        case 2:
                            useableLength = (dipoleLength - dipoleLength * .03);
                            appexHeight = .5;
                            elementDepth = .866;
                            break;
                        case 3:
                            useableLength = (dipoleLength - dipoleLength * .02);
                            appexHeight = .3746;
                            elementDepth = .9272;
                            break;
                        default:
                            useableLength = (dipoleLength - dipoleLength * .05);
                            appexHeight = .7071;
                            elementDepth = .7071;
                    }

                    // Example for position 0 and dipoleLength 20: useable 19, leg 9.5, height 9.5
                    // * 0.7071 ≈ 6.72, spread 19 * 0.7071 ≈ 13.43.
                    txtValue1.setText(AntennaCalculator.getDisplayString( useableLength) );
                    txtValue2.setText(AntennaCalculator.getDisplayString( useableLength * .5) );
                    txtValue3.setText(AntennaCalculator.getDisplayString( useableLength * .5 * appexHeight) );
                    txtValue4.setText(AntennaCalculator.getDisplayString( useableLength * elementDepth) );
                } else if (antennaType == AntennaType.QUAD_LOOP.ordinal()) {
                    double quadLength = AntennaCalculator.getQuadLength(freq);
                    txtValue1.setText(AntennaCalculator.getDisplayString( quadLength) );
                    txtValue2.setText(AntennaCalculator.getDisplayString( quadLength/4) );
                    txtValue3.setText(AntennaCalculator.getDisplayString( quadLength/8) );
                } else if (antennaType == AntennaType.VERTICAL.ordinal()) {
                    // The full wavelength is taken as twice the dipole length, and the eight rows
                    // are its eighths; a dipole of 5 gives 1.25, 2.5, up to 10.
                    double waveLength = AntennaCalculator.getDipoleLength(freq) * 2;
                    txtValue1.setText(AntennaCalculator.getDisplayString(waveLength * .125));
                    txtValue2.setText(AntennaCalculator.getDisplayString(waveLength * .250));
                    txtValue3.setText(AntennaCalculator.getDisplayString(waveLength * .375));
                    txtValue4.setText(AntennaCalculator.getDisplayString(waveLength * .500));
                    txtValue5.setText(AntennaCalculator.getDisplayString(waveLength * .625));
                    txtValue6.setText(AntennaCalculator.getDisplayString(waveLength * .750));
                    txtValue7.setText(AntennaCalculator.getDisplayString(waveLength * .875));
                    txtValue8.setText(AntennaCalculator.getDisplayString(waveLength));
                } else if (antennaType == AntennaType.YAGI.ordinal()) {
                    // The four Yagi rows come straight from AntennaCalculator, each from the same
                    // frequency, with no local arithmetic.
                    txtValue1.setText(AntennaCalculator.getDisplayString(AntennaCalculator.getDrivenLength(freq)) );
                    txtValue2.setText(AntennaCalculator.getDisplayString(AntennaCalculator.getReflectorLength(freq)) );
                    txtValue3.setText(AntennaCalculator.getDisplayString(AntennaCalculator.getDirectorLength(freq)) );
                    txtValue4.setText(AntennaCalculator.getDisplayString(AntennaCalculator.getElementSpacing(freq)) );
                }
            }
            catch (NumberFormatException ex) {
                // On a parse failure the fields keep whatever was shown before; only the toast
                // tells the user.
                Toast.makeText(context, getResources().getString(R.string.number_format_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only onTextChanged does work; the other two callbacks are required by TextWatcher and stay
     * empty.
     */
    class FrequencyChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called during the text change, so the field already holds the new text when
            // calculate() reads it.
            calculate();
        }
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Re-runs calculate() when the inverted vee angle changes; results only change while that type
     * is selected.
     */
    class AngleChangedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
            calculate();
        }
        public void onNothingSelected(AdapterView<?> parent) { }
    }

    /**
     * Switching antenna type sets how many rows show, sets each row's label, and then
     * recalculates, in that order, so that new values land in correctly labelled rows.
     */
    class AntennaTypeChangedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
            // The angle row is hidden first and re-shown only in the inverted vee branch, so it
            // never lingers after switching away from that type.
            tableRow3.setVisibility( View.GONE );

            // Each branch's row count must equal the number of fields calculate() fills for that
            // type: 2, 8, 5, 4, 3 and 4.
            if (position == AntennaType.DIPOLE.ordinal()) {
                setVisibility(2);
                lblValue1.setText(getResources().getString(R.string.dipole_length));
                lblValue2.setText(getResources().getString(R.string.leg_length));
            }
            else if (position == AntennaType.VERTICAL.ordinal()) {
                setVisibility(8);
                lblValue1.setText(getResources().getString(R.string.vertical_18));
                lblValue2.setText(getResources().getString(R.string.vertical_14));
                lblValue3.setText(getResources().getString(R.string.vertical_38));
                lblValue4.setText(getResources().getString(R.string.vertical_12));
                lblValue5.setText(getResources().getString(R.string.vertical_58));
                lblValue6.setText(getResources().getString(R.string.vertical_34));
                lblValue7.setText(getResources().getString(R.string.vertical_78));
                lblValue8.setText(getResources().getString(R.string.vertical_full));
            }
            else if (position == AntennaType.DELTA_LOOP.ordinal()) {
                setVisibility(5);
                lblValue1.setText(getResources().getString(R.string.total_length));
                lblValue2.setText(getResources().getString(R.string.side_length));
                lblValue3.setText(getResources().getString(R.string.feedpoint_apex));
                lblValue4.setText(getResources().getString(R.string.feedpoint_bottom));
                lblValue5.setText(getResources().getString(R.string.height_above_ground));
            }
            else if (position == AntennaType.INVERTED_VEE.ordinal()) {
                setVisibility(4);
                // The angle spinner row is visible only here, since only the inverted vee
                // calculation reads the angle position.
                tableRow3.setVisibility( View.VISIBLE );
                lblValue1.setText(getResources().getString(R.string.total_length));
                lblValue2.setText(getResources().getString(R.string.leg_length));
                lblValue3.setText(getResources().getString(R.string.height_above_ground));
                lblValue4.setText(getResources().getString(R.string.spread));
            }
            else if (position == AntennaType.QUAD_LOOP.ordinal()) {
                setVisibility(3);
                lblValue1.setText(getResources().getString(R.string.total_length));
                lblValue2.setText(getResources().getString(R.string.leg_length));
                lblValue3.setText(getResources().getString(R.string.feedpoint_bottom));
            }
            else if (position == AntennaType.YAGI.ordinal()) {
                setVisibility(4);
                lblValue1.setText(R.string.driven_length);
                lblValue2.setText(getResources().getString(R.string.reflector_length));
                lblValue3.setText(getResources().getString(R.string.director_length));
                lblValue4.setText(getResources().getString(R.string.element_spacing));
            }
            // Recalculating here fills the newly shown rows right away instead of waiting for the
            // next frequency edit.
            calculate();
        }
        public void onNothingSelected(AdapterView<?> parent) { }
        /**
         * Shows the first numFields label/value pairs and sets the rest to GONE; for 4, rows 1 to
         * 4 show and 5 to 8 are removed from the layout. Values of 0 or less hide all rows, and 8
         * or more show all of them.
         */
        private void setVisibility(int numFields) {
            lblValue1.setVisibility( (numFields >= 1) ? View.VISIBLE : View.GONE );
            lblValue2.setVisibility( (numFields >= 2) ? View.VISIBLE : View.GONE );
            lblValue3.setVisibility( (numFields >= 3) ? View.VISIBLE : View.GONE );
            lblValue4.setVisibility( (numFields >= 4) ? View.VISIBLE : View.GONE );
            lblValue5.setVisibility( (numFields >= 5) ? View.VISIBLE : View.GONE );
            lblValue6.setVisibility( (numFields >= 6) ? View.VISIBLE : View.GONE );
            lblValue7.setVisibility( (numFields >= 7) ? View.VISIBLE : View.GONE );
            lblValue8.setVisibility( (numFields >= 8) ? View.VISIBLE : View.GONE );
            txtValue1.setVisibility( (numFields >= 1) ? View.VISIBLE : View.GONE );
            txtValue2.setVisibility( (numFields >= 2) ? View.VISIBLE : View.GONE );
            txtValue3.setVisibility( (numFields >= 3) ? View.VISIBLE : View.GONE );
            txtValue4.setVisibility( (numFields >= 4) ? View.VISIBLE : View.GONE );
            txtValue5.setVisibility( (numFields >= 5) ? View.VISIBLE : View.GONE );
            txtValue6.setVisibility( (numFields >= 6) ? View.VISIBLE : View.GONE );
            txtValue7.setVisibility( (numFields >= 7) ? View.VISIBLE : View.GONE );
            txtValue8.setVisibility( (numFields >= 8) ? View.VISIBLE : View.GONE );
        }
    }
}
