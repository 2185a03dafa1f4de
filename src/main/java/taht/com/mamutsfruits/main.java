/*
 * Runs a single-screen arcade game in one activity: a box that the player steers by swiping
 * collects colored balls and then must touch only the fruit that matches the last ball's color.
 * Touching any other fruit ends the round. The first touch reads the frame size and starts a
 * java.util.Timer that fires every 20 ms. Each firing is posted through a Handler so that
 * changePos runs on the UI thread. changePos in turn calls hitCheck, moves every object, calls
 * update to move the box, and then picks speeds for the current score tier. Score, speeds,
 * positions and the color and visibility selectors are fields shared by these methods, and most of
 * them are written during the tick.
 */
package taht.com.mamutsfruits;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class main extends AppCompatActivity {

    private ImageView box;

    private TextView startLabel;
    private TextView scoreLabel;
    /**
     * Non-null only while a 10-second slow-down is counting. slowTime uses it to avoid starting a
     * second countdown, and onFinish and onDestroy end it.
     */
    private CountDownTimer countDownTimer2 ;
    Intent intent;


    //Initialize Class
    private Handler handler = new Handler();
    /**
     * Replaced by a new instance on every resume in pausePushed, because a cancelled Timer cannot
     * be scheduled again. endControl and onDestroy cancel whichever instance is current.
     */
    private Timer timer = new Timer();
    private Button pauseBtn;


    //Status Check
    private boolean startFlag;
    /**
     * True while the player has paused with the button. onPause checks it so that it does not
     * toggle an already paused game back on.
     */
    private boolean pauseFlag = false;
    /**
     * Set when the clock is picked up in hitCheck, and cleared only by the countdown's onFinish.
     * While it is set, the score-tier code in changePos hands speed control to slowTime.
     */
    private boolean isTime = false;
    /**
     * Records that onPause, rather than the player, paused the game, so that onResume resumes only
     * in that case.
     */
    private boolean screenPaused = false;

    // Object images
    private ImageView strawberry;
    private ImageView banana;
    private ImageView trap;
    private ImageView orange;
    private ImageView watermelon;
    private ImageView orange_two;
    private ImageView strawberry_two;
    private ImageView banana_two;
    private ImageView watermelon_two;
    private ImageView clock;
    private ImageView obs;
    private ImageView yellowcircle;
    private ImageView redcircle;
    private ImageView orangecircle;
    private ImageView purplecircle;
    private ImageView watermeloncircle;


    // Object positions
    private int obsX;
    private int obsY;
    private int strawberryX;
    private int strawberryY;
    private int bananaX;
    private int bananaY ;
    private int trapX;
    private int trapY;
    private int orangeX;
    private int orangeY;
    private int watermelonX;
    private int watermelonY;
    private int strawberry_twoX;
    private int strawberry_twoY;
    private int banana_twoX;
    private int banana_twoY;
    private int orange_twoX;
    private int orange_twoY;
    private int watermelon_twoX;
    private int watermelon_twoY;
    private int clockX;
    private int clockY;
    private int orangecircleX;
    private int orangecircleY;
    private int redcircleX;
    private int redcircleY;
    private int yellowcircleX;
    private int yellowcircleY;
    private int purplecircleX;
    private int purplecircleY;
    private int watermeloncircleX;
    private int watermeloncircleY;



    // Object speeds
    private int obsSpeed;
    private int strawberrySpeed;
    private int orangeSpeed;
    private int orangeSpeed_two;
    private int strawberrySpeed_two;
    private int obsSpeed_two;


    /**
     * Changed only in hitCheck: +20 per color ball, +10 per matching fruit, -10 for the obs
     * object. changePos clamps it back to 0 when it goes negative.
     */
    private int score;

    // Color of the last collected color ball (0 = none yet)
    int colorBallControl = 0;

    private int screenWidth;
    private int screenHeight;

    /**
     * Taken from the box view's height on the first touch. It is used as both the width and the
     * height of the box's hit square and of its clamp in update.
     */
    private int boxSize;

    private int frameWidth;
    private int frameHeight;


    /**
     * Together with border2, this defines a top-left corner zone that update keeps the box out of.
     * border1 is derived from the height but compared against X, and border2 from the width but
     * compared against Y.
     */
    private int border1;
    private int border2;





    /**
     * Pixels the box moves per 20 ms tick. It is set once and never scaled by the score tiers.
     */
    private int boxSpeed;

    /**
     * After start these two hold the touch-down point of a swipe, not the box position. The box's
     * real position lives only in the view's getX/getY.
     */
    private int boxY;
    private int boxX;
    private int newX;
    private int newY;

    /**
     * update moves the box this way on every tick, so the box never stops. A swipe only changes
     * its heading.
     */
    private Direction currentDirection = Direction.East;


    private int randnumber = 1; // which color ball is shown
    private int randnumber2 = 0; // clock is shown when this is 4






    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        startLabel = findViewById(R.id.startLabel);
        scoreLabel = findViewById(R.id.scoreLabel);
        box = findViewById(R.id.box);
        strawberry = findViewById(R.id.strawberry);
        banana = findViewById(R.id.banana);
        trap = findViewById(R.id.trap);
        orange = findViewById(R.id.orange);
        watermelon = findViewById(R.id.watermelon);
        orange_two = findViewById(R.id.orange_two);
        banana_two = findViewById(R.id.bananaol_two);
        strawberry_two = findViewById(R.id.strawberryol_two);
        watermelon_two = findViewById(R.id.watermelonol_two);
        pauseBtn = findViewById(R.id.pauseBtn);
        clock = findViewById(R.id.clock);
        obs = findViewById(R.id.obs);
        redcircle = findViewById(R.id.redcircle);
        orangecircle = findViewById(R.id.orangecircle);
        yellowcircle = findViewById(R.id.yellowcircle);
        purplecircle = findViewById(R.id.purplecircle);
        watermeloncircle=findViewById(R.id.watermeloncircle);



        // Screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // Speeds scaled to the screen size
        boxSpeed = Math.round(screenHeight / 222);
        strawberrySpeed = Math.round(screenWidth / 360);
        border1 = Math.round(screenHeight / 29);
        border2 = Math.round(screenWidth / 18);

        orangeSpeed = Math.round(screenHeight / 592);
        obsSpeed = Math.round(screenWidth / 108);

        strawberrySpeed_two = Math.round(screenWidth / 1080);
        orangeSpeed_two = Math.round(screenHeight / 1776);
        obsSpeed_two = Math.round(screenWidth / 1080);


        // Start all objects off screen
        strawberry_twoX = -80;
        strawberry_twoY = -80;
        strawberry_two.setX(strawberry_twoX);
        strawberry_two.setY(strawberry_twoY);
        banana_twoX = -80;
        banana_twoY = -80;
        banana_two.setX(banana_twoX);
        banana_two.setY(banana_twoY);

        orange_twoX = -80;
        orange_twoY = -80;
        orange_two.setX(orange_twoX);
        orange_two.setY(orange_twoY);

        watermelon_twoX = -80;
        watermelon_twoY = -80;
        watermelon_two.setX(watermelon_twoX);
        watermelon_two.setY(watermelon_twoY);


        obsX = -80;
        obsY = -80;
        strawberryX = -80;
        strawberryY = -80;
        bananaX = -80;
        bananaY = -80;
        trapX = -80;
        trapY = -80;
        orangeX = -80;
        orangeY = -80;
        watermelonX = -80;
        watermelonY = -80;
        clockX = -80;
        clockY = -80;

        redcircleX = -80;
        redcircleY = -80;
        orangecircleX = -80;
        orangecircleY = -80;
        yellowcircleX = -80;
        yellowcircleY = -80;
        purplecircleX = -80;
        purplecircleY = -80;
        watermeloncircleX = -80;
        watermeloncircleY = -80;




        scoreLabel.setText("SCORE= 0");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void changePos() {
       // Collisions are tested against the positions left by the previous tick, before anything
       // moves in this one.
       hitCheck();


        // Moves to the right. Once past the screen width it re-enters at x = -50 on a random row
        // between 0 and frameHeight minus its own height. frameHeight is known here because the
        // tick only starts after the first touch has read it.
        obsX += obsSpeed;
        if (obsX > screenWidth) {
            obsX = -50;
            obsY = (int) Math.floor(Math.random() * (frameHeight - obs.getHeight()));

        }
        obs.setX(obsX);
        obs.setY(obsY);


        // The strawberry and the banana both move left at strawberrySpeed. When they pass x = 0
        // they jump just beyond the right edge, 20 and 10 pixels out respectively, onto a new
        // random row.
        strawberryX -= strawberrySpeed;
        if (strawberryX < 0) {
            strawberryX = screenWidth + 20;
            strawberryY = (int) Math.floor(Math.random() * (frameHeight - strawberry.getHeight()));

        }
        strawberry.setX(strawberryX);
        strawberry.setY(strawberryY);


        bananaX -= strawberrySpeed;
        if (bananaX < 0) {
            bananaX = screenWidth + 10;
            bananaY = (int) Math.floor(Math.random() * (frameHeight - banana.getHeight()));

        }
        banana.setX(bananaX);
        banana.setY(bananaY);


        // Moves right at the same speed as the strawberry, wrapping to x = -20.
        trapX += strawberrySpeed;
        if (trapX > screenWidth) {
            trapX = -20;
            trapY = (int) Math.floor(Math.random() * (frameHeight - trap.getHeight()));

        }
        trap.setX(trapX);
        trap.setY(trapY);


        // Falls at orangeSpeed and restarts at y = -20 in a random column once its bottom edge
        // passes the screen height.
        orangeY += orangeSpeed;
        if (orangeY > screenHeight-orange.getHeight()) {
            orangeY = -20;
            orangeX = (int) Math.floor(Math.random() * (frameWidth - orange.getWidth()));

        }
        orange.setX(orangeX);
        orange.setY(orangeY);


        // The second set of fruits only moves inside certain score ranges
        if((score < 50 || score> 150) &&  (score< 400|| score>750) && (score<1200 || score>1600) && (score<2000 || score>2500) && score<3000){


            strawberry_twoX=-80;
            strawberry_twoY=-80;
            strawberry_two.setX(strawberry_twoX);
            strawberry_two.setY(strawberry_twoY);

            banana_twoX=-80;
            banana_twoY=-80;
            banana_two.setX(banana_twoX);
            banana_two.setY(banana_twoY);

            orange_twoX=-80;
            orange_twoY=-80;
            orange_two.setX(orange_twoX);
            orange_two.setY(orange_twoY);

            watermelon_twoX=-80;
            watermelon_twoY=-80;
            watermelon_two.setX(watermelon_twoX);
            watermelon_two.setY(watermelon_twoY);

        }else{


                // The second orange moves right and wraps to x = -50. The second strawberry falls
                // and wraps to y = -150.
                orange_twoX+=strawberrySpeed;
                if (orange_twoX>screenWidth-orange_two.getWidth()){
                    orange_twoX= -50;
                    orange_twoY=(int)Math.floor(Math.random() * (frameHeight - orange_two.getHeight()));

                }
                orange_two.setX(orange_twoX);
                orange_two.setY(orange_twoY);



                strawberry_twoY+=orangeSpeed;
                if (strawberry_twoY>screenHeight-strawberry_two.getHeight()){
                    strawberry_twoY= -150;
                    strawberry_twoX=(int)Math.floor(Math.random() * (frameWidth - strawberry_two.getWidth()));

                }
                strawberry_two.setX(strawberry_twoX);
                strawberry_two.setY(strawberry_twoY);

                // The second banana rises. Its jump to 700 pixels below the screen keeps it hidden
                // for a while: at an orangeSpeed of 6 that is about 117 ticks, roughly 2.3 s.
                banana_twoY-=orangeSpeed;
                if (banana_twoY<0){
                    banana_twoY= screenHeight+700;
                    banana_twoX=(int)Math.floor(Math.random() * (frameWidth - banana_two.getWidth()));

                }
                banana_two.setX(banana_twoX);
                banana_two.setY(banana_twoY);


                // The second watermelon moves left. Because it reappears 600 pixels beyond the
                // right edge, it takes about 150 ticks to return at strawberrySpeed 4.
                watermelon_twoX-=strawberrySpeed;
                if (watermelon_twoX<0){
                    watermelon_twoX= screenWidth+600;
                    watermelon_twoY=(int)Math.floor(Math.random() * (frameHeight - watermelon_two.getHeight()));

                }
                watermelon_two.setX(watermelon_twoX);
                watermelon_two.setY(watermelon_twoY);




        }

        // The watermelon rises at orangeSpeed and, after passing y = 0, restarts 300 pixels below
        // the screen with a random column.
        watermelonY-=orangeSpeed;
        if (watermelonY<0) {
            watermelonY = screenHeight+300;
            watermelonX = (int)Math.floor(Math.random() * (frameWidth - watermelon.getWidth()));

        }
        watermelon.setX(watermelonX);
        watermelon.setY(watermelonY);


        // The clock appears only while randnumber2 is 4. The view is placed before the coordinates
        // are refreshed, so after a pickup reset to (-10, -10) it stays off screen for one tick
        // and then appears at the new random spot.
        if(randnumber2==4) {
            clock.setX(clockX);
            clock.setY(clockY);
            if (clockX <0 && clockY<0) {
                clockX = (int) Math.floor(Math.random() * (frameWidth - clock.getWidth()));
                clockY = (int) Math.floor(Math.random() * (frameHeight - clock.getHeight()));
            }
        }else{
            clock.setX(-500);
            clock.setY(-500);
        }

        // Exactly one color ball is shown, the one that randnumber (1–5) selects, and the others
        // are parked at (-160, -160). A ball keeps its spot until it is picked up. hitCheck then
        // sets both of its coordinates negative, which lets this block choose a fresh random spot.
        if (randnumber==1){
            redcircle.setX(redcircleX);
            redcircle.setY(redcircleY);
            if (redcircleX <0 && redcircleY<0) {
                redcircleX = (int) Math.floor(Math.random() * (frameWidth - redcircle.getWidth()));
                redcircleY = (int) Math.floor(Math.random() * (frameHeight - redcircle.getHeight()));
            }
        }else {
            redcircle.setX(-160);
            redcircle.setY(-160);
        }


        if (randnumber==2){
            orangecircle.setX(orangecircleX);
            orangecircle.setY(orangecircleY);
            if (orangecircleX <0 && orangecircleY<0) {
                orangecircleX = (int) Math.floor(Math.random() * (frameWidth - orangecircle.getWidth()));
                orangecircleY = (int) Math.floor(Math.random() * (frameHeight - orangecircle.getHeight()));
            }
        }else {
            orangecircle.setX(-160);
            orangecircle.setY(-160);
        }

        if(randnumber==3){
            yellowcircle.setX(yellowcircleX);
            yellowcircle.setY(yellowcircleY);
            if (yellowcircleX <0 && yellowcircleY<0) {
                yellowcircleX = (int) Math.floor(Math.random() * (frameWidth - yellowcircle.getWidth()));
                yellowcircleY = (int) Math.floor(Math.random() * (frameHeight - yellowcircle.getHeight()));
            }
        }else {
            yellowcircle.setX(-160);
            yellowcircle.setY(-160);
        }

        if(randnumber==4){
            purplecircle.setX(purplecircleX);
            purplecircle.setY(purplecircleY);
            if (purplecircleX <0 && purplecircleY<0) {
                purplecircleX = (int) Math.floor(Math.random() * (frameWidth - purplecircle.getWidth()));
                purplecircleY = (int) Math.floor(Math.random() * (frameHeight - purplecircle.getHeight()));
            }
        }else {
            purplecircle.setX(-160);
            purplecircle.setY(-160);
        }

        if(randnumber==5){
            watermeloncircle.setX(watermeloncircleX);
            watermeloncircle.setY(watermeloncircleY);
            if (watermeloncircleX <0 && watermeloncircleY<0) {
                watermeloncircleX = (int) Math.floor(Math.random() * (frameWidth - watermeloncircle.getWidth()));
                watermeloncircleY = (int) Math.floor(Math.random() * (frameHeight - watermeloncircle.getHeight()));
            }
        }else {
           watermeloncircle.setX(-160);
           watermeloncircle.setY(-160);
        }


        // update runs after the hit test, so the box moves after this tick's collisions have
        // already been decided.
        update();

        if (score<0){
            score=0;
        }


        scoreLabel.setText("SCORE: " + score);


        // Tiers raise the fall and side speeds as the score climbs. With a 1776×1080 screen,
        // orangeSpeed goes 4, 6, 7, 8, 9, 10 and strawberrySpeed goes 4, 6, 7, 8, 9, 10 across the
        // tiers, while obsSpeed stays at 10. Below 20 points none of these branches run, so the
        // onCreate speeds stay in place and a clock bonus taken then has no effect until the score
        // reaches 20.
        if(score>=20 && score<=50){
            // While the clock bonus is active, slowTime is called on every 20 ms tick; it starts
            // the 10-second CountDownTimer only when none is running, and isTime is cleared when
            // that timer finishes.
            if (isTime){
                slowTime();
            }else {
                orangeSpeed=Math.round(screenHeight/444);
                strawberrySpeed=Math.round(screenWidth/270);
                obsSpeed=Math.round(screenWidth/108);
            }

        }

        if (score>50 && score<= 500){
            if (isTime){
                slowTime();
            }else {
                orangeSpeed = Math.round(screenHeight / 296);
                strawberrySpeed = Math.round(screenWidth / 180);
                obsSpeed = Math.round(screenWidth / 108);
            }


        }


        if (score>500 && score<= 1000){
            if (isTime){
                slowTime();
            }else {
                orangeSpeed=Math.round(screenHeight/253);
                strawberrySpeed=Math.round(screenWidth/154);
                obsSpeed=Math.round(screenWidth/108);
            }

        }

        if (score>1000 && score<=2000){
            if (isTime){
                slowTime();
            }else {
                orangeSpeed=Math.round(screenHeight/222);
                strawberrySpeed=Math.round(screenWidth/135);
                obsSpeed=Math.round(screenWidth/108);
            }

        }

        if (score>2000 && score<=3000) {
            if (isTime){
                slowTime();
            }else{
                orangeSpeed=Math.round(screenHeight/197);
                strawberrySpeed=Math.round(screenWidth/120);
                obsSpeed=Math.round(screenWidth/108);
            }

        }

        if (score>3000){
            if (isTime){
                slowTime();
            }else{
                orangeSpeed=Math.round(screenHeight/177);
                strawberrySpeed=Math.round(screenWidth/108);
                obsSpeed=Math.round(screenWidth/108);
            }

        }

    }

    /**
     * Each tick over 10 seconds resets the speeds to the slow values. The tier code in changePos
     * also skips them while isTime is set, so the slow speeds persist until onFinish. Only one
     * countdown runs at a time.
     */
    public void slowTime(){
        if (countDownTimer2 != null) {
            return;
        }

        // Runs for 10 s with a 1 s tick. On a 1776×1080 screen each tick sets all three speeds to
        // 3. The callbacks run on the thread that created the timer, which is the UI thread
        // because slowTime is reached from changePos.
        countDownTimer2=new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                orangeSpeed=Math.round(screenHeight/592);
                strawberrySpeed=Math.round(screenWidth/360);
                obsSpeed=Math.round(screenWidth/360);

            }

            @Override
            public void onFinish() {
                isTime = false;
                countDownTimer2 = null;
            }

        };

        countDownTimer2.start();
    }




    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void hitCheck() {
        // Each test asks whether the object's center falls inside the box's square, from the box's
        // position to position plus boxSize on both axes. All tests run in sequence, so several
        // can fire in one tick. A ball picked up here also counts for any fruit tested after it.
        int clockCenterX=clockX + clock.getWidth() / 2;
        int clockCenterY=clockY + clock.getHeight() / 2;
        // The clock is tested only while visible. Picking it up starts the slow-down and rolls
        // randnumber2 again from 1 to 5, so there is a one-in-five chance that the clock stays
        // available at a new spot.
        if (randnumber2==4 && box.getX()<=clockCenterX && clockCenterX<=box.getX() + boxSize &&
                box.getY()<=clockCenterY && clockCenterY<=box.getY() + boxSize){ //ClockColision


                isTime = true;
                randnumber2 = (int) (Math.random() * 5 + 1);
                clockX = -10;
                clockY = -10;
        }



        int redcircleCenterX=redcircleX + redcircle.getWidth() / 2;
        int redcircleCenterY=redcircleY + redcircle.getHeight() / 2;
        // Every ball pickup works the same way: tint the box, add 20, remember the color number,
        // then roll both randnumber and randnumber2 from 1 to 5. The same ball can be chosen
        // again. Setting the coordinates to -10 makes changePos give it a new random spot.
        if (box.getX()<=redcircleCenterX && redcircleCenterX<=box.getX() + boxSize &&
                box.getY()<=redcircleCenterY && redcircleCenterY<=box.getY() + boxSize){ //redcircleColision

            box.setColorFilter(Color.RED);
            score+=20;
            // The fruit checks below pair each color number with fruit views: 1 with the
            // strawberries, 2 with the oranges, 3 with the bananas, 4 with the trap and 5 with the
            // watermelons. With the starting value of 0, touching any fruit ends the game.
            colorBallControl=1;
            randnumber = (int)(Math.random() * 5 + 1);
            randnumber2 = (int)(Math.random() * 5 + 1);
            redcircleX=-10;
            redcircleY=-10;
        }

        int orangecircleCenterX=orangecircleX + orangecircle.getWidth() / 2;
        int orangecircleCenterY=orangecircleY + orangecircle.getHeight() / 2;
        if (box.getX()<=orangecircleCenterX && orangecircleCenterX<=box.getX() + boxSize &&
                box.getY()<=orangecircleCenterY && orangecircleCenterY<=box.getY() + boxSize){ //orangecircleColision
            box.setColorFilter(Color.parseColor("#ff7f00"));
            score+=20;
            colorBallControl=2;
            randnumber = (int)(Math.random() * 5 + 1);
            randnumber2 = (int)(Math.random() * 5 + 1);
            orangecircleX=-10;
            orangecircleY=-10;
        }

        int yellowcircleCenterX=yellowcircleX + yellowcircle.getWidth() / 2;
        int yellowcircleCenterY=yellowcircleY + yellowcircle.getHeight() / 2;
        if (box.getX()<=yellowcircleCenterX && yellowcircleCenterX<=box.getX() + boxSize &&
                box.getY()<=yellowcircleCenterY && yellowcircleCenterY<=box.getY() + boxSize){ //yellowcircleColision
            box.setColorFilter(Color.parseColor("#ffd700"));
            score+=20;
            colorBallControl=3;
            randnumber = (int)(Math.random() * 5 + 1);
            randnumber2 = (int)(Math.random() * 5 + 1);
            yellowcircleX=-10;
            yellowcircleY=-10;
        }

        int purplecircleCenterX=purplecircleX + purplecircle.getWidth() / 2;
        int purplecircleCenterY=purplecircleY + purplecircle.getHeight() / 2;
        if (box.getX()<=purplecircleCenterX && purplecircleCenterX<=box.getX() + boxSize &&
                box.getY()<=purplecircleCenterY && purplecircleCenterY<=box.getY() + boxSize){ //purplecircleColision
            box.setColorFilter(Color.parseColor("#800080"));
            score+=20;
            colorBallControl=4;
            randnumber = (int)(Math.random() * 5 + 1);
            randnumber2 = (int)(Math.random() * 5 + 1);
            purplecircleX=-10;
            purplecircleY=-10;
        }

        int watermeloncircleCenterX=watermeloncircleX + watermeloncircle.getWidth() / 2;
        int watermeloncircleCenterY=watermeloncircleY + watermeloncircle.getHeight() / 2;
        if  (box.getX()<=watermeloncircleCenterX && watermeloncircleCenterX<=box.getX() + boxSize &&
                box.getY()<=watermeloncircleCenterY && watermeloncircleCenterY<=box.getY() + boxSize){ //watermelonColision
            box.setColorFilter(Color.parseColor("#008000"));
            score+=20;
            colorBallControl=5;
            randnumber = (int)(Math.random() * 5 + 1);
            randnumber2 = (int)(Math.random() * 5 + 1);
            watermeloncircleX=-10;
            watermeloncircleY=-10;
        }

        int strawberryCenterX=strawberryX + strawberry.getWidth() / 2;
        int strawberryCenterY=strawberryY + strawberry.getHeight() / 2;
        if (box.getX()<=strawberryCenterX && strawberryCenterX<=box.getX() + boxSize &&
                box.getY()<=strawberryCenterY && strawberryCenterY<=box.getY() + boxSize){ //StrawberryColision
            // Points come only from the fruit matching the last ball color. Any other match calls
            // endControl, which ends the game.
            if(colorBallControl==1){
                score+=10;
                // At -10 the strawberry is below 0 after the next subtraction, so changePos sends
                // it back to the right edge with a new row. This keeps the same fruit from scoring
                // on consecutive ticks.
                strawberryX=-10;
            }else{
                endControl();
            }


        }



        int bananaCenterX=bananaX + banana.getWidth() / 2;
        int bananaCenterY=bananaY + banana.getHeight() / 2;
        if (box.getX()<=bananaCenterX && bananaCenterX<=box.getX() + boxSize &&
                box.getY()<=bananaCenterY && bananaCenterY<=box.getY() + boxSize){ //bananaColision
            if (colorBallControl==3){
                score+=10;
                bananaX=-10;
            }else{
                endControl();
            }

        }


        int obsCenterX=obsX + obs.getWidth() / 2;
        int obsCenterY=obsY + obs.getHeight() / 2;
        // The obs object never ends the game; it only costs 10 points. It is moved past the
        // frame's width so that the wrap in changePos brings it back from the left.
        if (box.getX()<=obsCenterX && obsCenterX<=box.getX() + boxSize &&
                box.getY()<=obsCenterY && obsCenterY<=box.getY() + boxSize){ //obsColision
            score-=10;
            obsX=frameWidth+125;
        }


        int trapCenterX=trapX + trap.getWidth() / 2;
        int trapCenterY=trapY + trap.getHeight() / 2;
        if (box.getX()<=trapCenterX && trapCenterX<=box.getX() + boxSize &&
                box.getY()<=trapCenterY && trapCenterY<=box.getY() + boxSize){ //TrapColision

            // The trap can be collected only after the ball with color number 4 has been taken.
            if (colorBallControl==4){
                score+=10;
                trapX=frameWidth+10;
            }else{
                endControl();
            }

        }

        int orangeCenterX=orangeX + orange.getWidth() / 2;
        int orangeCenterY=orangeY + orange.getHeight() / 2;
        if (box.getX()<=orangeCenterX && orangeCenterX<=box.getX() + boxSize &&
                box.getY()<=orangeCenterY && orangeCenterY<=box.getY() + boxSize){ //OrangeColision

            if (colorBallControl==2){
                score+=10;
                orangeY=frameHeight+10;
            }else{
                endControl();
            }

        }


        int orangeTwoCenterX=orange_twoX + orange_two.getWidth() / 2;
        int orangeTwoCenterY=orange_twoY + orange_two.getHeight() / 2;
        if (box.getX()<=orangeTwoCenterX && orangeTwoCenterX<=box.getX() + boxSize &&
                box.getY()<=orangeTwoCenterY && orangeTwoCenterY<=box.getY() + boxSize){ //OrangeTwoColision

            if (colorBallControl==2){
                score+=10;
                orange_twoX=frameWidth+250;
            }else{
                endControl();
            }

        }


        int strawberryTwoCenterX=strawberry_twoX + strawberry_two.getWidth()/2;
        int strawberryTwoCenterY=strawberry_twoY + strawberry_two.getHeight()/2;
        if (box.getX()<=strawberryTwoCenterX && strawberryTwoCenterX<=box.getX() + boxSize &&
                box.getY()<=strawberryTwoCenterY && strawberryTwoCenterY<=box.getY() + boxSize){ //StrawberryTwoColision

            if(colorBallControl==1){
                score+=10;
                // Each matched fruit is moved out of the box's square in a direction chosen for
                // its path. For example, the second banana goes to y = -250, which is negative, so
                // its next move relocates it below the screen.
                strawberry_twoY=frameHeight+450;
            }else {
                endControl();
            }

        }


        int bananaTwoCenterX=banana_twoX + banana_two.getWidth()/2;
        int bananaTwoCenterY=banana_twoY + banana_two.getHeight()/2;
        if (box.getX()<=bananaTwoCenterX && bananaTwoCenterX<=box.getX() + boxSize &&
                box.getY()<=bananaTwoCenterY && bananaTwoCenterY<=box.getY() + boxSize){ //BananaTwoColision
            if (colorBallControl==3){
                score+=10;
                banana_twoY=-250;
            } else{
                endControl();
            }

        }


        int watermelonTwoCenterX=watermelon_twoX + watermelon_two.getWidth()/2;
        int watermelonTwoCenterY=watermelon_twoY + watermelon_two.getHeight()/2;
        if (box.getX()<=watermelonTwoCenterX && watermelonTwoCenterX<=box.getX() + boxSize &&
                box.getY()<=watermelonTwoCenterY && watermelonTwoCenterY<=box.getY() + boxSize){ //WaterMelonTwoColision
            if(colorBallControl==5){
                score+=10;
                watermelon_twoX=-600;
            }else{
                endControl();
            }

        }



        int watermelonCenterX=watermelonX + watermelon.getWidth()/2;
        int watermelonCenterY=watermelonY + watermelon.getHeight()/2;
        if (box.getX()<=watermelonCenterX && watermelonCenterX<=box.getX() + boxSize &&
                box.getY()<=watermelonCenterY && watermelonCenterY<=box.getY() + boxSize){ //WaterMelonColision
            if(colorBallControl==5){
                score+=10;
                // At -10 the watermelon is below 0 on the next tick and restarts 300 pixels under
                // the screen.
                watermelonY=-10;
            }else{
                endControl();
            }

        }



    }


    // Stops the game and shows the result screen
    public void endControl(){
        // A second wrong fruit in the same tick, or a changePos still posted, finds the game over
        if (isFinishing()) {
            return;
        }
        // Stopping the timer first keeps further ticks from being scheduled. Ticks that are
        // already posted are handled by the isFinishing check above.
        Log.d("TIMER",timer+"Timer set off");

        timer.cancel();
        // The final score goes to the result activity under the key "SCORE". finish() then removes
        // this screen, so going back does not return to the ended round.
        intent   = new Intent(getApplicationContext(),result.class);
        intent.putExtra("SCORE", score);
        startActivity(intent);
        finish();
    }


    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The first touch anywhere only starts the game. Frame and box sizes are read here rather
        // than in onCreate, because the views have been laid out by the time the user can touch
        // them. The timer starts with no delay and a 20 ms period.
        if (!startFlag) {
            startFlag = true;
            FrameLayout frame= findViewById(R.id.frame);
            frameHeight= frame.getHeight();
            frameWidth= frame.getWidth();
            boxY = (int) box.getY();
            boxX= (int) box.getX();
            boxSize = box.getHeight();

            startLabel.setVisibility(View.GONE);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, and changePos moves views, so each
                    // tick is handed to the Handler. That Handler was built during activity
                    // construction and posts to the main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            changePos();
                        }
                    });
                }
            }, 0,20);
        } else {
            // After start, a swipe sets the heading. The down point is compared with the up point
            // along the axis that moved more. For example, down at (100, 200) and up at (300, 250)
            // moves 200 across and 50 down, which gives East. A tie, or a tap with no movement,
            // takes the vertical branch, and a tap with no movement gives North.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boxX = (int) event.getX();
                boxY = (int)event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newX = (int) event.getX();
                newY = (int)event.getY();
                if (Math.abs(newX - boxX) > Math.abs(newY - boxY)){
                    if (newX > boxX){
                        updateDirection(Direction.East);
                    }else{
                        updateDirection(Direction.West);
                    }
                }else{
                    if (newY > boxY){
                        updateDirection(Direction.South);
                    }else {
                        updateDirection(Direction.North);
                    }
                }

            }
        }
        // Consuming every touch keeps the down and up events of each swipe coming to this
        // activity.
        return true;
    }


    /**
     * A cancelled java.util.Timer cannot be rescheduled, so resuming builds a new one. The tick
     * starts with the first touch, so before that there is nothing to pause.
     */
    public void pausePushed(View view){
        if (!startFlag) {
            return;
        }
        // The button toggles between pausing and resuming and relabels itself to match. Pausing
        // only cancels the timer, so the CountDownTimer for the slow-down keeps running during a
        // pause.
        if (!pauseFlag) {
            pauseFlag = true;
            timer.cancel();
            pauseBtn.setText("REPLAY");
        } else {
            pauseFlag = false;
            pauseBtn.setText("PAUSE");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            changePos();
                        }
                    });
                }
            }, 0,20);

        }


    }


    // Leaving the screen pauses a running round, and coming back resumes it
    @Override
    protected void onPause() {
        super.onPause();
        // Only a game that is running is paused. A game the player had already paused stays paused
        // and is not resumed on return.
        if (startFlag && !pauseFlag) {
            pausePushed(pauseBtn);
            screenPaused = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (screenPaused) {
            screenPaused = false;
            pausePushed(pauseBtn);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so that no tick or countdown callback runs against a destroyed
        // activity.
        timer.cancel();
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key press is consumed, so it cannot leave the game screen. Other keys, and the
        // back key's release, pass to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateBox(int dx, int dy) {
        // The move is relative to the view's current position. No position field is updated, so
        // the view itself is the only record of where the box is.
        box.setX(box.getX() + dx);
        box.setY(box.getY() + dy);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void update(){
        // Each tick moves the box boxSpeed pixels, for example 8 on a screen 1776 tall. There is
        // no case for standing still, so the box always travels.
        switch(currentDirection){
            case North:
                updateBox(0, -boxSpeed);
                break;
            case East:
                updateBox(boxSpeed, 0);
                break;
            case South:
                updateBox(0, boxSpeed);
                break;
            case West:
                updateBox(-boxSpeed, 0);
        }

        // Clamp the box inside the frame, using boxSize for both the width and the height.
        if (box.getY() < 0) {
            box.setY(0);
        }
        if (box.getY() > frameHeight - boxSize) {
            box.setY(frameHeight - boxSize);
        }
        if (box.getX() < 0) {
            box.setX(0);
        }
        if (box.getX() > frameWidth - boxSize) {
            box.setX(frameWidth - boxSize);
        }

        // After the frame clamp, a box in the top-left zone is pushed to that zone's corner. For
        // example, with border1 = 1776/29 = 61 and border2 = 1080/18 = 60, a box at (10, 5) is
        // moved to (61, 60).
        if (box.getX()<border1 && box.getY()<border2) {
            box.setX(border1);
            box.setY(border2);
        }

    }


    /**
     * Only replaces the heading. The box turns on the next tick, when update applies the new
     * direction.
     */
    public void updateDirection(Direction currentDirection)
    {
        this.currentDirection = currentDirection;
    }


}
