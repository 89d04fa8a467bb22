/*
 * Robolectric test that the splash screen starts HomeMenu once its timer fires and then finishes.
 */
package calnerix.cuentasclaras.splash;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void abreHomeMenuYTerminaTrasSuTemporizador() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent siguiente = null;
        // Polls up to 60 times, each round sleeping 100 ms of real time and letting
        // Pantallas.esperar run 100 ms, about six seconds in all; it stops at the first started
        // intent.
        for (int i = 0; i < 60 && siguiente == null; i++) {
            Thread.sleep(100);
            Pantallas.esperar(100);
            siguiente = shadowOf(splash).getNextStartedActivity();
        }
        // If no activity started, siguiente is still null here and the test fails.
        assertEquals(HomeMenu.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
