/*
 * Checks the side menu shared by the five drawer screens. Each option starts its screen and
 * finishes the current one, the disconnect option returns to ListDevicesView, and each screen
 * checks only its own option.
 */
package com.daltanix.speedcontroller.ui.base;

import static com.daltanix.speedcontroller.EnlaceDePrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;

import com.daltanix.speedcontroller.EnlaceDePrueba;
import com.daltanix.speedcontroller.R;
import com.daltanix.speedcontroller.ui.bluetooth_setting.BluetoothSettingView;
import com.daltanix.speedcontroller.ui.firmware_update.FirmwareUpdateView;
import com.daltanix.speedcontroller.ui.list_devices.ListDevicesView;
import com.daltanix.speedcontroller.ui.main.MainView;
import com.daltanix.speedcontroller.ui.real_time.RealTimeView;
import com.daltanix.speedcontroller.ui.speed_setting.SpeedSettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDrawerActivityTest {

    /** Pantallas del menú lateral en el orden de sus opciones (posiciones 0 a 4). */
    private static final Class<?>[] PANTALLAS = {MainView.class, SpeedSettingView.class,
            BluetoothSettingView.class, FirmwareUpdateView.class, RealTimeView.class};
    /**
     * Must stay index-aligned with PANTALLAS, because both tests pair OPCIONES[i] with
     * PANTALLAS[i].
     */
    private static final int[] OPCIONES = {R.id.nav_main, R.id.nav_speed_setting,
            R.id.nav_bluetooth_setting, R.id.nav_firmware_update, R.id.nav_real_time};

    @Before
    public void enlazarServicio() {
        // Las pantallas del menú enlazan BluetoothLeService; sin enlace con un equipo no envían nada.
        EnlaceDePrueba.servicio();
    }

    /**
     * setup runs create, start and resume; esperar then drains the main looper so posted work
     * finishes before the menu is read.
     */
    private static BaseDrawerActivity abrir(Class<?> pantalla) {
        BaseDrawerActivity vista = (BaseDrawerActivity) Robolectric
                .buildActivity(pantalla.asSubclass(BaseDrawerActivity.class)).setup().get();
        esperar();
        return vista;
    }

    private static Menu menuLateral(BaseDrawerActivity vista) {
        return ((NavigationView) vista.findViewById(R.id.nav_view)).getMenu();
    }

    private static void comprobarQueAbre(int opcion, Class<?> esperada) {
        // Every option is tried from MainView, including MainView's own option, which still starts
        // a new MainView and finishes the old one.
        BaseDrawerActivity vista = abrir(MainView.class);
        menuLateral(vista).performIdentifierAction(opcion, 0);
        esperar();
        // Only the next started intent is checked; the target activity itself is never created.
        assertEquals(esperada.getName(), shadowOf(vista).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vista.isFinishing());
    }

    @Test
    public void cadaOpcionAbreSuPantallaYDesconectarVuelveALaLista() {
        for (int i = 0; i < OPCIONES.length; i++) {
            comprobarQueAbre(OPCIONES[i], PANTALLAS[i]);
        }
        comprobarQueAbre(R.id.nav_disconnect, ListDevicesView.class);
    }

    @Test
    public void cadaPantallaMarcaSuOpcion() {
        for (int i = 0; i < PANTALLAS.length; i++) {
            Menu menu = menuLateral(abrir(PANTALLAS[i]));
            // Iterates over every menu item, so an extra checked item, nav_disconnect included,
            // fails the test just as a missing check does.
            for (int j = 0; j < menu.size(); j++) {
                MenuItem opcion = menu.getItem(j);
                // The message names the screen and the item title, which shows which pairing
                // failed.
                assertEquals(PANTALLAS[i].getSimpleName() + ": " + opcion.getTitle(),
                        opcion.getItemId() == OPCIONES[i], opcion.isChecked());
            }
        }
    }
}
