/*
 * Supplies a frozen clock for tests, pinned to a reference local time read in the system default
 * zone; overriding referenceTime moves it.
 */
package co.pridaro.testutils;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

public interface FixedClockProvider {

    default Clock fixedClock() {
        return Clock.fixed(
                referenceTime().atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault()
        );
    }

    default LocalDateTime referenceTime() {
        return LocalDateTime.of(2015, 3, 2, 9, 0);
    }
}
