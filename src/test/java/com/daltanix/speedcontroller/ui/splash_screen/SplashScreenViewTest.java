/*
 * Checks where the splash screen goes after its delay. With no stored session, or a stored session
 * whose end has already passed, it opens the login screen; if it is destroyed before the delay
 * ends, it opens nothing. `pantallaTrasSplash` builds the splash, advances the main looper by 2200
 * ms and returns the intent the splash started.
 */
package com.daltanix.speedcontroller.ui.splash_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltanix.speedcontroller.SpeedControllerApp;
import com.daltanix.speedcontroller.ui.login.LoginView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenViewTest {

    private Intent pantallaTrasSplash() {
        SplashScreenView splash = Robolectric.buildActivity(SplashScreenView.class).setup().get();
        // 2200 ms of looper time is enough to run the splash's delayed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void sinSesionGuardadaAbreLogin() {
        assertEquals(LoginView.class.getName(), pantallaTrasSplash().getComponent().getClassName());
    }

    @Test
    public void cerrarAntesDeLaEsperaNoAbreOtraPantalla() {
        ActivityController<SplashScreenView> splash = Robolectric.buildActivity(SplashScreenView.class).setup();
        // The activity goes through pause, stop and destroy before any time passes, so a pending
        // navigation must be dropped together with the activity.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void sesionVencidaAbreLogin() {
        SpeedControllerApp app = (SpeedControllerApp) RuntimeEnvironment.getApplication();
        // A session end already in the past must lead to login just as no session does.
        app.getComponent().getDataManager().setFechaVenceSesion("2020-01-01 00:00:00");
        assertEquals(LoginView.class.getName(), pantallaTrasSplash().getComponent().getClassName());
    }
}
