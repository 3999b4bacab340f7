/*
 * Checks the ordering that Version defines. Each dotted part compares as a number, so 1.10.0 is
 * newer than 1.9.5. An equal version is not newer. A two-part string is rejected with
 * IllegalArgumentException.
 */
package jp.bravevel.shopchannel.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version rule that the force-update check rests on. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void comparesEachPartAsANumber() {
        assertTrue(new Version("1.10.0").isNewerVersion(new Version("1.9.5")));
        assertFalse(new Version("2.0.0").isNewerVersion(new Version("2.0.0")));
        assertThrows(IllegalArgumentException.class, () -> new Version("1.2"));
    }
}
