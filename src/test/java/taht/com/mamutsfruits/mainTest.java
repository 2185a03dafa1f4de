/*
 * Tests main under Robolectric, each against a freshly set-up activity. Most tests play the round
 * by hand rather than through the timer. tick() runs changePos with the box parked far off screen,
 * and hit() sets the box square over one target view so the next changePos meets only that target.
 * collect() takes whichever coloured ball is shown and expects 20 points, so the colour,
 * score-band and speed rules can be reached step by step.
 */
package taht.com.mamutsfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class mainTest {

    /**
     * The order matters: eachFruitNeedsItsColour matches ball i to fruit i in its own list.
     */
    private static final int[] BALLS = {R.id.redcircle, R.id.orangecircle, R.id.yellowcircle, R.id.purplecircle, R.id.watermeloncircle};

    /**
     * Kept so that tearDown and the pause test can drive the lifecycle after setup.
     */
    private ActivityController<main> controller;
    private main game;
    private FrameLayout frame;
    private ImageView box;
    private TextView scoreLabel;
    private Button pauseBtn;


    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so view positions
        // and sizes can be read.
        controller = Robolectric.buildActivity(main.class).setup();
        game = controller.get();
        frame = game.findViewById(R.id.frame);
        box = game.findViewById(R.id.box);
        scoreLabel = game.findViewById(R.id.scoreLabel);
        pauseBtn = game.findViewById(R.id.pauseBtn);
    }

    @After
    public void tearDown() {
        // Stops the game's Timer where a test leaves it running
        controller.pause().stop().destroy();
    }


    @Test
    public void launchShowsTheGameScreen() {
        assertEquals(View.VISIBLE, game.findViewById(R.id.startLabel).getVisibility());
        assertEquals("SCORE= 0", scoreLabel.getText().toString());
        assertEquals("PAUSE", pauseBtn.getText().toString());
        // The box starts wholly inside the frame, and every other ImageView starts wholly above
        // and to the left of it.
        assertTrue(box.getX() > 0 && box.getX() + box.getWidth() <= frame.getWidth());
        assertTrue(box.getY() > 0 && box.getY() + box.getHeight() <= frame.getHeight());
        for (int i = 0; i < frame.getChildCount(); i++) {
            View v = frame.getChildAt(i);
            if (v instanceof ImageView && v != box) {
                assertTrue(v.getX() + v.getWidth() <= 0 && v.getY() + v.getHeight() <= 0);
            }
        }
    }

    @Test
    public void firstTouchStartsTheTick() throws Exception {
        View strawberry = game.findViewById(R.id.strawberry);
        start();
        assertEquals(View.GONE, game.findViewById(R.id.startLabel).getVisibility());
        runTimer(200);
        // The tick wrote the label; the box may have met the red ball on its way
        assertTrue(scoreLabel.getText().toString().startsWith("SCORE: "));
        // The strawberry respawned past the right edge and moves left
        assertTrue(strawberry.getX() > 600 && strawberry.getX() < 740);
        // Once ticks have run, obs has left the -80 hiding spot.
        assertTrue(game.findViewById(R.id.obs).getX() > -80);
    }

    @Test
    public void swipesTurnTheBox() {
        start();
        // A 100 px swipe along one axis sets the direction, and each changePos then moves the box
        // 5 px that way.
        assertMoves(100, 0, 5, 0);
        assertMoves(-100, 0, -5, 0);
        assertMoves(0, 100, 0, 5);
        assertMoves(0, -100, 0, -5);
    }

    @Test
    public void boxStaysInTheFrameAndOutOfTheCorner() {
        start();
        // 5000 overshoots both edges, which tests the clamp to frame size minus box size.
        box.setX(5000);
        box.setY(5000);
        game.changePos();
        assertEquals(frame.getWidth() - box.getWidth(), box.getX(), 0);
        assertEquals(frame.getHeight() - box.getHeight(), box.getY(), 0);
        box.setX(0);
        box.setY(0);
        game.changePos();
        // From 0,0 the box is pushed out of the corner to 1280 / 29 = 44 and 720 / 18 = 40 in
        // integer division, not left at 0.
        assertEquals(1280 / 29, box.getX(), 0);
        assertEquals(720 / 18, box.getY(), 0);
    }

    @Test
    public void ballColoursTheBoxAndDrawsANewOne() {
        start();
        tick();
        tick();
        // The tint records which ball was taken last, and the fruit rules in later tests depend on
        // it.
        hit(game.findViewById(R.id.redcircle));
        assertEquals("SCORE: 20", scoreLabel.getText().toString());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), box.getColorFilter());
        tick();
        // The taken ball leaves the screen, and one tick later another ball is shown.
        assertTrue(shownBall() != null);
    }

    @Test
    public void fruitOfTheBallsColourScoresAndRespawns() {
        View strawberry = game.findViewById(R.id.strawberry);
        start();
        tick();
        tick();
        // The first ball is red, so the strawberry, red's fruit, is allowed: 20 + 10 = 30.
        collect();
        hit(strawberry);
        assertEquals("SCORE: 30", scoreLabel.getText().toString());
        // A fruit that scores goes back to x = 740, past the right edge.
        assertEquals(740, strawberry.getX(), 0);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void otherFruitEndsTheRoundWithTheScore() throws Exception {
        View banana = game.findViewById(R.id.banana);
        start();
        tick();
        tick();
        collect();
        // With a red tint the banana is not allowed, so the round ends and its score of 20 goes
        // into the SCORE extra.
        hit(banana);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(result.class.getName(), intent.getComponent().getClassName());
        result screen = Robolectric.buildActivity(result.class, intent).setup().get();
        assertEquals("SCORE: 20", ((TextView) screen.findViewById(R.id.scoreLabel)).getText().toString());
        // The tick has stopped
        runTimer(100);
        float x = banana.getX();
        runTimer(100);
        assertEquals(x, banana.getX(), 0);
        // The game screen closes, and a tick still pending opens no second result screen
        assertTrue(game.isFinishing());
        // A changePos that runs after finishing must not start a second result screen.
        hit(banana);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void fruitBeforeAnyBallEndsTheRound() {
        start();
        tick();
        hit(game.findViewById(R.id.strawberry));
        // Before any ball is taken, no fruit is allowed; -1 would show that the extra was missing.
        assertEquals(0, shadowOf(game).getNextStartedActivity().getIntExtra("SCORE", -1));
    }

    @Test
    public void eachFruitNeedsItsColour() {
        int[] fruits = {R.id.strawberry, R.id.orange, R.id.banana, R.id.trap, R.id.watermelon};
        boolean[] eaten = new boolean[5];
        start();
        tick();
        tick();
        // Stops once all five colours have been eaten, or after 100 rounds.
        for (int i = 0; i < 100 && !(eaten[0] && eaten[1] && eaten[2] && eaten[3] && eaten[4]); i++) {
            int colour = 0;
            // This relies on a ball being shown: each pass ends with a tick that draws the next
            // one.
            while (shownBall().getId() != BALLS[colour]) {
                colour++;
            }
            collect();
            int score = score();
            hit(game.findViewById(fruits[colour]));
            assertEquals(score + 10, score());
            assertNull(shadowOf(game).getNextStartedActivity());
            eaten[colour] = true;
            tick();
        }
        assertTrue(eaten[0] && eaten[1] && eaten[2] && eaten[3] && eaten[4]);
    }

    @Test
    public void obstacleCostsTenAndTheScoreStopsAtZero() {
        View obs = game.findViewById(R.id.obs);
        start();
        tick();
        tick();
        collect();
        // Each hit on obs costs 10, going 20, then 10, then 0, and the score is held at 0 rather
        // than dropping to -10.
        hit(obs);
        assertEquals("SCORE: 10", scoreLabel.getText().toString());
        hit(obs);
        assertEquals("SCORE: 0", scoreLabel.getText().toString());
        hit(obs);
        assertEquals("SCORE: 0", scoreLabel.getText().toString());
    }

    @Test
    public void clockSlowsTheFruitForTenSeconds() {
        View banana = game.findViewById(R.id.banana);
        View clock = game.findViewById(R.id.clock);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        start();
        // The test gives the ticks itself while the countdown runs on the looper
        pauseBtn.performClick();
        looper.idle();
        tick();
        tick();
        // Stops once the score is above 50, where the banana steps -4, and the clock is on screen.
        for (int i = 0; i < 100 && (score() <= 50 || clock.getX() < 0); i++) {
            collect();
        }
        // Once a ball taken hides the clock, its last spot no longer counts
        float x = clock.getX();
        float y = clock.getY();
        for (int i = 0; i < 100 && clock.getX() >= 0; i++) {
            collect();
        }
        // The clock view is put back on its old spot, and the test ticks until the box can be
        // placed there.
        for (int i = 0; i < 200; i++) {
            clock.setX(x);
            clock.setY(y);
            if (place(clock)) {
                break;
            }
            tick();
        }
        // The banana still steps -4, so touching the hidden clock, even with its view moved back,
        // gave no slow-down.
        game.changePos();
        looper.idle();
        assertEquals(-4, step(banana), 0);
        for (int i = 0; i < 100 && clock.getX() < 0; i++) {
            collect();
        }
        hit(clock);
        // Each second advances the looper clock, and for all ten of them the banana steps only -2.
        for (int second = 0; second < 10; second++) {
            looper.idleFor(Duration.ofSeconds(1));
            assertEquals(-2, step(banana), 0);
        }
        tick();
        assertEquals(-4, step(banana), 0);
        // Two more seconds leave the step at -4, so the slow-down does not come back.
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(-4, step(banana), 0);
    }

    @Test
    public void speedsRiseWithTheScore() {
        View banana = game.findViewById(R.id.banana);
        start();
        tick();
        tick();
        // The banana steps -2 per tick at score 0, and three balls bring the score to 60, which
        // doubles the step to -4.
        assertEquals(-2, step(banana), 0);
        collect();
        collect();
        collect();
        assertEquals(60, score());
        assertEquals(-4, step(banana), 0);
    }

    @Test
    public void secondSetMovesOnlyInsideTheScoreBands() {
        View orange_two = game.findViewById(R.id.orange_two);
        start();
        tick();
        tick();
        collect();
        collect();
        collect();
        assertEquals(60, score());
        // At 60, orange_two moves right by 4 per tick.
        assertEquals(4, step(orange_two), 0);
        for (int i = 0; i < 5; i++) {
            collect();
        }
        assertEquals(160, score());
        // At 160 both views of the second set are parked at -80.
        assertEquals(-80, orange_two.getX(), 0);
        assertEquals(-80, game.findViewById(R.id.watermelonol_two).getX(), 0);
    }

    @Test
    public void pauseStopsTheTickAndReplayResumesIt() throws Exception {
        View obs = game.findViewById(R.id.obs);
        // Before the first touch there is no tick to pause or resume
        float x = obs.getX();
        // Before the first touch, clicks leave the label at PAUSE and start nothing.
        pauseBtn.performClick();
        assertEquals("PAUSE", pauseBtn.getText().toString());
        pauseBtn.performClick();
        runTimer(100);
        assertEquals(x, obs.getX(), 0);
        start();
        // During play a click pauses the round and sets the label to REPLAY.
        pauseBtn.performClick();
        assertEquals("REPLAY", pauseBtn.getText().toString());
        // The first wait lets work already posted finish before x is read, so only later movement
        // is compared.
        runTimer(100);
        x = obs.getX();
        runTimer(100);
        assertEquals(x, obs.getX(), 0);
        pauseBtn.performClick();
        assertEquals("PAUSE", pauseBtn.getText().toString());
        runTimer(100);
        assertTrue(obs.getX() > x);
        // Leaving the screen stops the tick, and coming back resumes it
        controller.pause();
        runTimer(100);
        x = obs.getX();
        runTimer(100);
        assertEquals(x, obs.getX(), 0);
        controller.resume();
        runTimer(100);
        assertTrue(obs.getX() > x);
    }

    @Test
    public void backKeyIsSwallowed() {
        // The return value true means the activity consumed the back key, and the up event must
        // not finish it either.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
    }


    // A tap in the middle of the screen, as a player starts the round
    private void start() {
        // A zero offset makes the down and up points the same, which counts as a tap.
        swipe(0, 0);
    }

    private void swipe(float dx, float dy) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 640, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 360 + dx, 640 + dy, 0));
    }

    private void assertMoves(float swipeX, float swipeY, float dx, float dy) {
        swipe(swipeX, swipeY);
        float x = box.getX();
        float y = box.getY();
        // One changePos is one tick of movement.
        game.changePos();
        assertEquals(x + dx, box.getX(), 0);
        assertEquals(y + dy, box.getY(), 0);
    }

    // Lets the game's own Timer tick for some real time
    private void runTimer(long millis) throws InterruptedException {
        // The sleep gives ticks real time to fire, and idle() then runs on the main looper what
        // they posted.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // One tick of the game, as the Timer gives it, with the box out of everything's reach
    private void tick() {
        box.setX(-1000);
        box.setY(-1000);
        game.changePos();
    }

    private float step(View v) {
        float x = v.getX();
        tick();
        // Gives the x movement of one tick, where a negative value means leftward.
        return v.getX() - x;
    }

    private int score() {
        // This parses only after the first tick, because at launch the label reads "SCORE= 0".
        return Integer.parseInt(scoreLabel.getText().toString().substring("SCORE: ".length()));
    }

    private View shownBall() {
        // The first ball in BALLS with x >= 0 counts as shown, since hidden balls sit at negative
        // x.
        for (int id : BALLS) {
            View ball = game.findViewById(id);
            if (ball.getX() >= 0) {
                return ball;
            }
        }
        return null;
    }

    // Takes the ball on screen, then ticks once so that the next one is drawn where it is
    private void collect() {
        int score = score();
        // shownBall must not be null here, or hit cannot read a position.
        hit(shownBall());
        assertEquals(score + 20, score());
        tick();
    }

    // Puts the box on v, with no other object's centre in its square, and ticks
    private void hit(View v) {
        // Tries up to 200 times, ticking after each miss so the objects move to new spots.
        for (int i = 0; i < 200; i++) {
            if (place(v)) {
                game.changePos();
                return;
            }
            tick();
        }
        fail("no free spot on " + v);
    }

    private boolean place(View v) {
        // The box is treated as a square whose side is its height.
        int size = box.getHeight();
        // Tries the square with v's centre at each corner: with centre 100,200 and size 60, the
        // tops-left are 100,200, 100,140, 40,200 and 40,140.
        int x = (int) v.getX() + v.getWidth() / 2;
        int y = (int) v.getY() + v.getHeight() / 2;
        for (int left : new int[] {x, x - size}) {
            for (int top : new int[] {y, y - size}) {
                if (free(left, top, size, v)) {
                    box.setX(left);
                    box.setY(top);
                    return true;
                }
            }
        }
        return false;
    }

    // Besides the views, hitCheck sees a hidden ball at -80 or, once taken, at -10
    private boolean free(int left, int top, int size, View target) {
        // The square is not free if the centre of any other ImageView falls inside it.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View v = frame.getChildAt(i);
            if (v instanceof ImageView && v != box && v != target
                    && inside((int) v.getX() + v.getWidth() / 2, (int) v.getY() + v.getHeight() / 2, left, top, size)) {
                return false;
            }
        }
        return !inside(-50, -50, left, top, size) && !inside(20, 20, left, top, size);
    }

    private boolean inside(int x, int y, int left, int top, int size) {
        // All bounds are inclusive, so a centre on an edge or corner counts as inside, which makes
        // place's corner-aligned squares cover v.
        return left <= x && x <= left + size && top <= y && y <= top + size;
    }
}
