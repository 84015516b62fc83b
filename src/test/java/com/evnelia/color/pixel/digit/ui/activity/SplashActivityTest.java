/*
 * Drives the consent dialog through the launcher activity and checks what each answer leaves
 * behind. The checks cover the "agreeUserPolicy" key, MiCommplatform's consent flag, the next
 * started activity and whether the splash is finishing. Each test clears the MiCommplatform
 * singleton, optionally stores consent first, then launches with a chosen fromMain extra.
 */
package com.evnelia.color.pixel.digit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does: App from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;
    private SharedPreferences config;

    @Before
    public void setUp() {
        // The singleton would otherwise carry one test's consent into the next.
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // This is the same file SplashActivity reads; it holds nothing at the start of a test
        // unless the test writes it.
        config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private Activity launch(boolean fromMain) throws ClassNotFoundException {
        // Resolving the class from the manifest's launch intent tests whatever the launcher is,
        // not SplashActivity by name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.putExtra("fromMain", fromMain);
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through to resumed, so onCreate has already shown the dialog or
        // started the game when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private void assertGameStarted(Activity splash) {
        // Each call removes the intent it returns; with none started it is null and the next line
        // throws, failing the test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeStoresConsentStartsSdksAndGame() throws Exception {
        Activity splash = launch(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work posted during the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.getBoolean("agreeUserPolicy", false));
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertGameStarted(splash);
    }

    @Test
    public void disagreeStoresNothingAndStartsNothing() throws Exception {
        Activity splash = launch(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // contains, not getBoolean, proves the key was not written at all.
        assertFalse(config.contains("agreeUserPolicy"));
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedConsentGoesStraightIntoTheGame() throws Exception {
        config.edit().putBoolean("agreeUserPolicy", true).commit();
        Activity splash = launch(false);
        // Null means no dialog was built in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertGameStarted(splash);
    }

    @Test
    public void fromMainReturnsToTheRunningGame() throws Exception {
        config.edit().putBoolean("agreeUserPolicy", true).commit();
        Activity splash = launch(true);
        // With fromMain set, the splash finishes without starting another game activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
