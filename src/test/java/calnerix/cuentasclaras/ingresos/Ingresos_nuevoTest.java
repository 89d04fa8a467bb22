/*
 * Robolectric tests for the new-income form. Each test opens the form from an empty income list
 * through its add button, fills the three text fields with the helpers imported from
 * Ingresos_hechoTest, and presses a form button. It then checks the rows in the "ingresos" table,
 * the dialog shown, or the screen that comes next.
 */
package calnerix.cuentasclaras.ingresos;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Ingresos_nuevoTest {

    /**
     * Ids in title, amount, description order; the value arrays given to llenar and rechaza match
     * these by position.
     */
    private static final int[] CAMPOS = {R.id.ingreso_nuevo_titulo, R.id.ingreso_nuevo_monto, R.id.ingreso_nuevo_descripcion};

    /** La lista de ingresos, vacía, y su botón de añadir. */
    private static Ingresos_nuevo formulario() {
        return Pantallas.tocar(lista("ingresos", R.id.texto_ing), R.id.ingresos_floatingButton_Agregar);
    }

    @Test
    public void añadeUnIngresoYLoMuestraEnLaLista() {
        Ingresos_nuevo form = formulario();
        // The amount carries a thousands comma; the stored row shows 1250.5, so the comma is
        // dropped before parsing.
        llenar(form, CAMPOS, "Sueldo", "1,250.50", "Pago del mes");
        ((Spinner) form.findViewById(R.id.ingreso_nuevo_Spinner)).setSelection(1);
        form.findViewById(R.id.ingreso_nuevo_boton_añadir).performClick();

        // A row reads title|spinner position|amount|description|id; the id part accepts any one-
        // or two-digit value rather than a fixed one.
        assertTrue(filas("ingresos").toString().matches("\\[Sueldo\\|1\\|1250\\.5\\|Pago del mes\\|\\d\\d?]"));
        Activity lista = aceptar(form, "Ingreso guardado|Tu ingreso se guardó.");
        // The list shows the saved title and the amount with the "$ " symbol, a thousands comma
        // and two decimals.
        assertEquals("Sueldo|$ 1,250.50", texto(lista, R.id.ingreso_titulo_1, R.id.ingreso_monto_quincena));
    }

    @Test
    public void datosInvalidosMarcanSusCamposYNoGuardan() {
        Ingresos_nuevo form = formulario();
        // Each array holds three field inputs, then each field's expected error, with null meaning
        // no error. A lone space still counts as an empty description. In the third set only the
        // amount, 1,000,001, is over the limit, and "." alone fails like an empty amount.
        rechaza(form, CAMPOS, R.id.ingreso_nuevo_boton_añadir, "Verifica tu ingreso", "ingresos",
                new String[]{"", "", " ", "Escribe un título", "Escribe un monto", "Escribe una descripción"},
                new String[]{"x".repeat(21), "0", "d".repeat(126), "Máximo 20 caracteres", "El monto no puede ser cero", "Máximo 125 caracteres"},
                new String[]{"Sueldo", "1,000,001", "Pago", null, "Máximo 1.000.000", null},
                new String[]{"Sueldo", ".", "Pago", null, "Escribe un monto", null});
    }

    @Test
    public void enLosLimitesYConUnSoloIdLibreGuardaConEseId() {
        Ingresos_nuevo form = formulario();
        // The asserts below find 99 rows after one save, with the new row at id 57, so 98 rows
        // must exist before the click with 57 as the one free id.
        ocuparMenos("ingresos", 57);
        // Exactly 20 title characters, 1,000,000 and 125 description characters still pass; each
        // is one step inside a value rejected above.
        llenar(form, CAMPOS, "x".repeat(20), "1,000,000", "d".repeat(125));
        form.findViewById(R.id.ingreso_nuevo_boton_añadir).performClick();
        assertEquals(99, Pantallas.filas("ingresos"));
        // Index 98 is the last of the 99 rows; the image column is 0 because the spinner was left
        // at its first entry.
        assertEquals("x".repeat(20) + "|0|1000000.0|" + "d".repeat(125) + "|57", filas("ingresos").get(98));
    }

    @Test
    public void instruccionesYCancelarOAtrasVuelvenALaLista() {
        Ingresos_nuevo form = formulario();
        form.findViewById(R.id.ingreso_nuevo_boton_instrucciones).performClick();
        assertTrue(muestra(Pantallas.dialogo(form).getWindow().getDecorView(), "Cómo añadir un ingreso"));
        Activity lista = Pantallas.tocar(form, R.id.ingreso_nuevo_boton_cancelar);
        assertTrue(form.isFinishing());

        Ingresos_nuevo otro = Pantallas.tocar(lista, R.id.ingresos_floatingButton_Agregar);
        // Back, like cancel, opens the income list and finishes the form.
        otro.onBackPressed();
        assertEquals(Ingresos_hecho.class, Pantallas.siguiente(otro).getClass());
        assertTrue(otro.isFinishing());
    }
}
