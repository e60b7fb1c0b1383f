/*
 * Runs the host client in its own JVM for each test, types a script of input lines into it and
 * searches all printed output for regular expressions. The scripts start the emote with /67,
 * /emote 67 or key 5, end it with jump, sneak or a second start, and advance time with tick;
 * checks read each tick's camera, arm and HUD line.
 */
package com.dallaren.sixsevenemote;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class JobTest {

    // Starts the client, types the script and checks that each pattern matches within a printed line.
    private static void printed(String script, String... patterns) throws Exception {
        // Uses the running JVM and classpath with host.Launcher as main class; stderr is merged
        // into the checked text, and UTF-8 stdout keeps ♪ intact.
        Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dstdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "host.Launcher").redirectErrorStream(true).start();
        // Closing stdin ends the client's read loop, so the process exits and readAllBytes below
        // returns instead of waiting.
        try (Writer in = client.outputWriter()) {
            in.write(script);
        }
        String out = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        for (String pattern : patterns) {
            // MULTILINE makes ^ and $ match at each line, so hud:$ means that tick drew nothing.
            assertTrue(Pattern.compile(pattern, Pattern.MULTILINE).matcher(out).find(), pattern + " not in:\n" + out);
        }
    }

    @Test
    void loadsTheModAndListsItsKey() throws Exception {
        printed("", "67 Emote mod initialized with Six Seven sound!", "key 5: Play 67 Emote \\[67 Emote]");
    }

    @Test
    void slash67Toggles() throws Exception {
        printed("/67\ntick\n/67\ntick\n", "tick 1 camera THIRD_PERSON_FRONT", "tick 2 camera FIRST_PERSON");
    }

    @Test
    void emote67Toggles() throws Exception {
        printed("/emote 67\ntick\n/emote 67\ntick\n",
                "tick 1 camera THIRD_PERSON_FRONT", "tick 2 camera FIRST_PERSON");
    }

    @Test
    void eachKeyPressTogglesOnce() throws Exception {
        // Every queued click toggles once: tick 1 turns the emote on, two clicks before tick 2
        // turn it off and on again, and the last click turns it off.
        printed("key 5\ntick\nkey 5\nkey 5\ntick\nkey 5\ntick\n", "tick 1 camera THIRD_PERSON_FRONT",
                "tick 2 camera THIRD_PERSON_FRONT", "tick 3 camera FIRST_PERSON");
    }

    @Test
    void wholeRunEndsAfter42Ticks() throws Exception {
        // The emote still shows 67 at tick 41, and the stop sound prints just before the tick 42
        // line.
        printed("/67\ntick 42\n",
                "\\[sound] play six-seven-emote:six_seven -> assets/six-seven-emote/sounds/six_seven.ogg",
                "tick 41 camera THIRD_PERSON_FRONT .*\"67\"",
                "\\[sound] stop six-seven-emote:six_seven\ntick 42 camera FIRST_PERSON .*hud:$");
    }

    @Test
    void jumpAndSneakCancel() throws Exception {
        printed("/67\ntick\njump\ntick\n/67\ntick\nsneak\ntick\n", "tick 2 camera FIRST_PERSON",
                "tick 3 camera THIRD_PERSON_FRONT", "tick 4 camera FIRST_PERSON");
    }

    @Test
    void hudPulsesAndChangesSubtitle() throws Exception {
        printed("/67\ntick 26\n", "\"67\" x3.60 at \\(160,46\\)", "\"67\" x4.20 at \\(160,43\\)",
                "tick 11 .*\"SIX!\"", "tick 12 .*\"SEVEN!\"", "tick 25 .*\"SEVEN!\"", "tick 26 .*\"♪ 67 ♪\"");
    }

    @Test
    void mixinPosesTheArmsWhileEmoting() throws Exception {
        printed("/67\ntick 21\n/67\ntick\n", "tick 21 .* leftArm -1.45 0.30 -0.20 rightArm -1.45 -0.30 0.20",
                "tick 22 .* leftArm 0.00 0.00 0.00 rightArm 0.00 0.00 0.00 body.y 0.00");
    }

    @Test
    void unknownCommandLeavesEmoteOff() throws Exception {
        // An unknown command only prints an error, so tick 1 stays first person with nothing
        // drawn.
        printed("/68\ntick\n", "error: Unknown or incomplete command: 68", "tick 1 camera FIRST_PERSON .*hud:$");
    }
}
