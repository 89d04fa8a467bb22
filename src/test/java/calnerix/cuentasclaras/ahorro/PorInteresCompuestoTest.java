/*
 * Tests the compound-interest screen, reached through HomeMenu and Ahorros. calcular fills the
 * initial amount, monthly and yearly contributions and rate, picks the term and presses Calcular.
 * The tests check the year-by-year table and totals, each field's error rules, and that Limpiar
 * clears fields, errors and results. Every failing case must close its "Verifica tus datos" dialog
 * before the next one runs.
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
public class PorInteresCompuestoTest {

    /**
     * Same order as calcular's valores and as the error columns in casos.
     */
    private static final int[] CAMPOS = {R.id.porInteresCompuesto_monto, R.id.porInteresCompuesto_cMensual,
            R.id.porInteresCompuesto_cAnual, R.id.porInteresCompuesto_interes};

    /** PorInteresCompuesto abierta como el usuario: HomeMenu → Ahorros → su tarjeta. */
    private static PorInteresCompuesto abrir() {
        Ahorros ahorros = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_ahorros);
        return Pantallas.tocar(ahorros, R.id.ahorro_cardView_porInteresC);
    }

    /** Escribe monto, aporte mensual, aporte anual y tasa, elige el plazo y pulsa Calcular. */
    private static void calcular(PorInteresCompuesto pantalla, String[] valores, int plazo) {
        for (int i = 0; i < CAMPOS.length; i++) {
            Pantallas.escribir(pantalla, CAMPOS[i], valores[i]);
        }
        ((Spinner) pantalla.findViewById(R.id.porInteresCompuesto_spinner_plazo)).setSelection(plazo);
        pantalla.findViewById(R.id.porInteresCompuesto_calcular).performClick();
    }

    @Test
    public void milAlCincoPorCientoUnAnioGananCincuentaYUnoDieciseis() {
        PorInteresCompuesto pantalla = abrir();
        // Cada mes gana tasa/12 del saldo en centavos: 4.17 el primero... 51.16 en el año.
        calcular(pantalla, new String[]{"1000", "0", "0", "5"}, 0); // "1 año"
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.porInteresCompuesto_resultado).getVisibility());
        // 51.16 is above the 50 of simple interest because each month's interest earns interest in
        // the months after it.
        assertEquals("$ 51.16", texto(pantalla, R.id.interesC_interes1));
        assertEquals("$ 1,051.16", texto(pantalla, R.id.interesC_balance1));
        assertEquals("$ 1,000.00", texto(pantalla, R.id.porInteresCompuesto_resultado_montoInicial));
        assertEquals("5%", texto(pantalla, R.id.porInteresCompuesto_resultado_interes));
        assertEquals("1 año", texto(pantalla, R.id.porInteresCompuesto_resultado_plazo));
        // With no contributions, the total contributed equals the initial 1000.
        assertEquals("$ 1,000.00", texto(pantalla, R.id.porInteresCompuesto_resultado_MTA));
        assertEquals("$ 1,051.16", texto(pantalla, R.id.porInteresCompuesto_resultado_montoFinal));
    }

    @Test
    public void losAportesSeSumanYLaTablaMuestraUnaFilaPorAnio() {
        PorInteresCompuesto pantalla = abrir();
        calcular(pantalla, new String[]{"1000", "100", "50", "5"}, 1); // "2 años"
        // 1000 + 100 × 24 + 50 × 2 = 3500.
        assertEquals("$ 3,500.00", texto(pantalla, R.id.porInteresCompuesto_resultado_MTA));
        // Year 1 ends at 1000 + 1200 + 50 + 79.04 = 2329.04. Year 2 is 2329.04 + 1250 + 147.03 =
        // 3726.07, and 79.04 + 147.03 = 226.07 earned.
        assertEquals("$ 2,329.04", texto(pantalla, R.id.interesC_monto2)); // el balance del año 1
        assertEquals("$ 147.03", texto(pantalla, R.id.interesC_interes2));
        assertEquals("$ 3,726.07", texto(pantalla, R.id.interesC_balance2));
        assertEquals("$ 226.07", texto(pantalla, R.id.porInteresCompuesto_resultado_interesesGanados));
        assertEquals("$ 3,726.07", texto(pantalla, R.id.porInteresCompuesto_resultado_montoFinal));
        // The table shows one row per year of the term: row 2 is visible and row 3 hidden.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.anon2).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.anon3).getVisibility());

        // Un plazo más corto después esconde las filas que sobran.
        calcular(pantalla, new String[]{"1000", "100", "50", "5"}, 0);
        assertEquals(View.GONE, pantalla.findViewById(R.id.anon2).getVisibility());
    }

    @Test
    public void cadaCampoFueraDeReglaMuestraSuErrorVerificarDatosYLuegoLasInstrucciones() {
        PorInteresCompuesto pantalla = abrir();
        // Valores de monto, aporte mensual, aporte anual y tasa, y luego el error de cada uno.
        String[][] casos = {
                {"", "", "", "", "Escribe un monto", "Escribe un monto", "Escribe un monto", "Escribe la tasa de interés"},
                {".", "-", " ", ".", "Escribe un monto", "Escribe un monto", "Escribe un monto", "Escribe la tasa de interés"},
                {"12345678", "1234567890", "1000001", "12345678",
                        "Máximo 7 dígitos", "El monto es demasiado grande", "Máximo 1.000.000", "Máximo 7 dígitos"},
                {"1000001", "0", "1234567890", "101", "Máximo 1.000.000", null, "El monto es demasiado grande", "No puede pasar del 100%"},
                {"0", "1000001", "0", "0", "Debe ser mayor que cero", "Máximo 1.000.000", null, "Debe ser mayor que cero"}};
        for (String[] caso : casos) {
            calcular(pantalla, caso, 0);
            for (int i = 0; i < CAMPOS.length; i++) {
                assertEquals(caso[4 + i], Pantallas.error(pantalla, CAMPOS[i]));
            }
            // Closes the dialog each case opened, so the next dialogo call finds the new one.
            Pantallas.cerrarVerificarDatos(pantalla);
        }
        // Tras el fallo, Instrucciones muestra sus instrucciones y no "Verifica tus datos".
        Pantallas.muestraInstrucciones(pantalla, R.id.porInteresCompuesto_instrucciones, "Interés compuesto");
    }

    @Test
    public void limpiarBorraDatosYErroresYOcultaLosResultados() {
        PorInteresCompuesto pantalla = abrir();
        calcular(pantalla, new String[]{"1000", "100", "50", "5"}, 1);
        // Failing after a success leaves results, errors and a dialog in place at the same time,
        // so Limpiar is tested against all of them.
        calcular(pantalla, new String[]{"", "", "", ""}, 1);
        Pantallas.dialogo(pantalla).dismiss();
        pantalla.findViewById(R.id.porInteresCompuesto_limpiar).performClick();
        // Lets the looper run on before the checks, so anything Limpiar delayed has happened.
        Pantallas.esperar(600);
        for (int id : CAMPOS) {
            assertEquals("", ((TextInputLayout) pantalla.findViewById(id)).getEditText().getText().toString());
            assertNull(Pantallas.error(pantalla, id));
        }
        assertEquals(View.GONE, pantalla.findViewById(R.id.porInteresCompuesto_resultado).getVisibility());
        // Both result panels are hidden.
        assertEquals(View.GONE, pantalla.findViewById(R.id.porInteresCompuesto_resultado2).getVisibility());
    }
}
