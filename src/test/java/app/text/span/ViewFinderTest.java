package app.text.span;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The click throttle that every button of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {

    @Test
    public void refusesClicksWithinTheIntervalOfTheLastAcceptedOne() {
        assertTrue(ViewFinder.isClickAllowed(2000L));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // A refused tap does not restart the window, whichever name the caller uses.
        assertFalse(ViewFinder.canClick(2000L));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(ViewFinder.allowClick(2000L));
        assertFalse(ViewFinder.isClickAllowed(500L));
    }
}
