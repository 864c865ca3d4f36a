package com.daltanix.speedcontroller.ui.list_devices;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.simulador.ControladorSimulado;
import com.daltanix.speedcontroller.ui.main.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDevicesViewConexionTest {

    @Test
    public void encuentraElControladorYAlTocarloConectaYAbreMain() {
        EnlaceDePrueba.servicio();
        ControladorSimulado controlador = new ControladorSimulado("00:11:22:33:44:55", "Controlador");
        ListDevicesView vista = Robolectric.buildActivity(ListDevicesView.class).setup().get();
        esperar();

        vista.findViewById(R.id.fab).performClick();
        esperar();
        controlador.anunciar(vista);
        esperar();
        ListView lista = vista.findViewById(R.id.listDevicesView);
        assertEquals(1, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Controlador", ((TextView) fila.findViewById(R.id.device_name)).getText().toString());

        lista.performItemClick(fila, 0, 0);
        esperar();

        Intent main = shadowOf(vista).getNextStartedActivity();
        assertEquals(MainView.class.getName(), main.getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", main.getStringExtra("EXTRAS_DEVICE_ADDRESS"));
    }
}
