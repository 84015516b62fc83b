/*
 * Gates entry to the game on a one-time acceptance of the user policy, kept as a boolean in the
 * private "config" preferences. With consent stored, onCreate goes straight to goOn. Without it, a
 * dialog offers two choices: agree stores consent, calls App.initUmeng and then goOn, while
 * disagree only finishes.
 */
package com.evnelia.color.pixel.digit.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evnelia.color.pixel.digit.App;
import com.evnelia.color.pixel.digit.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // AppTest writes this same file and key to make App start its SDKs, so both names must
        // stay in step.
        final SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        if (config.getBoolean("agreeUserPolicy", false)) {
            goOn();
            return;
        }
        // Nothing that collects data starts before the user accepts the policy.
        new AlertDialog.Builder(this)
                .setMessage(R.string.user_policy)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply saves to disk in the background, but the in-memory value is
                        // already true for any later read in this process.
                        config.edit().putBoolean("agreeUserPolicy", true).apply();
                        App.getApp().initUmeng();
                        goOn();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored, so the dialog shows again on the next launch.
                        finish();
                    }
                })
                .show();
    }

    // Back from the background the game is still running under the splash; else it starts here.
    private void goOn() {
        // A missing extra reads as false, so a plain launcher start opens the game.
        if (!getIntent().getBooleanExtra("fromMain", false)) {
            startActivity(new Intent(this, AppActivity.class));
        }
        finish();
    }
}
