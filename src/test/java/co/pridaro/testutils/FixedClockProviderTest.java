/*
 * Checks that the fixed clock supplied by FixedClockProvider reads exactly its reference time.
 */
package co.pridaro.testutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class FixedClockProviderTest implements FixedClockProvider {

    @Test
    void localTimeIsReferenceTime() {
        assertEquals(referenceTime(), LocalDateTime.now(fixedClock()));
    }
}
