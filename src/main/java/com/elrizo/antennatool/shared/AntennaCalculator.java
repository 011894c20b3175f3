package com.elrizo.antennatool.shared;

/**
 *
 * Calculates the a given antenna element's metric and imperial dimensions.
 */
public class AntennaCalculator {

    /**
     * Holds feet per meter, so feetToMeters divides by it rather than multiplying: 10 ft / 3.2808
     * gives about 3.05 M.
     */
    private static final double FEET_PER_METER = 3.2808;
    private static final double DIPOLE_FACTOR = 468;
    private static final double REFLECTOR_FACTOR = 501;
    private static final double DIRECTOR_FACTOR = 445;
    private static final double DRIVEN_FACTOR = 473;
    private static final double QUAD_FACTOR = 1005;
    private static final String FORMAT = "%.2f";

    /**
     * Calculates the length of a dipole for a given frequency.
     *
     * @param frequency The frequency (in MHz) the dipole should accept.
     * @return The dipole length
     */
    public static double getDipoleLength(double frequency) {
        // Takes MHz and yields feet: 468 / 14.2 is about 32.96 ft. A frequency of zero gives
        // Infinity rather than an exception, and a negative frequency gives a negative length.
        return DIPOLE_FACTOR / frequency;
    }

    /**
     * Converts feet to meters
     *
     * @param feet Feet to convert to meters
     * @return The meters representation of what was passed in as feet
     */
    private static double feetToMeters(double feet) {
        return feet / FEET_PER_METER;
    }

    /**
     * Takes a value in feet and generates a String that displays the
     * dimension in both imperial and metric forms
     *
     * @param feet the feet to calculate the string for
     * @return The String that displays the dimensions in metric and imperial forms
     */
    public static String getDisplayString(double feet) {
        // 4.25 ft produces 4' 3" / 1.30 M.
        return displayImperial(feet) + " / " + displayMetric(feet);
    }

    /**
     * Calculates the length of a quad for a given frequency.
     *
     * @param frequency The frequency (in MHz) the antenna should be tuned for.
     * @return The quad circumference
     */
    public static double getQuadLength(double frequency) {
        return QUAD_FACTOR / frequency;
    }

    /**
     * Calculates the length of a reflector for a given frequency.
     *
     * @param frequency The frequency (in MHz) the antenna should be tuned for.
     * @return The reflector length
     */
    public static double getReflectorLength(double frequency) {
        return REFLECTOR_FACTOR / frequency;
    }

    /**
     * Calculates the length of a director for a given frequency.
     *
     * @param frequency The frequency (in MHz) the antenna should be tuned for.
     * @return The director length
     */
    public static double getDirectorLength(double frequency) {
        return DIRECTOR_FACTOR / frequency;
    }

    /**
     * Calculates the length of a driven element for a given frequency.
     *
     * @param frequency The frequency (in MHz) the antenna should be tuned for.
     * @return The driven dipole length
     */
    public static double getDrivenLength(double frequency) {
        return DRIVEN_FACTOR / frequency;
    }

    /**
     * Calculates element spacing for a given frequency.
     *
     * @param frequency The frequency (in MHz) the antenna should be tuned for.
     * @return The spacing between elements in Feet
     */
    public static double getElementSpacing(double frequency) {
        // Twice the dipole length scaled by 0.2; at 14 MHz the dipole is 33.43 ft and the spacing
        // 13.37 ft.
        return 0.2 * 2 * getDipoleLength(frequency);
    }

    /**
     * Creates a dimension display (in imperial units) String of the given length.
     *
     * @param feet the length (in feet).
     * @return a String dimension display such as 4' 3/4"
     */
    private static String displayImperial(double feet) {
        double inches = feet * 12;
        // Feet and whole inches are floored separately; remainingInches runs 0 to 11 for
        // non-negative input.
        int fInches = (int) Math.floor(inches);
        int fFeet = (int) Math.floor(feet);
        int remainingInches = fInches % 12;
        String fraction = "";
        double decimal = inches - fInches;
        // Fractions of 31/32 inch or more round up to 16.
        int sixteenths = (int) Math.round((16 * decimal));

        switch (sixteenths) {
            case 1:
                fraction = " 1/16";
                break;
            case 2:
                fraction = " 1/8";
                break;
            case 3:
                fraction = " 3/16";
                break;
            case 4:
                fraction = " 1/4";
                break;
            case 5:
                fraction = " 5/16";
                break;
            case 6:
                fraction = " 3/8";
                break;
            case 7:
                fraction = " 7/16";
                break;
            case 8:
                fraction = " 1/2";
                break;
            case 9:
                fraction = " 9/16";
                break;
            case 10:
                fraction = " 5/8";
                break;
            case 11:
                fraction = " 11/16";
                break;
            case 12:
                fraction = " 3/4";
                break;
            case 13:
                fraction = " 13/16";
                break;
            case 14:
                fraction = " 7/8";
                break;
            case 15:
                fraction = " 15/16";
                break;
            // Carries a fraction that rounded up to a full inch into the inch count, and at 12
            // inches into the feet, so 4.999 ft shows as 5' rather than 4' 11 16/16".
            case 16:
                fraction = "";
                remainingInches++;
                if (remainingInches == 12) {
                    remainingInches = 0;
                    fFeet++;
                }
                break;
            // Zero sixteenths leaves the fraction empty.
            default:
                fraction = "";
                break;
        }

        String display = "";

        //formatting for 0 inches and no remainder
        if (remainingInches == 0 && "".equals(fraction)) {
            display = Integer.toString(fFeet) + "'";
        } else if (remainingInches == 0) {          //formatting for 0 inches but remainder
            display = Integer.toString(fFeet) + "'" + fraction + "\"";
        } else {               //normal formatting with inches and, maybe, a remainder
            display = Integer.toString(fFeet) + "' " + Integer.toString(remainingInches) + fraction + "\"";
        }

        return display;
    }

    /**
     * Creates a dimension display (in metric units) String of the given length.
     *
     * @param feet the length (in feet).
     * @return a String dimension display in meters
     */
    private static String displayMetric(double feet) {
        // String.format uses the default locale here, so the decimal separator may be a comma.
        return String.format(FORMAT, feetToMeters(feet)) + " M";
    }
}
