/*
 * Tests the Compras tax calculator, which has an amount, an exempt amount and a tax percentage,
 * plus calculate, clear and instructions buttons. teclear types one character at a time, so the
 * thousands grouping applied while typing is exercised. calcular instead writes whole strings and
 * presses calculate, for the validation and clearing cases. Results are read back as formatted
 * texts and per-field errors, with CAMPOS giving the field order that the error columns follow.
 */
package calnerix.cuentasclaras.compras;

import android.view.View;
import android.widget.EditText;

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
public class ComprasTest {

    /**
     * The order is amount, exempt amount and percentage; error columns 3 to 5 of each validation
     * case and the clearing loop both index this array.
     */
    private static final int[] CAMPOS = {R.id.impuestos_monto1, R.id.impuestos_monto2, R.id.impuestos_porcentaje};

    /** Compras abierta como el usuario: la tarjeta Compras de HomeMenu. */
    private static Compras abrir() {
        return Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_compras);
    }

    private static EditText campo(Compras pantalla, int id) {
        // Each field is a TextInputLayout; typing and reading go through the EditText it wraps.
        return ((TextInputLayout) pantalla.findViewById(id)).getEditText();
    }

    /** Teclea cada carácter donde está el cursor, como el teclado. */
    private static void teclear(Compras pantalla, int id, String teclas) {
        EditText campo = campo(pantalla, id);
        for (char tecla : teclas.toCharArray()) {
            // Inserting at the selection end rather than appending means that, when the grouping
            // rewrites the text, the next key still lands where the cursor is left.
            campo.getText().insert(campo.getSelectionEnd(), String.valueOf(tecla));
        }
    }

    private static void calcular(Compras pantalla, String monto1, String monto2, String porcentaje) {
        Pantallas.escribir(pantalla, R.id.impuestos_monto1, monto1);
        Pantallas.escribir(pantalla, R.id.impuestos_monto2, monto2);
        Pantallas.escribir(pantalla, R.id.impuestos_porcentaje, porcentaje);
        pantalla.findViewById(R.id.impuestos_boton_calcular).performClick();
    }

    @Test
    public void doceMilQuinientosConDieciseisPorCientoYDoscientosCincuentaExentos() {
        Compras pantalla = abrir();
        teclear(pantalla, R.id.impuestos_monto1, "12500");
        teclear(pantalla, R.id.impuestos_monto2, "250");
        teclear(pantalla, R.id.impuestos_porcentaje, "16");
        // The grouping is applied while typing, before the calculation runs.
        assertEquals("12,500", campo(pantalla, R.id.impuestos_monto1).getText().toString());
        pantalla.findViewById(R.id.impuestos_boton_calcular).performClick();
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.impuestos_layout_resultado).getVisibility());
        assertEquals("$ 12,500.00", texto(pantalla, R.id.impuestos_montoSinImpuesto));
        assertEquals("$ 250.00", texto(pantalla, R.id.impuestos_montoExcentoImpuesto));
        // 16% of 12,500 is 2,000; the 250 exempt amount is not taxed, so the total is 12,500 + 250
        // + 2,000 = 14,750.
        assertEquals("$ 2,000.00", texto(pantalla, R.id.impuestos_montoImpuestos));
        assertEquals("$ 14,750.00", texto(pantalla, R.id.impuestos_montoTotal));
    }

    @Test
    public void elMontoSeAgrupaEnMilesMientrasSeTeclea() {
        Compras pantalla = abrir();
        EditText monto1 = campo(pantalla, R.id.impuestos_monto1);
        teclear(pantalla, R.id.impuestos_monto1, "1234567");
        assertEquals("1,234,567", monto1.getText().toString());
        // After each regrouping the cursor stays at the end, which keeps the next typed digit at
        // the end too.
        assertEquals(monto1.length(), monto1.getSelectionEnd());

        // "1,234" seguido de un 5 se vuelve a agrupar como 12,345.
        monto1.setText(null);
        teclear(pantalla, R.id.impuestos_monto1, "12345");
        assertEquals("12,345", monto1.getText().toString());

        // "." y ".0" se dejan para seguir con los decimales, y solo quedan dos.
        monto1.setText(null);
        teclear(pantalla, R.id.impuestos_monto1, "1234.057");
        // The third decimal digit, 7, is dropped, so only two decimals remain.
        assertEquals("1,234.05", monto1.getText().toString());

        // Con un idioma que agrupa con punto, se sigue agrupando con coma.
        monto1.setText(null);
        // conComaDecimal returns whatever the block returns, here the field text after typing.
        assertEquals("12,345", Pantallas.conComaDecimal(() -> {
            teclear(pantalla, R.id.impuestos_monto1, "12345");
            return monto1.getText().toString();
        }));

        // El monto exento no se agrupa.
        teclear(pantalla, R.id.impuestos_monto2, "1234");
        // Typed after the grouped case, this shows the exempt field keeps the raw digits.
        assertEquals("1234", campo(pantalla, R.id.impuestos_monto2).getText().toString());
    }

    @Test
    public void cadaCampoFueraDeReglaMuestraSuErrorVerificarDatosYLuegoLasInstrucciones() {
        Compras pantalla = abrir();
        // Monto, monto exento e impuesto, y luego el error de cada uno.
        String[][] casos = {
                {"", "", "", "Escribe un monto", null, "Escribe el porcentaje del impuesto"},
                {"0", "1000001", "1.5", "Debe ser mayor que cero", "Máximo 1.000.000", "Solo números enteros, sin punto"},
                {"1000001", "", "0", "Máximo 1.000.000", null, "Debe ser mayor que cero"}, // monto1 muestra "1,000,001"
                {"100", "1000000", "101", null, null, "El impuesto no puede pasar del 100%"},
                {".", ".", "1", "Escribe un monto", "Escribe un monto", null}};
        for (String[] caso : casos) {
            calcular(pantalla, caso[0], caso[1], caso[2]);
            for (int i = 0; i < CAMPOS.length; i++) {
                // Errors for field i sit in column 3 + i; null means the field must show no error.
                assertEquals(caso[3 + i], Pantallas.error(pantalla, CAMPOS[i]));
            }
            // Every case opens the "Verifica tus datos" dialog, which is closed before the next
            // case.
            Pantallas.cerrarVerificarDatos(pantalla);
        }
        // Tras el fallo, Instrucciones muestra sus instrucciones y no "Verifica tus datos".
        Pantallas.muestraInstrucciones(pantalla, R.id.impuestos_boton_instrucciones, "Compras con impuesto");
    }

    @Test
    public void limpiarBorraDatosYErroresYOcultaElResultado() {
        Compras pantalla = abrir();
        calcular(pantalla, "12500", "250", "16");
        // The second, invalid calculation leaves errors on the fields, and its dialog is dismissed
        // so that clearing has both typed texts and errors to remove, plus the result shown by the
        // first calculation.
        calcular(pantalla, "", "1000001", "");
        Pantallas.dialogo(pantalla).dismiss();
        pantalla.findViewById(R.id.impuestos_boton_limpiar).performClick();
        Pantallas.esperar(600);
        for (int id : CAMPOS) {
            assertEquals("", campo(pantalla, id).getText().toString());
            assertNull(Pantallas.error(pantalla, id));
        }
        assertEquals(View.GONE, pantalla.findViewById(R.id.impuestos_layout_resultado).getVisibility());
    }
}
