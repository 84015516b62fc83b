/*
 * Checks App's start-up rules against the SDK classes' static state. On the "xiaomi" channel the
 * SDKs wait for consent, while stored consent or the "momoyu" channel makes onCreate start
 * UMConfigure and MiCommplatform. It also checks that the ad SDK counts as ready only after its
 * answer runs on the main looper. Finally, it checks that AppActivity restarted after more than a
 * minute stopped launches SplashActivity with fromMain set.
 */
package com.evnelia.color.pixel.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnelia.color.pixel.digit.ui.activity.SplashActivity;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private App app;

    @Before
    public void setUp() {
        // The game SDK's stand-in is a singleton that outlives each test's App.
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", null);
        // This static flag also survives between tests, so it is cleared to see only this test's
        // start-up.
        UMConfigure.isInit = false;
        // Robolectric has already built this App and run its onCreate once, so tests that call
        // onCreate run it a second time.
        app = (App) RuntimeEnvironment.getApplication();
    }

    private void assertSdksStarted() {
        assertTrue(UMConfigure.isInit);
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertEquals("YOUR_MI_APP_ID", MiCommplatform.getInstance().getAppInfo().getAppId());
        assertEquals("YOUR_MI_APP_KEY", MiCommplatform.getInstance().getAppInfo().getAppKey());
    }

    @Test
    public void channelDecidesWhetherSdksStartWithoutConsent() {
        assertEquals("xiaomi", app.getChannel());
        app.onCreate();
        // Runs any posted work, such as the ad SDK's answer, before the checks that nothing
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        assertNull(MiCommplatform.getInstance().getAppInfo());
        assertFalse(UMConfigure.isInit);
        assertFalse(app.getADInit());

        // Only the UMENG_CHANNEL meta-data changes here, with no consent stored, yet the next
        // onCreate starts both SDKs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "momoyu");
        app.onCreate();
        assertSdksStarted();
    }

    @Test
    public void storedConsentStartsSdksAtStartUp() {
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("agreeUserPolicy", true).commit();
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertSdksStarted();
        assertTrue(app.getADInit());
    }

    @Test
    public void adSdkIsReadyOnlyAfterItsAnswer() {
        assertFalse(app.getADInit());
        // The ready flag flips only once queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getADInit());
    }

    @Test
    public void gameBackAfterAMinuteShowsSplash() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop();
        // 61 seconds is just past the one-minute limit; the other test uses 59 to stay under it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        game.restart();

        // Starts from any activity are recorded where the application's shadow can read them.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("fromMain", false));
    }

    @Test
    public void backWithinAMinuteOrNotTheGameShowsNoSplash() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        game.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        game.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        // A different activity coming up after the same gap starts no splash: only the game's own
        // return does.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
