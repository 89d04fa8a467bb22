/*
 * Robolectric tests that drive the PorQuincena screen the way a user would. Each test opens it
 * through HomeMenu and Ahorros, then uses calcular to fill the amount, pick a term by spinner
 * position and press the calculate button. It then checks the fortnightly and monthly results, the
 * amount field's error, or the state the clear button leaves. The spinner positions are tied to
 * month counts only through the expected amounts below.
 */
package calnerix.cuentasclaras.ahorro;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.Pantallas.texto;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PorQuincenaTest {

    /** PorQuincena abierta como el usuario: HomeMenu → Ahorros → su tarjeta. */
    private static PorQuincena abrir() {
        // The first tap opens Ahorros from the home menu and the second opens PorQuincena from its
        // card, so the screen is reached by the same taps a user makes.
        Ahorros ahorros = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_ahorros);
        return Pantallas.tocar(ahorros, R.id.ahorro_cardView_porQuincena);
    }

    /**
     * plazo is a spinner position, not a month count; the click comes last so the calculation
     * reads both the amount and the term just set.
     */
    private static void calcular(PorQuincena pantalla, String monto, int plazo) {
        Pantallas.escribir(pantalla, R.id.porQuincena_monto, monto);
        ((Spinner) pantalla.findViewById(R.id.porQuincena_spinner_meses)).setSelection(plazo);
        pantalla.findViewById(R.id.boton3_quincenal).performClick();
    }

    @Test
    public void milDoscientosEnSeisMesesSonDoscientosAlMesYCienPorQuincena() {
        PorQuincena pantalla = abrir();
        // 1200 over 6 months is 200 a month, and half of that, 100, per fortnight.
        calcular(pantalla, "1200", 2); // "6 meses"
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.porQuincena_resultado_quincenalYmensual).getVisibility());
        assertEquals("$ 100", texto(pantalla, R.id.porQuincena_quincenal));
        assertEquals("$ 200", texto(pantalla, R.id.porQuincena_mensual));
    }

    @Test
    public void cadaPlazoDivideEntreSusMesesYSusQuincenas() {
        PorQuincena pantalla = abrir();
        // Each row holds a spinner position and the expected fortnightly and monthly texts for
        // 3600: position 0 gives 3,600 a month (one month), 1 gives 1,200 (three months), 3 gives
        // 400 (nine months) and 4 gives 300 (twelve months); the fortnightly figure is half the
        // monthly one in every row.
        String[][] casos = {{"0", "$ 1,800", "$ 3,600"}, {"1", "$ 600", "$ 1,200"}, {"3", "$ 200", "$ 400"}, {"4", "$ 150", "$ 300"}};
        for (String[] caso : casos) {
            // The same screen is reused, so each case recalculates over the previous case's
            // result.
            calcular(pantalla, "3600", Integer.parseInt(caso[0]));
            assertEquals(caso[1], texto(pantalla, R.id.porQuincena_quincenal));
            assertEquals(caso[2], texto(pantalla, R.id.porQuincena_mensual));
        }
    }

    @Test
    public void montoFueraDeReglaMuestraSuErrorVerificarDatosYLuegoLasInstrucciones() {
        PorQuincena pantalla = abrir();
        // An empty amount and a lone "." both count as missing, 1000001 is one over the maximum,
        // and 0 is rejected as not above zero.
        String[][] casos = {{"", "Escribe un monto"}, {".", "Escribe un monto"}, {"1000001", "Máximo 1.000.000"}, {"0", "Debe ser mayor que cero"}};
        for (String[] caso : casos) {
            calcular(pantalla, caso[0], 2);
            assertEquals(caso[1], Pantallas.error(pantalla, R.id.porQuincena_monto));
            // Each failed calculation also opens the "Verifica tus datos" dialog, which is closed
            // before the next case runs.
            Pantallas.cerrarVerificarDatos(pantalla);
            assertEquals(View.GONE, pantalla.findViewById(R.id.porQuincena_resultado_quincenalYmensual).getVisibility());
        }
        // Tras el fallo, Instrucciones muestra sus instrucciones y no "Verifica tus datos".
        Pantallas.muestraInstrucciones(pantalla, R.id.boton2_quincenal, "Ahorro por quincena");
    }

    @Test
    public void limpiarBorraElMontoVuelveAlPrimerPlazoYOcultaElResultado() {
        PorQuincena pantalla = abrir();
        calcular(pantalla, "1200", 2);
        // boton1_quincenal is the clear button; it runs after a successful calculation, so there
        // is a shown result for it to hide.
        pantalla.findViewById(R.id.boton1_quincenal).performClick();
        // The checks wait 600 ms so they see the state the clear button leaves after anything it
        // schedules has run.
        Pantallas.esperar(600);
        assertEquals("", ((TextInputLayout) pantalla.findViewById(R.id.porQuincena_monto)).getEditText().getText().toString());
        assertEquals(0, ((Spinner) pantalla.findViewById(R.id.porQuincena_spinner_meses)).getSelectedItemPosition());
        assertEquals(View.GONE, pantalla.findViewById(R.id.porQuincena_resultado_quincenalYmensual).getVisibility());
    }
}
