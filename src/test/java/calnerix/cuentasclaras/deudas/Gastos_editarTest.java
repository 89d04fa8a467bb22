/*
 * Tests the expense editor through the shared helpers imported from Ingresos_hechoTest. editor
 * seeds the "deudas" table with two rows and opens the editor from the pencil of one list slot.
 * The tests check what the editor loads, that an edit changes only its own row and that delete
 * waits for confirmation. They also check that invalid data leaves the table as it was and that
 * cancel returns to the list.
 */
package calnerix.cuentasclaras.deudas;

import android.app.Dialog;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Gastos_editarTest {

    /** La lista con dos gastos (ids 5 y 40) y el lápiz de la ranura dada. */
    private static Gastos_editar editor(int lapiz) {
        // Rows are shown in insertion order, so slot 1's pencil edits Comida (id 5) and slot 2's
        // edits Alquiler (id 40).
        return Pantallas.tocar(lista("deudas", R.id.miBolsillo_cardView_gastos,
                new Object[]{"Comida", 0, 100, "Mercado", 5}, new Object[]{"Alquiler", 2, 1500.5, "Casa", 40}), lapiz);
    }

    @Test
    public void editaElGastoElegidoYVuelveALaLista() {
        // The editor is built under a locale with decimal comma, and the loaded amount still shows
        // a point with two decimals.
        Gastos_editar editor = Pantallas.conComaDecimal(() -> editor(R.id.deuda_editar2));
        Spinner plazo = editor.findViewById(R.id.deudas_editar_Spinner);
        // The stored plazo 2 selects spinner position 2.
        assertEquals("Alquiler|1500.50|Casa|2", texto(editor, R.id.deuda_editar_titulo,
                R.id.deuda_editar_monto, R.id.deuda_editar_descripcion) + "|" + plazo.getSelectedItemPosition());

        Pantallas.escribir(editor, R.id.deuda_editar_titulo, "Alquiler nuevo");
        Pantallas.escribir(editor, R.id.deuda_editar_monto, "1,800.25");
        plazo.setSelection(1);
        editor.findViewById(R.id.deuda_editar_boton_aceptar).performClick();
        // Only row 40 changes: the new title, plazo 1 and "1,800.25" stored as 1800.25, while its
        // description and id are kept; row 5 stays as it was, its 100 reading back as "100.0".
        assertEquals(Arrays.asList("Comida|0|100.0|Mercado|5", "Alquiler nuevo|1|1800.25|Casa|40"), filas("deudas"));
        // With Alquiler now at plazo 1 and Comida weekly, the list's fortnightly total is
        // Alquiler's 1,800.25 alone.
        assertEquals("$ 1,800.25", texto(aceptar(editor, "Gasto editado|Los cambios se guardaron."),
                R.id.gasto_monto_quincena));
    }

    @Test
    public void eliminarPreguntaYSiBorraSoloEseGasto() {
        Gastos_editar editor = editor(R.id.deuda_editar1);
        editor.findViewById(R.id.deuda_editar_boton_eliminar).performClick();
        Dialog pregunta = Pantallas.dialogo(editor);
        assertEquals("Eliminar gasto|¿Seguro que quieres eliminar este gasto?",
                texto(pregunta, R.id.eliminar_titulo, R.id.eliminar_texto));
        // While the question is open, both rows are still in the table.
        assertEquals(2, Pantallas.filas("deudas"));
        pregunta.findViewById(R.id.eliminar_boton_si).performClick();
        // Confirming removes only id 5; row 40 is left untouched.
        assertEquals(Arrays.asList("Alquiler|2|1500.5|Casa|40"), filas("deudas"));
        assertEquals(Gastos_hecho.class, aceptar(editor, "Gasto eliminado|El gasto se eliminó.").getClass());
    }

    @Test
    public void edicionInvalidaNoGuardaYCancelarVuelveALaLista() {
        Gastos_editar editor = editor(R.id.deuda_editar1);
        // Columns are title, amount, description and then their three errors; in the last case
        // only the amount "." is flagged.
        rechaza(editor, new int[]{R.id.deuda_editar_titulo, R.id.deuda_editar_monto, R.id.deuda_editar_descripcion},
                R.id.deuda_editar_boton_aceptar, "No se pudo editar", "deudas",
                new String[]{"", "0", "d".repeat(126), "Escribe un título", "El monto no puede ser cero", "Máximo 125 caracteres"},
                new String[]{"x".repeat(21), "1000001", "", "Máximo 20 caracteres", "Máximo 1.000.000", "Escribe una descripción"},
                new String[]{"Comida", ".", "Mercado", null, "Escribe un monto", null});
        // Cancel opens the list and finishes the editor without saving.
        assertEquals(Gastos_hecho.class, Pantallas.tocar(editor, R.id.deuda_editar_boton_cancelar).getClass());
        assertTrue(editor.isFinishing());
    }
}
