/*
 * Tests the income editor through the shared helpers in Ingresos_hechoTest. editor seeds the
 * "ingresos" table with two rows and opens the editor from one slot's pencil. The tests check the
 * loaded fields, that an edit changes only the chosen row and that deletion waits for
 * confirmation. They also check that invalid data leaves the table as it was and that cancel
 * returns to the income list.
 */
package calnerix.cuentasclaras.ingresos;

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
public class Ingresos_editarTest {

    /** La lista con dos ingresos (ids 5 y 40) y el lápiz de la ranura dada. */
    private static Ingresos_editar editor(int lapiz) {
        // Rows are listed in insertion order, so slot 1's pencil edits Renta (id 5) and slot 2's
        // edits Sueldo (id 40).
        return Pantallas.tocar(lista("ingresos", R.id.miBolsillo_cardView_ingresos,
                new Object[]{"Renta", 0, 100, "Cuarto", 5}, new Object[]{"Sueldo", 2, 1500.5, "Trabajo", 40}), lapiz);
    }

    @Test
    public void editaElIngresoElegidoYVuelveALaLista() {
        // Opened under a locale with decimal comma; the loaded amount must still read "1500.50".
        Ingresos_editar editor = Pantallas.conComaDecimal(() -> editor(R.id.ingreso_editar2));
        Spinner plazo = editor.findViewById(R.id.ingresos_editar_Spinner);
        // Stored plazo 2 becomes spinner position 2.
        assertEquals("Sueldo|1500.50|Trabajo|2", texto(editor, R.id.ingreso_editar_titulo,
                R.id.ingreso_editar_monto, R.id.ingreso_editar_descripcion) + "|" + plazo.getSelectedItemPosition());

        Pantallas.escribir(editor, R.id.ingreso_editar_titulo, "Sueldo nuevo");
        Pantallas.escribir(editor, R.id.ingreso_editar_monto, "1,800.25");
        plazo.setSelection(1);
        editor.findViewById(R.id.ingreso_editar_boton_aceptar).performClick();
        // Only row 40 changes: new title, plazo 1 and "1,800.25" stored as 1800.25, keeping its
        // description and id; Renta's 100 reads back as "100.0".
        assertEquals(Arrays.asList("Renta|0|100.0|Cuarto|5", "Sueldo nuevo|1|1800.25|Trabajo|40"), filas("ingresos"));
        // Sueldo is now fortnightly and Renta weekly, so the fortnightly total is 1,800.25 alone.
        assertEquals("$ 1,800.25", texto(aceptar(editor, "Ingreso editado|Los cambios se guardaron."),
                R.id.ingreso_monto_quincena));
    }

    @Test
    public void eliminarPreguntaYSiBorraSoloEseIngreso() {
        Ingresos_editar editor = editor(R.id.ingreso_editar1);
        editor.findViewById(R.id.ingreso_editar_boton_eliminar).performClick();
        Dialog pregunta = Pantallas.dialogo(editor);
        assertEquals("Eliminar ingreso|¿Seguro que quieres eliminar este ingreso?",
                texto(pregunta, R.id.eliminar_titulo, R.id.eliminar_texto));
        // Before "sí" is tapped, both rows are still stored.
        assertEquals(2, Pantallas.filas("ingresos"));
        pregunta.findViewById(R.id.eliminar_boton_si).performClick();
        // Only id 5 is deleted.
        assertEquals(Arrays.asList("Sueldo|2|1500.5|Trabajo|40"), filas("ingresos"));
        assertEquals(Ingresos_hecho.class, aceptar(editor, "Ingreso eliminado|El ingreso se eliminó.").getClass());
    }

    @Test
    public void edicionInvalidaNoGuardaYCancelarVuelveALaLista() {
        Ingresos_editar editor = editor(R.id.ingreso_editar1);
        // Cases give title, amount and description and then each field's expected error; the last
        // one flags only the amount ".".
        rechaza(editor, new int[]{R.id.ingreso_editar_titulo, R.id.ingreso_editar_monto, R.id.ingreso_editar_descripcion},
                R.id.ingreso_editar_boton_aceptar, "No se pudo editar", "ingresos",
                new String[]{"", "0", "d".repeat(126), "Escribe un título", "El monto no puede ser cero", "Máximo 125 caracteres"},
                new String[]{"x".repeat(21), "1000001", "", "Máximo 20 caracteres", "Máximo 1.000.000", "Escribe una descripción"},
                new String[]{"Renta", ".", "Cuarto", null, "Escribe un monto", null});
        // Cancel leads back to the list and finishes the editor.
        assertEquals(Ingresos_hecho.class, Pantallas.tocar(editor, R.id.ingreso_editar_boton_cancelar).getClass());
        assertTrue(editor.isFinishing());
    }
}
