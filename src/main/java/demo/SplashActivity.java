/*
 * When the launcher splash finishes, starts MainActivity and finishes itself so Back does not
 * return to it.
 */
package demo;

import android.content.Intent;

import com.privevia.JHSplashActivity;

public class SplashActivity extends JHSplashActivity {

    @Override
    public void onJHSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
