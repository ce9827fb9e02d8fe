package com.fenrolia.browser.multiple.screen.browser;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launch screen that fills a progress bar, then hands off to MainActivity.
 */
public class splash extends AppCompatActivity
{
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        progressBar = findViewById(R.id.progressBar2);

        progressBar.setMax(100);

        progressBar.setProgress(0);

        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);




        // 100 steps of 20 ms keep the splash up for roughly two seconds. The bar stops at 99.
        Thread timer = new Thread()
        {
            public void run() {

                try {
                    for (int i = 0; i < 100; i++) {
                        progressBar.setProgress(i);
                        sleep(20);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {

                    // Runs in finally, so MainActivity still starts if the loop is interrupted,
                    // but not once the splash was left or recreated meanwhile.
                    // finish() keeps the splash out of the back stack.
                    if (!isFinishing() && !isDestroyed()) {
                        Intent intent = new Intent(splash.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };

        timer.start();
    }
}
