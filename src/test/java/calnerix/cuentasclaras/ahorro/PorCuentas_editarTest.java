/*
 * Tests the screen that edits a saved seven-account split of a salary. abrir seeds ahorro_cuentas
 * with ids 1 to 7 and reaches the editor through HomeMenu, Ahorros and the result screen. The
 * tests fill fields, press Aceptar, then read the dialog, the field errors and the rows through
 * filas. A valid edit must rewrite every row and return to the result. Wrong totals or bad fields
 * must leave the rows as they were, and Cancelar must return without changes.
 */
package calnerix.cuentasclaras.ahorro;

import android.app.Dialog;
import android.database.Cursor;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.splash.HomeMenu;

import static calnerix.cuentasclaras.ahorro.PorCuentas_nuevoTest.llenar;
import static calnerix.cuentasclaras.ahorro.PorCuentas_nuevoTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PorCuentas_editarTest {

    /**
     * The seven percentage fields in account order. Index i matches row id i + 1 and the order in
     * which llenar writes its values.
     */
    private static final int[] PORCENTAJES = {R.id.porCuentas_gastos_porcentaje_editar,
            R.id.porCuentas_lujos_porcentaje_editar, R.id.porCuentas_ahorro_porcentaje_editar,
            R.id.porCuentas_educacion_porcentaje_editar, R.id.porCuentas_inversion_porcentaje_editar,
            R.id.porCuentas_regalos_porcentaje_editar, R.id.porCuentas_emergencias_porcentaje_editar};

    /** Inicio → Ahorros → resultado → botón de editar, con un reparto ya guardado. */
    private static PorCuentas_editar abrir() {
        // homeMenu has to run before guardar, because it creates the tables that the inserts need.
        HomeMenu menu = Pantallas.homeMenu();
        PorCuentas_hechoTest.guardar(1500, 50, 10, 15, 5, 10, 5, 5);
        Ahorros ahorros = Pantallas.tocar(menu, R.id.menu_cardView_ahorros);
        // texto_cuentas leads to PorCuentas_hecho only because the rows now exist.
        PorCuentas_hecho hecho = Pantallas.tocar(ahorros, R.id.texto_cuentas);
        return Pantallas.tocar(hecho, R.id.porCuentas_floatingButton_Editar);
    }

    /**
     * Pantallas.dialogo idles the looper first, so a dialog shown by the click is found; it
     * returns null when none shows.
     */
    private static Dialog aceptar(PorCuentas_editar editar) {
        editar.findViewById(R.id.porCuentas_boton_aceptar_editar).performClick();
        return Pantallas.dialogo(editar);
    }

    private static String campo(PorCuentas_editar editar, int id) {
        return ((TextInputLayout) editar.findViewById(id)).getEditText().getText().toString();
    }

    /** Salario, porcentaje y descripción guardados, fila por fila. */
    private static String filas() {
        // Builds one "salario porcentaje descripcion;" entry per row, ordered by id, for example
        // "1500.0 50 cuenta 1;". Comparing the whole string catches a change in any row.
        StringBuilder filas = new StringBuilder();
        try (Cursor cursor = Pantallas.db().rawQuery(
                "select salario, porcentaje, descripcion from ahorro_cuentas order by id", null)) {
            while (cursor.moveToNext()) {
                filas.append(cursor.getFloat(0)).append(' ').append(cursor.getInt(1)).append(' ')
                        .append(cursor.getString(2)).append(';');
            }
        }
        return filas.toString();
    }

    @Test
    public void editarElRepartoActualizaLasFilasYVuelveAlResultado() {
        PorCuentas_editar editar = abrir();
        // The salary loads as its float text, "1500.0", while the percentages load as whole
        // numbers.
        assertEquals("1500.0", campo(editar, R.id.porCuentas_salario_editar));
        String[] guardados = {"50", "10", "15", "5", "10", "5", "5"};
        for (int i = 0; i < 7; i++) {
            assertEquals(guardados[i], campo(editar, PORCENTAJES[i]));
        }
        assertEquals("cuenta 3", campo(editar, R.id.porCuentas_ahorro_descripcion_editar));

        // 40+0+30+10+10+5+5 = 100, so the edit is accepted, with a zero for lujos.
        llenar(editar, R.id.porCuentas_salario_editar, PORCENTAJES, "2000", "40", "0", "30", "10", "10", "5", "5");
        Pantallas.escribir(editar, R.id.porCuentas_ahorro_descripcion_editar, "Viaje");
        Dialog editado = aceptar(editar);

        assertEquals(editar.getString(R.string.porCuentasGuardadas), texto(editado, R.id.mensaje2_titulo));
        // Every row takes salary 2000.0, and only the third row's description changes.
        assertEquals("2000.0 40 cuenta 1;2000.0 0 cuenta 2;2000.0 30 Viaje;2000.0 10 cuenta 4;"
                + "2000.0 10 cuenta 5;2000.0 5 cuenta 6;2000.0 5 cuenta 7;", filas());
        editado.findViewById(R.id.mensaje2_boton).performClick();
        assertEquals(PorCuentas_hecho.class.getName(),
                shadowOf(editar).getNextStartedActivity().getComponent().getClassName());
        // The editor finishes after starting the result screen, so it is left off the back stack.
        assertTrue(editar.isFinishing());
    }

    @Test
    public void unTotalDistintoDeCienOUnCampoMalNoCambianNadaYCancelarVuelve() {
        PorCuentas_editar editar = abrir();
        // Snapshot of the rows, compared after every failed attempt and after Cancelar.
        String antes = filas();
        // porcentaje de gastos y mensaje: 99 y 101 en total
        Object[][] totales = {{"49", R.string.porCuentasError3}, {"51", R.string.porCuentasError4}};
        for (Object[] total : totales) {
            Pantallas.escribir(editar, PORCENTAJES[0], (String) total[0]);
            Dialog verificar = aceptar(editar);
            assertEquals(editar.getString((Integer) total[1]), texto(verificar, R.id.mensaje_texto));
            verificar.dismiss();
        }
        Pantallas.escribir(editar, PORCENTAJES[0], "50");
        // With gastos back at 50, the total is 100.5; the non-integer 5.5 is flagged on its own
        // field with error9.
        Pantallas.escribir(editar, PORCENTAJES[6], "5.5");
        Dialog verificar = aceptar(editar);
        assertEquals(editar.getString(R.string.errorEditarTitulo1), texto(verificar, R.id.mensaje_titulo));
        assertEquals(editar.getString(R.string.error9), Pantallas.error(editar, PORCENTAJES[6]));
        verificar.dismiss();
        // Solo espacios en un porcentaje, o un punto solo en el salario, marcan su error.
        llenar(editar, R.id.porCuentas_salario_editar, PORCENTAJES, "1500", "50", "10", "15", "5", " ", " ", " ");
        aceptar(editar).dismiss();
        for (int i = 4; i < 7; i++) {
            assertEquals(editar.getString(R.string.porCuentasError1), Pantallas.error(editar, PORCENTAJES[i]));
        }
        llenar(editar, R.id.porCuentas_salario_editar, PORCENTAJES, ".", "50", "10", "15", "5", "10", "5", "5");
        aceptar(editar).dismiss();
        assertEquals(editar.getString(R.string.error3), Pantallas.error(editar, R.id.porCuentas_salario_editar));
        // No rejected attempt wrote to ahorro_cuentas.
        assertEquals(antes, filas());

        editar.findViewById(R.id.porCuentas_boton_cancelar_editar).performClick();
        assertEquals(PorCuentas_hecho.class.getName(),
                shadowOf(editar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editar.isFinishing());
        assertEquals(antes, filas());
    }
}
