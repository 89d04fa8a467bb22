/*
 * Builds each listed screen directly through its full Robolectric lifecycle and checks that it has
 * the adView_alone banner view. After each screen is built, the test waits past the ads' 500 ms
 * load delay. It then drives pause, resume, pause, stop and destroy, so the ad handling runs
 * through every lifecycle callback of every listed screen.
 */
package calnerix.cuentasclaras.anuncios;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.ahorro.Ahorros;
import calnerix.cuentasclaras.ahorro.PorInteres;
import calnerix.cuentasclaras.ahorro.PorInteresCompuesto;
import calnerix.cuentasclaras.ahorro.PorQuincena;
import calnerix.cuentasclaras.compras.Compras;
import calnerix.cuentasclaras.deudas.Gastos_hecho;
import calnerix.cuentasclaras.ingresos.Ingresos_hecho;
import calnerix.cuentasclaras.objetivos.Objetivos_hecho;
import calnerix.cuentasclaras.simbolos.Simbolos;
import calnerix.cuentasclaras.splash.MiBolsillo;
import calnerix.cuentasclaras.splash.Resumen;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AnuncioTest {

    @Test
    public void cadaPantallaCargaSuBannerTras500msYLoSigueEnSuCicloDeVida() {
        // HomeMenu is built once before the loop; the screens below are then built straight from
        // their classes rather than reached by taps.
        Pantallas.homeMenu();
        Class<?>[] pantallas = {MiBolsillo.class, Resumen.class, Objetivos_hecho.class, Ingresos_hecho.class,
                Gastos_hecho.class, Ahorros.class, PorQuincena.class, PorInteres.class,
                PorInteresCompuesto.class, Compras.class, Simbolos.class};
        for (Class<?> pantalla : pantallas) {
            // asSubclass fails at once if a listed class is not an Activity, and setup() takes the
            // screen through create, start and resume before the banner lookup.
            ActivityController<? extends Activity> controlador =
                    Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup();
            assertNotNull(controlador.get().findViewById(R.id.adView_alone));
            // the banner and, for tipo 1, the interstitial load 500 ms later; the interstitial
            // shows from its listener once loaded
            Pantallas.esperar(600);
            // Resuming a second time before teardown makes the ad code handle a pause that follows
            // a resume twice.
            controlador.pause().resume().pause().stop().destroy();
        }
    }
}
