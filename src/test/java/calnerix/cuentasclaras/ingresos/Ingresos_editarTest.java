package calnerix.cuentasclaras.ingresos;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.campo;
import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.filas;
import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Ingresos_editarTest {

    /** La lista con dos ingresos (ids 5 y 40) y el lápiz de la ranura dada. */
    private static Ingresos_editar editor(int lapiz) {
        return Pantallas.tocar(Ingresos_hechoTest.lista("ingresos", R.id.miBolsillo_cardView_ingresos,
                new Object[]{"Renta", 0, 100, "Cuarto", 5}, new Object[]{"Sueldo", 2, 1500.5, "Trabajo", 40}), lapiz);
    }

    @Test
    public void editaElIngresoElegidoYVuelveALaLista() {
        Ingresos_editar editor = editor(R.id.ingreso_editar2);
        Spinner plazo = editor.findViewById(R.id.ingresos_editar_Spinner);
        assertEquals("Sueldo", campo(editor, R.id.ingreso_editar_titulo));
        assertEquals("1500.50", campo(editor, R.id.ingreso_editar_monto));
        assertEquals("Trabajo", campo(editor, R.id.ingreso_editar_descripcion));
        assertEquals(2, plazo.getSelectedItemPosition());

        Pantallas.escribir(editor, R.id.ingreso_editar_titulo, "Sueldo nuevo");
        Pantallas.escribir(editor, R.id.ingreso_editar_monto, "1,800.25");
        plazo.setSelection(1);
        editor.findViewById(R.id.ingreso_editar_boton_aceptar).performClick();
        assertEquals(Arrays.asList("Renta|0|100.0|Cuarto|5", "Sueldo nuevo|1|1800.25|Trabajo|40"), filas("ingresos"));
        Dialog editado = Pantallas.dialogo(editor);
        assertEquals("Ingreso editado", texto(editado, R.id.mensaje2_titulo));
        editado.findViewById(R.id.mensaje2_boton).performClick();
        assertEquals("$1,800.25", texto(Pantallas.siguiente(editor), R.id.ingreso_monto_quincena));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eliminarPreguntaYSiBorraSoloEseIngreso() {
        Ingresos_editar editor = editor(R.id.ingreso_editar1);
        View eliminar = editor.findViewById(R.id.ingreso_editar_boton_eliminar);
        eliminar.performClick();
        Dialog pregunta = Pantallas.dialogo(editor);
        assertEquals("Eliminar ingreso", texto(pregunta, R.id.eliminar_titulo));
        assertEquals("¿Seguro que quieres eliminar este ingreso?", texto(pregunta, R.id.eliminar_texto));
        pregunta.findViewById(R.id.eliminar_boton_no).performClick();
        assertNull(Pantallas.dialogo(editor));
        assertEquals(2, Pantallas.filas("ingresos"));

        eliminar.performClick();
        Pantallas.dialogo(editor).findViewById(R.id.eliminar_boton_si).performClick();
        assertEquals(Collections.singletonList("Sueldo|2|1500.5|Trabajo|40"), filas("ingresos"));
        Dialog eliminado = Pantallas.dialogo(editor);
        assertEquals("Ingreso eliminado", texto(eliminado, R.id.mensaje2_titulo));
        assertEquals("El ingreso se eliminó.", texto(eliminado, R.id.mensaje2_texto));
        eliminado.findViewById(R.id.mensaje2_boton).performClick();
        assertEquals(Ingresos_hecho.class, Pantallas.siguiente(editor).getClass());
    }

    @Test
    public void edicionInvalidaNoGuardaYCancelarOAtrasVuelvenALaLista() {
        Ingresos_editar editor = editor(R.id.ingreso_editar1);
        Ingresos_hechoTest.rechaza(editor, new int[]{R.id.ingreso_editar_titulo, R.id.ingreso_editar_monto,
                        R.id.ingreso_editar_descripcion}, R.id.ingreso_editar_boton_aceptar, "No se pudo editar", "ingresos",
                new String[]{"", "", "d".repeat(126), "Escribe un título", "Escribe un monto", "Máximo 125 caracteres"},
                new String[]{"x".repeat(21), "0", "", "Máximo 20 caracteres", "El monto no puede ser cero", "Escribe una descripción"},
                new String[]{"Renta", "1000001", "Cuarto", null, "Máximo 1.000.000", null});
        Ingresos_hecho lista = Pantallas.tocar(editor, R.id.ingreso_editar_boton_cancelar);
        assertTrue(editor.isFinishing());

        Ingresos_editar otro = Pantallas.tocar(lista, R.id.ingreso_editar1);
        Pantallas.escribir(otro, R.id.ingreso_editar_titulo, "Otro");
        otro.onBackPressed();
        assertEquals(Ingresos_hecho.class, Pantallas.siguiente(otro).getClass());
        assertEquals("Renta|0|100.0|Cuarto|5", filas("ingresos").get(0));
    }
}
