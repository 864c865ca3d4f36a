/*
 * Drives the login and admin-login screens under Robolectric and checks two behaviours: the access
 * code goes from the login screen to the admin screen and back unchanged, and a wrong password
 * only shows an error toast. `elegirOpcion` fires a toolbar menu item and then waits with
 * `esperar`, so the started intent can be read right after it. `codigoMostrado` reads the code the
 * login screen displays. Each intent captured from one activity is passed to `buildActivity` for
 * the next, so the chain follows the real screen transitions.
 */
package com.daltanix.speedcontroller.ui.login_admin;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.login.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAdminViewTest {

    /**
     * Finds the item by id in the `action_bar` toolbar's menu and hands it straight to
     * `onOptionsItemSelected`, with no real tap. `esperar` then lets queued main-thread work
     * finish before the caller inspects the result.
     */
    private static void elegirOpcion(Activity pantalla, int id) {
        Toolbar barra = pantalla.findViewById(R.id.action_bar);
        pantalla.onOptionsItemSelected(barra.getMenu().findItem(id));
        esperar();
    }

    private static String codigoMostrado(LoginView login) {
        return ((TextView) login.findViewById(R.id.tvGeneratedCode)).getText().toString();
    }

    @Test
    public void modoAdministradorLlevaElCodigoYSalirVuelveALoginConElMismo() {
        // `setup` runs create, start and resume, so the screen has generated and shown its code
        // before it is read.
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        esperar();
        String codigo = codigoMostrado(login);

        elegirOpcion(login, R.id.admin_mode);
        // `getNextStartedActivity` returns the intent this activity started, so the target can be
        // checked without running it.
        Intent haciaAdmin = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginAdminView.class.getName(), haciaAdmin.getComponent().getClassName());
        assertEquals(codigo, haciaAdmin.getStringExtra("access_code"));
        // A finishing login screen means it does not stay underneath the admin screen.
        assertTrue(login.isFinishing());

        // Building the admin screen from the captured intent gives it the same `access_code`
        // extra.
        LoginAdminView admin = Robolectric.buildActivity(LoginAdminView.class, haciaAdmin).setup().get();
        esperar();
        elegirOpcion(admin, R.id.exit_admin_mode);
        Intent deVuelta = shadowOf(admin).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), deVuelta.getComponent().getClassName());
        assertTrue(admin.isFinishing());

        // The login screen rebuilt from the return intent must show the very code read at the
        // start.
        LoginView otraVez = Robolectric.buildActivity(LoginView.class, deVuelta).setup().get();
        assertEquals(codigo, codigoMostrado(otraVez));
    }

    @Test
    public void claveErradaDaSuMensajeYNoAbreNada() {
        // No login screen runs here, so the code extra is set by hand; any value serves for a
        // wrong-password check.
        Intent intent = LoginAdminView.getStartIntent(RuntimeEnvironment.getApplication())
                .putExtra("access_code", "123456");
        LoginAdminView admin = Robolectric.buildActivity(LoginAdminView.class, intent).setup().get();
        esperar();

        ((EditText) admin.findViewById(R.id.etPassword)).setText("clave-errada");
        admin.findViewById(R.id.btStartSessionAdmin).performClick();
        esperar();

        assertEquals("Datos de usuario incorrectos.", ShadowToast.getTextOfLatestToast());
        // No activity is started and the screen is not finishing, so a failed attempt leaves the
        // user on the admin screen.
        assertNull(shadowOf(admin).getNextStartedActivity());
        assertFalse(admin.isFinishing());
    }
}
