/*
 * Tests the session entry on LoginView: the screen shows a six-digit access code, and codes typed
 * into etCode are rejected with a toast. comprobarRechazo checks that a rejection starts no
 * activity, keeps the screen open and leaves the session expiry in the data manager at null.
 */
package com.daltanix.speedcontroller.ui.login;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.SpeedControllerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

    private LoginView vista;
    private String codigoDeAcceso;

    @Before
    public void abrirLogin() {
        vista = Robolectric.buildActivity(LoginView.class).setup().get();
        esperar();
        // The generated code is read once, right after setup, and kept for the tests.
        codigoDeAcceso = ((TextView) vista.findViewById(R.id.tvGeneratedCode)).getText().toString();
    }

    private void iniciarSesionCon(String codigo) {
        ((EditText) vista.findViewById(R.id.etCode)).setText(codigo);
        vista.findViewById(R.id.btStartSession).performClick();
        esperar();
    }

    private void comprobarRechazo(String mensaje) {
        assertEquals(mensaje, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vista).getNextStartedActivity());
        assertFalse(vista.isFinishing());
        SpeedControllerApp app = (SpeedControllerApp) RuntimeEnvironment.getApplication();
        // Null is the value before any session is stored, so a rejected code must not have written
        // an expiry.
        assertNull(app.getComponent().getDataManager().getFechaVenceSesion());
    }

    @Test
    public void muestraUnCodigoDeAccesoDeSeisDigitos() {
        assertTrue(codigoDeAcceso, codigoDeAcceso.matches("[0-9]{6}"));
    }

    @Test
    public void codigoVacioODeOchoCaracteresNoAbreNada() {
        // An empty code and an eight-character one both get the same message, which differs from
        // the one for a nine-character code.
        iniciarSesionCon("");
        comprobarRechazo("Debe introducir un código válido");
        iniciarSesionCon("ABC06DEF");
        comprobarRechazo("Debe introducir un código válido");
    }

    @Test
    public void codigoDeNueveCaracteresErradoNoAbreNada() {
        // Nine characters laid out like a one-hour code from the generator, with "65" at positions
        // four and five and "0" last. The surrounding letters are rejected with "Código inválido".
        iniciarSesionCon("ZZZ65ZZZ0");
        comprobarRechazo("Código inválido");
    }
}
