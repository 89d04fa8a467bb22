/*
 * Robolectric tests for the goal edit screen. Each opens it from the goals list after inserting
 * two rows, ids 3 and 7, straight into the "objetivos" table. They check that the form is
 * prefilled from row 7 and that accepting rewrites that row and leads back to the list. Deleting
 * asks first and removes the row only on "yes"; invalid amounts plus cancel leave the table as it
 * was. Every check reads the table through objetivos(), which joins the rows in id order.
 */
package calnerix.cuentasclaras.objetivos;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.objetivos.Objetivos_nuevoTest.dialogo;
import static calnerix.cuentasclaras.objetivos.Objetivos_nuevoTest.elegirFecha;
import static calnerix.cuentasclaras.objetivos.Objetivos_nuevoTest.objetivos;
import static calnerix.cuentasclaras.objetivos.Objetivos_nuevoTest.texto;
import static calnerix.cuentasclaras.objetivos.Objetivos_nuevoTest.tituloDialogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Objetivos_editarTest {

    /**
     * Row id 3 as objetivos() prints it: title, image, start amount, final amount, start date, end
     * date and id. No test edits it, so every expected string keeps it unchanged at the front.
     */
    private static final String OTRO = "Otro 0 1.0 2.0 01/01/2024 02/01/2024 3";

    /** Con dos objetivos, abre el segundo de la lista (id 7) desde su botón. */
    private static Objetivos_editar abrirEditar() {
        // The home screen is opened before the inserts, and the goals list only after them, so the
        // list is built from both rows.
        Pantallas.homeMenu();
        Objetivos_hechoTest.objetivo("Otro", 0, 1, 2, "01/01/2024", "02/01/2024", 3);
        Objetivos_hechoTest.objetivo("Casa", 2, 100, 1000, "01/01/2024", "31/12/2030", 7);
        // Slot 2's edit button is expected to open row 7, which the prefilled-values assertion
        // confirms.
        return Pantallas.tocar(Objetivos_hechoTest.abrirObjetivos(), R.id.objetivo_editar2);
    }

    private static String campo(Objetivos_editar editar, int id) {
        // A trailing space is added so several field values can be joined into one space-separated
        // string for a single assertion.
        return ((TextInputLayout) editar.findViewById(id)).getEditText().getText() + " ";
    }

    @Test
    public void abreConLosDatosDelObjetivoYGuardaLaEdicion() {
        // The screen is opened through Pantallas.conComaDecimal, yet the expected amounts below
        // use a dot and two decimals.
        Objetivos_editar editar = Pantallas.conComaDecimal(Objetivos_editarTest::abrirEditar);
        View pantalla = editar.getWindow().getDecorView();
        Spinner iconos = editar.findViewById(R.id.objetivos_editar_Spinner);
        // The last value is the spinner position, which must equal the row's image column, 2.
        assertEquals("Casa 100.00 1000.00 01/01/2024 31/12/2030 2", campo(editar, R.id.objetivos_editar_titulo1)
                + campo(editar, R.id.objetivos_editar_montoInicial1) + campo(editar, R.id.objetivos_editar_montoFinal1)
                + texto(pantalla, R.id.objetivos_editar_fechaInicialText) + " "
                + texto(pantalla, R.id.objetivos_editar_fechaFinalText) + " " + iconos.getSelectedItemPosition());

        Pantallas.escribir(editar, R.id.objetivos_editar_titulo1, "Casa nueva");
        // "1,250.5" is saved as 1250.5, so the thousands comma is removed.
        Pantallas.escribir(editar, R.id.objetivos_editar_montoInicial1, "1,250.5");
        iconos.setSelection(9);
        // Months are passed from 1, and elegirFecha subtracts one, so 6 gives 30/06/2031.
        elegirFecha(editar, R.id.objetivos_editar_fechaFinalText, "toDate", 2031, 6, 30);
        editar.findViewById(R.id.objetivos_editar_boton_aceptar).performClick();

        // The edited row keeps id 7, its final amount and its start date; only the title, image 9,
        // start amount and end date change.
        assertEquals(OTRO + "; Casa nueva 9 1250.5 1000.0 01/01/2024 30/06/2031 7", objetivos());
        View editado = dialogo(editar);
        assertEquals("Objetivo editado", texto(editado, R.id.mensaje2_titulo));
        editado.findViewById(R.id.mensaje2_boton).performClick();
        assertEquals(Objetivos_hecho.class.getName(), shadowOf(editar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editar.isFinishing());
    }

    @Test
    public void eliminarPideConfirmacionYSoloSiBorraElObjetivo() {
        Objetivos_editar editar = abrirEditar();
        String antes = objetivos();
        View eliminar = editar.findViewById(R.id.objetivos_editar_boton_eliminar);
        // The first delete attempt is answered "no", and the table must match its earlier
        // snapshot.
        eliminar.performClick();
        assertEquals("Eliminar objetivo", texto(dialogo(editar), R.id.eliminar_titulo));
        dialogo(editar).findViewById(R.id.eliminar_boton_no).performClick();
        assertEquals(antes, objetivos());

        eliminar.performClick();
        dialogo(editar).findViewById(R.id.eliminar_boton_si).performClick();
        // After "yes" only row id 3 remains.
        assertEquals(OTRO, objetivos());
        View eliminado = dialogo(editar);
        assertEquals("Objetivo eliminado", texto(eliminado, R.id.mensaje2_titulo));
        eliminado.findViewById(R.id.mensaje2_boton).performClick();
        Objetivos_hecho lista = (Objetivos_hecho) Pantallas.siguiente(editar);
        assertEquals("Otro", texto(lista.getWindow().getDecorView(), R.id.objetivo_titulo_1));
        // With one goal left, slot 2 is hidden.
        assertEquals(View.GONE, lista.findViewById(R.id.objetivo_2).getVisibility());
    }

    @Test
    public void cancelarVuelveALaListaSinGuardar() {
        Objetivos_editar editar = abrirEditar();
        String antes = objetivos();
        Pantallas.escribir(editar, R.id.objetivos_editar_titulo1, "Casa nueva");
        // A lone "." in either amount is rejected like an empty amount.
        Pantallas.escribir(editar, R.id.objetivos_editar_montoInicial1, ".");
        Pantallas.escribir(editar, R.id.objetivos_editar_montoFinal1, ".");
        editar.findViewById(R.id.objetivos_editar_boton_aceptar).performClick();
        // tituloDialogo also dismisses the error dialog, so the cancel button can be pressed next.
        assertEquals("No se pudo editar", tituloDialogo(editar, R.id.mensaje_titulo));
        assertEquals("Escribe un monto|Escribe un monto", Pantallas.error(editar, R.id.objetivos_editar_montoInicial1)
                + "|" + Pantallas.error(editar, R.id.objetivos_editar_montoFinal1));
        Objetivos_hecho lista = Pantallas.tocar(editar, R.id.objetivos_editar_boton_cancelar);
        assertTrue(editar.isFinishing());
        // Slot 2 still shows "Casa", the title before the edit was typed.
        assertEquals("Casa", texto(lista.getWindow().getDecorView(), R.id.objetivo_titulo_2));
        assertEquals(antes, objetivos());
    }
}
