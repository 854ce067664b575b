/*
 * Checks that RiserNumb animates its text from a start value to an end value. Right after run()
 * the text shows the start with no decimals. Once the main looper has been advanced past the 500
 * ms duration, it shows the end rounded to the set number of decimal places.
 */
package com.briveto.antilag.netoptimizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briveto.antilag.netoptimizer.speedtestwifi.RiserNumb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RiserNumbTest {

    @Test
    public void countsFromStartToEndWithItsDecimals() {
        RiserNumb number = new RiserNumb(RuntimeEnvironment.getApplication());
        number.setDecimalPlace(2);
        number.setDuration(500);
        number.setNum(3f, 12.345f);
        number.run();
        assertEquals("3", number.getText().toString());
        // 600 ms covers the 500 ms duration, and 12.345 with two decimal places is shown as
        // "12.35".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("12.35", number.getText().toString());
    }
}
