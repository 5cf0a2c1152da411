/*
 * Drives the real keypad screen under Robolectric and reports what it shows, and its static
 * helpers press, text, screen and waitFor are reused by the UI tests. Each step presses a key,
 * then settles by running the main looper until the screen text stops changing, then prints one
 * line.
 */
package ca.raldedex.caerulamar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ca.raldedex.caerulamar.ui.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would (Robolectric here): the manifest's App, then the launcher
 * activity, against the server at R.string.server_url. It presses the keys named in -Dkeys, by the
 * words on the buttons, and prints what the screen shows after each one:
 * mvn -q test -Dtest=KioskStart -Dkeys="0 4 2 0 6 9 IN 1 2 3 IN"
 */
@RunWith(RobolectricTestRunner.class)
public class KioskStart {
    @Test
    public void start() {
        // setup() carries the activity through create, start and resume, so the keypad is laid out
        // before the first press.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        System.out.println("start    " + screen(activity));
        // An unset or blank property splits to one empty string, which the check below skips, so
        // then only the start line prints.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!key.isEmpty()) {
                press(activity, key);
                settle(activity);
                System.out.println(String.format("%-8s %s", key, screen(activity)));
            }
        }
    }

    /** Taps the key that shows this word, once the Snackbar of the last key has timed out. */
    public static void press(Activity activity, String word) {
        // Advances the paused main looper's clock by three seconds, running every delayed task
        // that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View key = find(activity.findViewById(R.id.layout_root), word);
        if (key == null) {
            throw new IllegalArgumentException("no key " + word);
        }
        key.performClick();
        // Runs what the click posted to the main thread before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String word) {
        // Only the first space-separated word of a button's text is compared, so SYNC finds a
        // button reading SYNC [3 users loaded]. The search is depth-first and the first match
        // wins.
        if (view instanceof Button && ((Button) view).getText().toString().split(" ")[0].equals(word)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View key = find(((ViewGroup) view).getChildAt(i), word);
            if (key != null) {
                return key;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        TextView view = activity.getWindow().getDecorView().findViewById(id);
        // A view absent from the screen, such as the Snackbar text before any message, reads as an
        // empty string.
        return view == null ? "" : view.getText().toString();
    }

    public static String screen(Activity activity) {
        return "[" + text(activity, R.id.edit_employee_id) + "] " + text(activity, R.id.button_sync)
                + " | " + text(activity, R.id.text_last_sync) + " | " + text(activity, R.id.text_network_status)
                + " | " + text(activity, R.id.snackbar_text);
    }

    /** Runs the main looper until the condition holds, for 15 seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // On timeout it returns without failing, so callers must assert the condition
            // themselves afterwards.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                // The pause lets background threads, such as network calls, make progress between
                // looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets background work finish: the screen stays the same for a second. */
    private static void settle(Activity activity) {
        // One-element arrays let the lambda keep values between calls. For example, if the text
        // last changed at 10.0 s, the wait ends at the first check after 11.0 s.
        long[] stableSince = {System.currentTimeMillis()};
        String[] last = {screen(activity)};
        waitFor(() -> {
            String now = screen(activity);
            if (!now.equals(last[0])) {
                last[0] = now;
                stableSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - stableSince[0] > 1000;
        });
    }
}
