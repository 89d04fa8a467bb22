/*
 * Robolectric test that the info screen, reached from its home menu card, opens the privacy policy
 * link and closes from its toolbar arrow.
 */
package calnerix.cuentasclaras.splash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void abrePoliticasYLaFlechaVuelveAlMenu() {
        Info info = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_info);
        // The click must fire an ACTION_VIEW intent carrying the policy page address.
        info.findViewById(R.id.politicas).performClick();
        Intent enlace = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        assertEquals("https://app.example/politicas-de-privacidad/", enlace.getDataString());

        // La barra que da el tema AppTheme.ConBarra muestra la flecha por tener actividad padre
        Toolbar barra = info.findViewById(androidx.appcompat.R.id.action_bar);
        // A navigation icon means the arrow is shown; clicking it must leave the screen finishing.
        assertNotNull(barra.getNavigationIcon());
        flecha(barra).performClick();
        assertTrue(info.isFinishing());
    }

    /** El botón de navegación (flecha de atrás) de la barra. */
    private static View flecha(ViewGroup barra) {
        // Takes the first ImageButton child of the bar; if there is none, the test fails through
        // the AssertionError below instead of clicking null.
        for (int i = 0; i < barra.getChildCount(); i++) {
            if (barra.getChildAt(i) instanceof ImageButton) {
                return barra.getChildAt(i);
            }
        }
        throw new AssertionError("la barra no muestra la flecha");
    }
}
