/*
 * Checks that RingAppLayout derives each library directory by resolving a fixed relative path
 * against the Ring location, and that its constructor rejects null and relative locations with
 * IllegalArgumentException.
 */
package com.e1c.ring.cli.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;

final class RingAppLayoutTest {
    @Test
    void placesLibrariesUnderRingLocation() {
        Path ring = Path.of("/opt/ring");
        RingAppLayout layout = new RingAppLayout(ring);
        assertEquals(ring, layout.getRingLocation());
        assertEquals(ring.resolve("lib/boot"), layout.getBootLocation());
        assertEquals(ring.resolve("lib/latest/framework"), layout.getLatestFrameworkLocation());
        assertEquals(ring.resolve("lib/latest/cli"), layout.getLatestCliLocation());
        assertEquals(ring.resolve("lib/compat-0.11"), layout.getCompat011Location());
    }

    @Test
    void refusesNullAndRelativeLocations() {
        assertEquals("ringLocation must not be null",
                assertThrows(IllegalArgumentException.class, () -> new RingAppLayout(null)).getMessage());
        // Path.of("ring") has no root, so it counts as relative; both messages are compared
        // exactly, so rewording them in the constructor breaks this test.
        assertEquals("ringLocation must not be relative",
                assertThrows(IllegalArgumentException.class, () -> new RingAppLayout(Path.of("ring"))).getMessage());
    }
}
