/*
 * Tests the verification code generator screen, opened directly with an access code extra. generar
 * types an access code, picks a duration in the spinner, presses the button and reads the
 * nine-character result. That result is compared with the six letters from CommonUtils.CheckCode
 * interleaved with the duration in hex. The tests also check that a short access code is rejected
 * and that leaving administrator mode returns to LoginView.
 */
package com.daltanix.speedcontroller.ui.generate_code;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.login.LoginView;
import com.daltanix.speedcontroller.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GenerateCodeViewTest {

    private GenerateCodeView vista;

    @Before
    public void abrirGenerador() {
        // Se abre directamente: la pantalla está detrás de la clave de administrador.
        Intent intent = GenerateCodeView.getStartIntent(RuntimeEnvironment.getApplication())
                .putExtra("access_code", "482915");
        vista = Robolectric.buildActivity(GenerateCodeView.class, intent).setup().get();
        esperar();
    }

    /**
     * Returns the text of tvVerificationCode after the click; it stays empty when the input is
     * rejected.
     */
    private String generar(String codigoDeAcceso, int posicionTiempo) {
        ((EditText) vista.findViewById(R.id.etAccessCode)).setText(codigoDeAcceso);
        ((Spinner) vista.findViewById(R.id.spTiempoSesion)).setSelection(posicionTiempo);
        vista.findViewById(R.id.btGenerateVerificationCode).performClick();
        esperar();
        return ((TextView) vista.findViewById(R.id.tvVerificationCode)).getText().toString();
    }

    @Test
    public void cadaDuracionDaSuCodigoDeNueveCaracteres() {
        // Opciones del selector en orden y sus horas: 1 hora, 5 horas, 1 día, 1 semana, 1 mes.
        int[] horas = {1, 5, 24, 24 * 7, 24 * 30};
        String verificacion = CommonUtils.CheckCode("482915");
        for (int i = 0; i < horas.length; i++) {
            // Horas + 100 en tres dígitos hex: los dos bajos van en las posiciones 4 y 5, el alto en
            // la 9; las seis letras de verificación llenan las demás.
            String hex = String.format("%03X", horas[i] + 100);
            // Worked example for option 0: 1 + 100 = 101 = 0x065, so "65" follows the first three
            // verification letters and "0" ends the code. For option 4, 720 + 100 = 820 = 0x334,
            // which gives "34" and a final "3".
            String esperado = verificacion.substring(0, 3) + hex.substring(1) + verificacion.substring(3)
                    + hex.charAt(0);
            assertEquals("opción " + i, esperado, generar("482915", i));
        }
    }

    @Test
    public void codigoDeAccesoQueNoTieneSeisDaSuMensaje() {
        // Five digits are rejected: no code is written, and the toast explains why.
        assertEquals("", generar("48291", 0));
        assertEquals("Debe introducir un código de acceso válido", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salirDelModoAdministradorVuelveALoginConElCodigo() {
        Toolbar barra = vista.findViewById(R.id.action_bar);
        // The item is looked up in the toolbar's own menu and passed to onOptionsItemSelected. The
        // same access code must reach LoginView in the access_code extra, and the generator must
        // finish.
        vista.onOptionsItemSelected(barra.getMenu().findItem(R.id.exit_admin_mode));

        Intent login = shadowOf(vista).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), login.getComponent().getClassName());
        assertEquals("482915", login.getStringExtra("access_code"));
        assertTrue(vista.isFinishing());
    }
}
