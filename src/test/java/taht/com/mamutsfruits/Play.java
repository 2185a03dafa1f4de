/*
 * Plays one round under Robolectric. It taps to start, then runs up to 1000 steps that pair 20 ms
 * of real sleep with 20 ms of main-looper time. It swipes now and then, and stops at the first
 * activity that main starts, which it opens as result.
 */
package taht.com.mamutsfruits;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The host's part: starts main as the launcher does, plays about twenty seconds and prints what it shows
@RunWith(RobolectricTestRunner.class)
public class Play {

    private main game;


    @Test
    public void play() throws Exception {
        game = Robolectric.buildActivity(main.class).setup().get();
        TextView scoreLabel = game.findViewById(R.id.scoreLabel);
        String shown = scoreLabel.getText().toString();
        System.out.println(shown);
        touch(MotionEvent.ACTION_DOWN, 360, 640);
        touch(MotionEvent.ACTION_UP, 360, 640);
        // Each row is the offset from the down point 360,640 to the up point: right, up, left,
        // then down, since y grows downward.
        float[][] swipes = {{100, 0}, {0, -100}, {-100, 0}, {0, 100}};
        for (int i = 0; i < 1000; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // This fires at steps 20, 60, 100 and so on, and i / 40 % 4 picks the swipe: step 60
            // gives 1, the upward one.
            if (i % 40 == 20) {
                float[] swipe = swipes[i / 40 % 4];
                touch(MotionEvent.ACTION_DOWN, 360, 640);
                touch(MotionEvent.ACTION_UP, 360 + swipe[0], 640 + swipe[1]);
            }
            if (!shown.contentEquals(scoreLabel.getText())) {
                shown = scoreLabel.getText().toString();
                System.out.println(shown);
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen only once.
            Intent intent = shadowOf(game).getNextStartedActivity();
            if (intent != null) {
                result screen = Robolectric.buildActivity(result.class, intent).setup().get();
                System.out.println("Result screen: " + ((TextView) screen.findViewById(R.id.scoreLabel)).getText());
                return;
            }
        }
    }

    private void touch(int action, float x, float y) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
