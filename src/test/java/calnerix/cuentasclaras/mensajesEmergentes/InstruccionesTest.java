/*
 * Robolectric tests show the Instrucciones dialog fragment over a HomeMenu screen with several
 * tipo values and constructors. They check that its views hold the given texts and image, and that
 * its buttons close it, call the delete callback, or start the next screen. The second test
 * recreates the activity while the dialog is up and checks that the restored dialog keeps its text
 * and that its button still closes it.
 */
package calnerix.cuentasclaras.mensajesEmergentes;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.splash.HomeMenu;
import calnerix.cuentasclaras.splash.MiBolsillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstruccionesTest {

    /**
     * Shows the fragment under the tag "dialog" through the activity's support fragment manager,
     * then returns whatever dialog Pantallas.dialogo finds showing on that activity.
     */
    private Dialog mostrar(HomeMenu menu, Instrucciones instrucciones) {
        instrucciones.show(menu.getSupportFragmentManager(), "dialog");
        return Pantallas.dialogo(menu);
    }

    @Test
    public void cadaTipoMuestraSusVistasYSusBotonesHacenLoSuyo() {
        HomeMenu menu = Pantallas.homeMenu();

        // tipo 0: only the given layout
        Dialog dialogo = mostrar(menu, new Instrucciones(R.layout.dialog_instrucciones_compras, 0));
        assertTrue(dialogo.isShowing());
        dialogo.dismiss();

        // tipo 2: title and text
        dialogo = mostrar(menu, new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, "Título", "Texto"));
        assertEquals("Título", ((TextView) dialogo.findViewById(R.id.mensaje_titulo)).getText().toString());
        assertEquals("Texto", ((TextView) dialogo.findViewById(R.id.mensaje_texto)).getText().toString());
        dialogo.dismiss();

        // tipo 4: "no" only closes, "si" closes and asks the delegate to delete
        final int[] eliminados = {0};
        dialogo = mostrar(menu, new Instrucciones(() -> eliminados[0]++, R.layout.dialog_eliminar, 4, "¿Eliminar?", "Seguro"));
        assertEquals("¿Eliminar?", ((TextView) dialogo.findViewById(R.id.eliminar_titulo)).getText().toString());
        dialogo.findViewById(R.id.eliminar_boton_no).performClick();
        // After "no" no dialog is showing, and the counter stays at 0.
        assertNull(Pantallas.dialogo(menu));
        assertEquals(0, eliminados[0]);
        // A new instance is shown because "no" already dismissed the first one.
        dialogo = mostrar(menu, new Instrucciones(() -> eliminados[0]++, R.layout.dialog_eliminar, 4, "¿Eliminar?", "Seguro"));
        dialogo.findViewById(R.id.eliminar_boton_si).performClick();
        assertNull(Pantallas.dialogo(menu));
        assertEquals(1, eliminados[0]);

        // tipo 3: image, title, text; its button starts the next screen and ends this one
        Intent siguiente = new Intent(menu, MiBolsillo.class);
        // For tipo 3 the constructor takes the next Intent and a drawable id; the image and text
        // are checked before the button is pressed.
        dialogo = mostrar(menu, new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout, 3, siguiente,
                R.drawable.guardado, "Guardado", "Listo"));
        assertNotNull(((ImageView) dialogo.findViewById(R.id.mensaje2_imagen)).getDrawable());
        assertEquals("Listo", ((TextView) dialogo.findViewById(R.id.mensaje2_texto)).getText().toString());
        dialogo.findViewById(R.id.mensaje2_boton).performClick();
        // shadowOf(menu) records started intents instead of launching them, so
        // getNextStartedActivity returns the one the button sent.
        assertEquals(MiBolsillo.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void alRecrearLaPantallaElDialogoVuelveConSusTextosYSusBotones() {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show dialogs; the controller is kept so the activity can be recreated.
        ActivityController<HomeMenu> menu = Robolectric.buildActivity(HomeMenu.class).setup();
        mostrar(menu.get(), new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, "Título", "Texto"));
        // recreate() destroys and rebuilds the activity; the dialog found afterwards belongs to
        // the new instance and must still show "Texto".
        Dialog dialogo = Pantallas.dialogo(menu.recreate().get());
        assertEquals("Texto", ((TextView) dialogo.findViewById(R.id.mensaje_texto)).getText().toString());
        dialogo.dismiss();
        // tipo 5 receives the activity itself; after another recreation its "later" button must
        // still close the dialog.
        mostrar(menu.get(), new Instrucciones(menu.get(), R.layout.dialog_calificanos, 5));
        Pantallas.dialogo(menu.recreate().get()).findViewById(R.id.calificanos_boton_masTarde).performClick();
        assertNull(Pantallas.dialogo(menu.get()));
    }
}
