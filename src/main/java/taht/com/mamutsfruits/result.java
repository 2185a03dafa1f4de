/*
 * Shows the final score of a round: it reads the integer extra "SCORE" from the starting intent
 * and writes it into the label as "SCORE: n".
 */
package taht.com.mamutsfruits;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class result extends AppCompatActivity {

    private TextView scoreLabel;


    // Shows the score that main passed when the round ended
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        scoreLabel = findViewById(R.id.scoreLabel);
        // If the extra is missing, the score shows as 0.
        int score = getIntent().getIntExtra("SCORE", 0);
        scoreLabel.setText("SCORE: " + score);
    }
}
