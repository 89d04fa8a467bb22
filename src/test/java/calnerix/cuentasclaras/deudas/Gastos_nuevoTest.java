/*
 * Tests the new-expense form, opened from an empty expense list. It checks that a valid expense is
 * saved and listed and that invalid cases are flagged without saving. It also checks that limit
 * values are accepted when only one id is free and that instructions, cancel and back each behave
 * as the list flow needs.
 */
package calnerix.cuentasclaras.deudas;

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
public class Gastos_nuevoTest {

    /**
     * Title, amount and description, in the column order that llenar and rechaza use.
     */
    private static final int[] CAMPOS = {R.id.deuda_nuevo_titulo, R.id.deuda_nuevo_monto, R.id.deuda_nuevo_descripcion};

    /** La lista de gastos, vacía, y su botón de añadir. */
    private static Gastos_nuevo formulario() {
        return Pantallas.tocar(lista("deudas", R.id.texto_gast), R.id.deudas_floatingButton_Agregar);
    }

    @Test
    public void añadeUnGastoYLoMuestraEnLaLista() {
        Gastos_nuevo form = formulario();
        llenar(form, CAMPOS, "Alquiler", "1,250.50", "Casa");
        ((Spinner) form.findViewById(R.id.deuda_nuevo_Spinner)).setSelection(2);
        form.findViewById(R.id.deuda_nuevo_boton_añadir).performClick();

        // The id is random, so the pattern accepts any one- or two-digit id, while "1,250.50" must
        // be stored as 1250.5 with plazo 2.
        assertTrue(filas("deudas").toString().matches("\\[Alquiler\\|2\\|1250\\.5\\|Casa\\|\\d\\d?]"));
        Activity lista = aceptar(form, "Gasto guardado|Tu gasto se guardó.");
        // With plazo 2 the new expense appears, negative, in slot 1 and also makes up the monthly
        // total.
        assertEquals("$  -1,250.50|$ 1,250.50", texto(lista, R.id.deuda_monto1, R.id.gasto_monto_mes));
    }

    @Test
    public void datosInvalidosMarcanSusCamposYNoGuardan() {
        Gastos_nuevo form = formulario();
        rechaza(form, CAMPOS, R.id.deuda_nuevo_boton_añadir, "Verifica tu gasto", "deudas",
                new String[]{" ", "", "", "Escribe un título", "Escribe un monto", "Escribe una descripción"},
                new String[]{"x".repeat(21), "0", "d".repeat(126), "Máximo 20 caracteres", "El monto no puede ser cero", "Máximo 125 caracteres"},
                new String[]{"Alquiler", "1,000,001", "Casa", null, "El monto es demasiado grande", null},
                new String[]{"Alquiler", ".", "Casa", null, "Escribe un monto", null});
    }

    @Test
    public void enLosLimitesYConUnSoloIdLibreGuardaConEseId() {
        Gastos_nuevo form = formulario();
        // ocuparMenos fills ids 0 to 98 except 31, leaving 98 rows, so the form can only store the
        // new expense with id 31.
        ocuparMenos("deudas", 31);
        // 20 title characters, 1,000,000 and 125 description characters are accepted; one more of
        // each is refused in the previous test.
        llenar(form, CAMPOS, "x".repeat(20), "1,000,000", "d".repeat(125));
        form.findViewById(R.id.deuda_nuevo_boton_añadir).performClick();
        assertEquals(99, Pantallas.filas("deudas"));
        // The new row is last in rowid order, at index 98, with plazo 0 since the spinner was not
        // touched.
        assertEquals("x".repeat(20) + "|0|1000000.0|" + "d".repeat(125) + "|31", filas("deudas").get(98));
    }

    @Test
    public void instruccionesYCancelarOAtrasVuelvenALaLista() {
        Gastos_nuevo form = formulario();
        form.findViewById(R.id.deuda_nuevo_boton_instrucciones).performClick();
        assertTrue(muestra(Pantallas.dialogo(form).getWindow().getDecorView(), "Cómo añadir un gasto"));
        Activity lista = Pantallas.tocar(form, R.id.deuda_nuevo_boton_cancelar);
        assertTrue(form.isFinishing());

        Gastos_nuevo otro = Pantallas.tocar(lista, R.id.deudas_floatingButton_Agregar);
        // The back press must lead to the list and finish the form, the same as the cancel button.
        otro.onBackPressed();
        assertEquals(Gastos_hecho.class, Pantallas.siguiente(otro).getClass());
        assertTrue(otro.isFinishing());
    }
}
