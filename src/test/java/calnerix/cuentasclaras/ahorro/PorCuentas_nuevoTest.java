/*
 * Tests the screen that creates the seven-account split. abrir reaches it through HomeMenu and
 * Ahorros while ahorro_cuentas is empty. A valid form must write seven rows and lead to the result
 * screen. A bad field, or percentages that do not add up to 100, must mark an error, show a dialog
 * and save nothing. llenar and texto are shared with PorCuentas_editarTest.
 */
package calnerix.cuentasclaras.ahorro;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PorCuentas_nuevoTest {

    /**
     * Same account order as the editor's ids, so one list of values fills either screen.
     */
    private static final int[] PORCENTAJES = {R.id.porCuentas_gastos_porcentaje, R.id.porCuentas_lujos_porcentaje,
            R.id.porCuentas_ahorro_porcentaje, R.id.porCuentas_educacion_porcentaje, R.id.porCuentas_inversion_porcentaje,
            R.id.porCuentas_regalos_porcentaje, R.id.porCuentas_emergencias_porcentaje};

    /** Escribe el salario y los siete porcentajes, en el orden de las cuentas. */
    static void llenar(Activity activity, int idSalario, int[] ids, String salario, String... porcentajes) {
        Pantallas.escribir(activity, idSalario, salario);
        for (int i = 0; i < ids.length; i++) {
            Pantallas.escribir(activity, ids[i], porcentajes[i]);
        }
    }

    /**
     * Reads a TextView inside the dialog, whereas Pantallas.texto reads the activity's own views.
     */
    static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    /** Inicio → Ahorros → reparto, con ahorro_cuentas vacía. */
    private static PorCuentas_nuevo abrir() {
        Ahorros ahorros = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_ahorros);
        // With the table empty, ahorros_cuentas opens PorCuentas_nuevo.
        return Pantallas.tocar(ahorros, R.id.ahorros_cuentas);
    }

    private static Dialog aceptar(PorCuentas_nuevo nuevo) {
        nuevo.findViewById(R.id.cuentas_nuevo_boton_aceptar).performClick();
        return Pantallas.dialogo(nuevo);
    }

    @Test
    public void repartirUnSalarioGuardaSieteFilasYLlevaAlResultado() {
        PorCuentas_nuevo nuevo = abrir();
        llenar(nuevo, R.id.porCuentas_salario, PORCENTAJES, "1500", "50", "10", "15", "5", "10", "5", "5");
        // The surrounding spaces must be trimmed before saving, as the row check below expects.
        Pantallas.escribir(nuevo, R.id.porCuentas_ahorro_descripcion, "  Casa propia ");
        Dialog guardado = aceptar(nuevo);

        assertEquals(nuevo.getString(R.string.porCuentasCreadas), texto(guardado, R.id.mensaje2_titulo));
        int[] esperados = {50, 10, 15, 5, 10, 5, 5};
        try (Cursor filas = Pantallas.db().rawQuery(
                "select id, salario, porcentaje, descripcion from ahorro_cuentas order by id", null)) {
            assertEquals(7, filas.getCount());
            for (int i = 0; filas.moveToNext(); i++) {
                assertEquals(i + 1, filas.getInt(0));
                assertEquals(1500f, filas.getFloat(1), 0);
                assertEquals(esperados[i], filas.getInt(2));
                // Only the third row, ahorro, was given a description; the others are stored as
                // "", not null.
                assertEquals(i == 2 ? "Casa propia" : "", filas.getString(3));
            }
        }
        guardado.findViewById(R.id.mensaje2_boton).performClick();
        assertEquals(PorCuentas_hecho.class.getName(),
                shadowOf(nuevo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nuevo.isFinishing());
    }

    @Test
    public void unCampoMalMarcaSuErrorYNoGuardaNada() {
        PorCuentas_nuevo nuevo = abrir();
        // 126 'a' characters, a description long enough to get error7.
        String largo = new String(new char[126]).replace('\0', 'a');
        // campo, texto que se escribe en él y error que debe mostrar
        Object[][] casos = {
                {R.id.porCuentas_salario, "", R.string.error3},
                {R.id.porCuentas_salario, ".", R.string.error3},
                {R.id.porCuentas_salario, "1000001", R.string.error13},
                {R.id.porCuentas_lujos_porcentaje, "", R.string.porCuentasError1},
                {R.id.porCuentas_emergencias_porcentaje, "5.5", R.string.error9},
                {R.id.porCuentas_regalos_descripcion, largo, R.string.error7}};
        for (Object[] caso : casos) {
            // Each case starts from a valid form, so only the field named in caso is wrong. The
            // regalos description is reset because the last case leaves its long text behind.
            llenar(nuevo, R.id.porCuentas_salario, PORCENTAJES, "1500", "50", "10", "15", "5", "10", "5", "5");
            Pantallas.escribir(nuevo, R.id.porCuentas_regalos_descripcion, "");
            Pantallas.escribir(nuevo, (Integer) caso[0], (String) caso[1]);
            Dialog verificar = aceptar(nuevo);
            // Every failing field gets the same dialog title.
            assertEquals(nuevo.getString(R.string.verificarMensajeETitulo1), texto(verificar, R.id.mensaje_titulo));
            assertEquals(nuevo.getString((Integer) caso[2]), Pantallas.error(nuevo, (Integer) caso[0]));
            verificar.dismiss();
        }
        // No rejected case saved a row.
        assertEquals(0, Pantallas.filas("ahorro_cuentas"));
    }

    @Test
    public void porcentajesQueNoSumanCienNoGuardanNada() {
        PorCuentas_nuevo nuevo = abrir();
        // porcentaje de gastos y mensaje: 99 y 101 en total
        Object[][] casos = {{"49", R.string.porCuentasError3}, {"51", R.string.porCuentasError4}};
        for (Object[] caso : casos) {
            llenar(nuevo, R.id.porCuentas_salario, PORCENTAJES, "1500", (String) caso[0], "10", "15", "5", "10", "5", "5");
            Dialog verificar = aceptar(nuevo);
            assertEquals(nuevo.getString((Integer) caso[1]), texto(verificar, R.id.mensaje_texto));
            // On a wrong total, emergencias is marked with "*".
            assertEquals("*", Pantallas.error(nuevo, R.id.porCuentas_emergencias_porcentaje));
            verificar.dismiss();
        }
        assertEquals(0, Pantallas.filas("ahorro_cuentas"));
    }
}
