/*
 * Checks the Ahorros screen. Each of its four options, reached through several views, starts its
 * own activity. The cuentas views switch to the result screen once ahorro_cuentas has rows. The
 * screen also passes pause, resume and destroy on to its ad view, which the test replaces with a
 * subclass that records the last call.
 */
package calnerix.cuentasclaras.ahorro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AhorrosTest {

    @Test
    public void cadaOpcionAbreSuPantallaYElRepartoSegunHayaFilas() {
        Ahorros ahorros = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_ahorros);
        // Each row holds the expected activity class first, then every view id that should start
        // it; the inner loop starts at 1 to skip the class.
        Object[][] rutas = {
                {PorCuentas_nuevo.class, R.id.ahorro_cardView_porCuentas, R.id.ahorros_cuentas, R.id.texto_cuentas},
                {PorQuincena.class, R.id.ahorro_cardView_porQuincena, R.id.ahorros_quincenal, R.id.texto_quinc},
                {PorInteres.class, R.id.ahorro_cardView_porInteres, R.id.ahorros_interes, R.id.texto_int},
                {PorInteresCompuesto.class, R.id.ahorro_cardView_porInteresC, R.id.ahorros_interesC, R.id.texto_intC}};
        for (Object[] ruta : rutas) {
            for (int i = 1; i < ruta.length; i++) {
                // abre takes the next started intent off the queue, so each click is matched with
                // its own intent.
                assertEquals(((Class<?>) ruta[0]).getName(), abre(ahorros, (Integer) ruta[i]));
            }
        }
        // con el reparto ya guardado, las tres vistas llevan al resultado
        PorCuentas_hechoTest.guardar(1500, 50, 10, 15, 5, 10, 5, 5);
        for (int i = 1; i < rutas[0].length; i++) {
            assertEquals(PorCuentas_hecho.class.getName(), abre(ahorros, (Integer) rutas[0][i]));
        }
    }

    @Test
    public void elAnuncioSePausaSeReanudaYSeDestruyeConLaPantalla() {
        // HomeMenu is built first because it creates micc.db's tables.
        Pantallas.homeMenu();
        ActivityController<Ahorros> pantalla = Robolectric.buildActivity(Ahorros.class).setup();
        // antes de los 500 ms aún no hay anuncio: salir y volver no deben fallar
        pantalla.pause().resume();

        Ahorros ahorros = pantalla.get();
        // Puts a Banner at the same index and with the same id as the layout's ad view. This
        // happens before esperar(600), so any lookup by R.id.adView_alone after the 500 ms delay
        // finds the Banner.
        View original = ahorros.findViewById(R.id.adView_alone);
        ViewGroup padre = (ViewGroup) original.getParent();
        Banner banner = new Banner(ahorros);
        banner.setId(R.id.adView_alone);
        padre.addView(banner, padre.indexOfChild(original));
        padre.removeView(original);
        Pantallas.esperar(600);

        pantalla.pause();
        assertEquals("pausado", banner.estado);
        pantalla.resume();
        assertEquals("reanudado", banner.estado);
        // Destroy is reached through pause and stop, in the order Android uses.
        pantalla.pause().stop().destroy();
        assertEquals("destruido", banner.estado);
    }

    /**
     * Returns the class name of the activity the click started; if no activity was started,
     * getNextStartedActivity returns null and this throws.
     */
    private static String abre(Ahorros ahorros, int idVista) {
        ahorros.findViewById(idVista).performClick();
        return shadowOf(ahorros).getNextStartedActivity().getComponent().getClassName();
    }

    /** Banner que anota lo último que la pantalla le pidió. */
    static class Banner extends AdView {
        /**
         * Holds only the last call received; it is empty until the screen calls one of the three
         * methods.
         */
        String estado = "";

        Banner(Context context) {
            super(context, null);
        }

        @Override
        public void pause() {
            estado = "pausado";
        }

        @Override
        public void resume() {
            estado = "reanudado";
        }

        @Override
        public void destroy() {
            estado = "destruido";
        }
    }
}
