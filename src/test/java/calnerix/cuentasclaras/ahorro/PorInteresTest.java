/*
 * Tests the simple-interest screen, reached through HomeMenu and Ahorros. calcular writes the
 * amount and rate, picks a term from the spinner and clicks pFijo_boton3. The tests check the
 * interest for each term, each field's error rules with the dialog that follows, and that
 * pFijo_boton1 clears fields, errors and the result.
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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PorInteresTest {

    /** PorInteres abierta como el usuario: HomeMenu → Ahorros → su tarjeta. */
    private static PorInteres abrir() {
        Ahorros ahorros = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_ahorros);
        return Pantallas.tocar(ahorros, R.id.ahorro_cardView_porInteres);
    }

    /**
     * plazo is the index into porInteres_spinner_plazo_meses; index 1 is "3 meses".
     */
    private static void calcular(PorInteres pantalla, String monto, String interes, int plazo) {
        Pantallas.escribir(pantalla, R.id.porInteres_monto, monto);
        Pantallas.escribir(pantalla, R.id.porInteres_interes, interes);
        ((Spinner) pantalla.findViewById(R.id.porInteres_spinner_plazo_meses)).setSelection(plazo);
        pantalla.findViewById(R.id.pFijo_boton3).performClick();
    }

    @Test
    public void diezMilAlDocePorCientoEnTresMesesGananTrescientos() {
        PorInteres pantalla = abrir();
        // 10000 × 12% × 3/12 = 300, so the final amount is 10,300. No decimals are shown.
        calcular(pantalla, "10000", "12", 1); // "3 meses"
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.resultado_pFijo).getVisibility());
        assertEquals("$ 10,000", texto(pantalla, R.id.resultado_montoInicial_pFijo));
        assertEquals("12%", texto(pantalla, R.id.resultado_interes_pFijo));
        assertEquals("3 meses", texto(pantalla, R.id.resultado_plazo_pFijo));
        assertEquals("$ 300", texto(pantalla, R.id.resultado_interesesGanados_pFijo));
        assertEquals("$ 10,300", texto(pantalla, R.id.resultado_montoFinal_pFijo));
    }

    @Test
    public void cadaPlazoSumaElInteresSimpleDeSusMesesOAnios() {
        PorInteres pantalla = abrir();
        // 10000 × 12% / 12 is 100 a month, so these values match terms of 1, 3, 6, 12, 24, 36, 48
        // and 60 months.
        String[] ganados = {"$ 100", "$ 300", "$ 600", "$ 1,200", "$ 2,400", "$ 3,600", "$ 4,800", "$ 6,000"};
        for (int plazo = 0; plazo < ganados.length; plazo++) {
            calcular(pantalla, "10000", "12", plazo);
            assertEquals(ganados[plazo], texto(pantalla, R.id.resultado_interesesGanados_pFijo));
        }
        // The loop's last term: 10000 + 6000.
        assertEquals("$ 16,000", texto(pantalla, R.id.resultado_montoFinal_pFijo));
    }

    @Test
    public void montoOTasaFueraDeReglaMuestraSuErrorVerificarDatosYLuegoLasInstrucciones() {
        PorInteres pantalla = abrir();
        // Con | se revisan los dos campos en el mismo toque.
        String[][] casos = {
                {"", "", "Escribe un monto", "Escribe la tasa de interés"},
                {".", " ", "Escribe un monto", "Escribe la tasa de interés"},
                {"1000001", "12345678", "Máximo 1.000.000", "Máximo 7 dígitos"},
                {"0", "101", "Debe ser mayor que cero", "No puede pasar del 100%"},
                {"1000000", "0", null, "Debe ser mayor que cero"}};
        for (String[] caso : casos) {
            calcular(pantalla, caso[0], caso[1], 0);
            assertEquals(caso[2], Pantallas.error(pantalla, R.id.porInteres_monto));
            assertEquals(caso[3], Pantallas.error(pantalla, R.id.porInteres_interes));
            // Closes each case's dialog so the next dialogo call finds the new one.
            Pantallas.cerrarVerificarDatos(pantalla);
        }
        // Tras el fallo, Instrucciones muestra sus instrucciones y no "Verifica tus datos".
        Pantallas.muestraInstrucciones(pantalla, R.id.pFijo_boton2, "Interés simple a plazo fijo");
    }

    @Test
    public void reiniciarBorraDatosYErroresYOcultaElResultado() {
        PorInteres pantalla = abrir();
        calcular(pantalla, "10000", "12", 1);
        // An empty rate after a success leaves a result, an error and a dialog all in place for
        // the reset.
        calcular(pantalla, "10000", "", 1);
        Pantallas.dialogo(pantalla).dismiss();
        // pFijo_boton1 is the reset button.
        pantalla.findViewById(R.id.pFijo_boton1).performClick();
        Pantallas.esperar(600);
        for (int id : new int[]{R.id.porInteres_monto, R.id.porInteres_interes}) {
            assertEquals("", ((TextInputLayout) pantalla.findViewById(id)).getEditText().getText().toString());
            assertNull(Pantallas.error(pantalla, id));
        }
        assertEquals(View.GONE, pantalla.findViewById(R.id.resultado_pFijo).getVisibility());
    }
}
