package com.elrizo.antennatool.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Display rules of getDisplayString; expected strings worked out by hand (metres = feet / 3.2808). */
public class AntennaCalculatorTest {

    @Test
    public void showsFeetInchesAndSixteenths() {
        // 30.75 in: 2 ft, 6 in, 12/16 in.
        assertEquals("2' 6 3/4\" / 0.78 M", AntennaCalculator.getDisplayString(2.5625));
        // Whole feet with no inches and no fraction.
        assertEquals("10' / 3.05 M", AntennaCalculator.getDisplayString(10));
        // 36.125 in: no whole inches, but 2/16 in left.
        assertEquals("3' 1/8\" / 0.92 M", AntennaCalculator.getDisplayString(3 + 1.0 / 96));
    }

    @Test
    public void sixteenthsThatRoundUpCarryIntoInchesAndFeet() {
        // 5.99 in: 15.84/16 rounds to a full inch.
        assertEquals("0' 6\" / 0.15 M", AntennaCalculator.getDisplayString(5.99 / 12));
        // 59.988 in: the carried inch makes 12, so a foot.
        assertEquals("5' / 1.52 M", AntennaCalculator.getDisplayString(4.999));
    }
}
