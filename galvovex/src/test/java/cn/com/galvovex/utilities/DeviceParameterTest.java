/*
 * Checks DeviceParameter's static media tables and its tray, duplex and finishing checks, with
 * media IDs given by the constants below. Each test calls the static methods directly and compares
 * sizes, names and yes/no answers.
 */
package cn.com.galvovex.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceParameterTest {
    /**
     * Media IDs as these tests use them. UNKNOWN is an ID the tables do not hold.
     */
    private static final int A3 = 1, A4 = 2, A6 = 40, POSTCARD = 11, K16 = 13, SRA3 = 50, CUSTOM1 = 37,
            SAME_AS_SOURCE = 253, UNKNOWN = 999;

    @Test
    public void mediaLookups() {
        DimensionF a4 = DeviceParameter.getMediaSize(A4);
        assertEquals(210, a4.getWidth(), 0);
        assertEquals(297, a4.getHeight(), 0);
        // An unknown ID gives a zero size and the name "Unknown".
        assertEquals(0, DeviceParameter.getMediaSize(UNKNOWN).getWidth(), 0);
        assertEquals("A3", DeviceParameter.getMediaName(A3));
        assertEquals("Unknown", DeviceParameter.getMediaName(UNKNOWN));
        assertTrue(DeviceParameter.isCustomPageType(CUSTOM1));
        assertFalse(DeviceParameter.isCustomPageType(A4));
    }

    @Test
    public void traysAndDuplex() {
        // Postcard fits tray 1 but not tray 2.
        assertTrue(DeviceParameter.checkStandardSizeWithInputSlot(1, POSTCARD));
        assertFalse(DeviceParameter.checkStandardSizeWithInputSlot(2, POSTCARD));
        // the LCT takes A4 but not A3
        assertTrue(DeviceParameter.checkStandardSizeWithInputSlot(5, A4));
        assertFalse(DeviceParameter.checkStandardSizeWithInputSlot(5, A3));
        // Tray 5 accepts an ID the tables do not hold.
        assertTrue(DeviceParameter.checkStandardSizeWithInputSlot(5, UNKNOWN));

        // Duplex mode 0 accepts A6 while mode 1 refuses it. For mode 1, weight 7 passes and weight
        // 8 fails.
        assertTrue(DeviceParameter.checkStandardSizeWithDuplex(0, A6, 0, 0));
        assertFalse(DeviceParameter.checkStandardSizeWithDuplex(1, A6, 0, 0));
        // a custom media is checked with its own size
        assertFalse(DeviceParameter.checkStandardSizeWithDuplex(1, CUSTOM1, 100, 150));
        // 100 x 150 fails and 210 x 297 passes.
        assertTrue(DeviceParameter.checkStandardSizeWithDuplex(1, CUSTOM1, 210, 297));
        assertTrue(DeviceParameter.checkStandardWeightWithduplex(1, 7));
        assertFalse(DeviceParameter.checkStandardWeightWithduplex(1, 8));
    }

    @Test
    public void finishers() {
        assertTrue(DeviceParameter.checkStandardSizeWithStaple(1, A4, 0, 0));
        // Same as source is refused for both staple and fold, and a custom 320 x 450 page does not
        // fit the stapler.
        assertFalse(DeviceParameter.checkStandardSizeWithStaple(1, SAME_AS_SOURCE, 0, 0));
        assertFalse(DeviceParameter.isCustomPageFitStaple(320, 450));

        assertFalse(DeviceParameter.checkStandardSizeWithFold(1, SAME_AS_SOURCE, 0, 0));
        // tri-fold takes A4 but not 16K; SD501 folds SRA3 and 13 x 19
        assertTrue(DeviceParameter.checkStandardSizeWithFold(3, A4, 0, 0));
        assertFalse(DeviceParameter.checkStandardSizeWithFold(3, K16, 0, 0));
        // ID 15 fails the general fold check in mode 1, yet passes the SD501 check.
        assertFalse(DeviceParameter.checkStandardSizeWithFold(1, 15, 0, 0));
        assertTrue(DeviceParameter.checkStandardSizeWithFoldSD501(1, 15, 0, 0));
        // Weight 5 passes the SD501 fold check in mode 1 but fails the SD607 one.
        assertTrue(DeviceParameter.checkStandardWeightWithFoldSD501(1, 5));
        assertFalse(DeviceParameter.checkStandardWeightWithFoldSD607(1, 5));
        assertFalse(DeviceParameter.checkStandardWeightWithFoldSD607(3, 3));

        // a custom booklet must be portrait
        assertTrue(DeviceParameter.checkStandardSizeWithBooklet(2, 0, CUSTOM1, 210, 297));
        // 297 wide by 290 high is landscape, so it fails.
        assertFalse(DeviceParameter.checkStandardSizeWithBooklet(2, 0, CUSTOM1, 297, 290));

        // SRA3 fails the SD607 offset check when offset is on and passes when it is off.
        assertFalse(DeviceParameter.checkStandardSizeWithOffset607(true, SRA3, 0, 0));
        assertTrue(DeviceParameter.checkStandardSizeWithOffset607(false, SRA3, 0, 0));
        // Postcard fails the SD607 main tray check in mode 0 and passes in mode 1.
        assertFalse(DeviceParameter.checkStandardSizeWithMaintray607(0, POSTCARD, 0, 0));
        assertTrue(DeviceParameter.checkStandardSizeWithMaintray607(1, POSTCARD, 0, 0));
        // Postcard fails the SD607 face-down check in mode 2 and passes in mode 1.
        assertFalse(DeviceParameter.checkStandardSizeWithFacedown607(2, POSTCARD));
        assertTrue(DeviceParameter.checkStandardSizeWithFacedown607(1, POSTCARD));
    }

    @Test
    public void customRangeIsTheSlotNarrowedByTheFinishing() {
        // Each range is read as minimum in width and maximum in height.
        DimensionF rangeX = new DimensionF();
        DimensionF rangeY = new DimensionF();
        // Slot 1 alone gives a minimum width of 100 and a maximum height of 487.
        DeviceParameter.getCustomPageDimensionRange(CUSTOM1, 1, rangeX, rangeY, false);
        assertEquals(100, rangeX.getWidth(), 0);
        assertEquals(487, rangeY.getHeight(), 0);

        // LCT with staple and fold: the larger minimum and the smaller maximum of each
        DeviceParameter.getCustomPageDimensionRange(CUSTOM1, 5, rangeX, rangeY, true, true, false, false);
        assertEquals(210, rangeX.getWidth(), 0);
        assertEquals(228.6f, rangeX.getHeight(), 0);
        assertEquals(279.4f, rangeY.getWidth(), 0);
        assertEquals(297, rangeY.getHeight(), 0);

        // The SD501 variant on slot 1, with the second finishing flag on, gives a minimum width of
        // 182.
        DeviceParameter.getCustomPageDimensionRangesd501(CUSTOM1, 1, rangeX, rangeY, false, true, false, false);
        assertEquals(182, rangeX.getWidth(), 0);
    }
}
