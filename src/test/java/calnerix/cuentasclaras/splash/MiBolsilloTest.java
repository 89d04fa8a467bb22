/*
 * Robolectric test that each of the four MiBolsillo cards, along with its text and its image,
 * opens the matching screen.
 */
package calnerix.cuentasclaras.splash;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.deudas.Gastos_hecho;
import calnerix.cuentasclaras.ingresos.Ingresos_hecho;
import calnerix.cuentasclaras.objetivos.Objetivos_hecho;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiBolsilloTest {

    @Test
    public void tarjetaTextoEImagenAbrenCadaPantalla() {
        MiBolsillo bolsillo = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_miBolsillo);
        // Each row holds the target activity, then the ids of the card, the text and the image.
        Object[][] rutas = {
                {Resumen.class, R.id.miBolsillo_cardView_resumen, R.id.texto_resum, R.id.imagen_resumen},
                {Objetivos_hecho.class, R.id.miBolsillo_cardView_objetivos, R.id.texto_obj, R.id.imagen_objetivos},
                {Ingresos_hecho.class, R.id.miBolsillo_cardView_ingresos, R.id.texto_ing, R.id.imagen_ingresos},
                {Gastos_hecho.class, R.id.miBolsillo_cardView_gastos, R.id.texto_gast, R.id.imagen_gastos}};
        for (Object[] ruta : rutas) {
            // Starting at 2 checks the text and the image by their intents only; the card is
            // checked by tocar below.
            for (int i = 2; i < ruta.length; i++) {
                bolsillo.findViewById((Integer) ruta[i]).performClick();
                // getNextStartedActivity consumes each intent, so every click is matched to its
                // own.
                assertEquals(((Class<?>) ruta[0]).getName(),
                        shadowOf(bolsillo).getNextStartedActivity().getComponent().getClassName());
            }
            // La tarjeta abre la pantalla y esta se construye.
            Activity pantalla = Pantallas.tocar(bolsillo, (Integer) ruta[1]);
            assertEquals(ruta[0], pantalla.getClass());
        }
    }
}
