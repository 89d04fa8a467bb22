/*
 * Robolectric tests for the new-goal form, plus helpers that the edit tests import. The helpers
 * pick dates in the DatePickerDialog fragments, read the goals table as one string, and read or
 * close the dialog that is showing. The first test creates a goal with an icon and two dates, then
 * follows the saved dialog back to the list. The second trips each validation error in turn on one
 * form and checks nothing was stored. It then fills ids 0 to 98 except 42, so the save must use id
 * 42.
 */
package calnerix.cuentasclaras.objetivos;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Objetivos_nuevoTest {

    /** Toca el campo de fecha y elige el día en el DatePickerFragment que abre con esa etiqueta. */
    static void elegirFecha(AppCompatActivity activity, int idCampo, String etiqueta, int anio, int mes, int dia) {
        // Clicking the field shows the picker as a fragment tagged with etiqueta; the wait comes
        // before that fragment is looked up by its tag.
        activity.findViewById(idCampo).performClick();
        Pantallas.esperar(0);
        DatePickerDialog picker = (DatePickerDialog)
                ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(etiqueta)).getDialog();
        // DatePickerDialog counts months from 0, so callers pass calendar months and one is
        // subtracted: 12 becomes 11 for December.
        picker.updateDate(anio, mes - 1, dia);
        // The positive button confirms the date; the second wait comes before the caller reads the
        // field or saves.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantallas.esperar(0);
    }

    /** Cada fila de objetivos por orden de id, columna tras columna, separadas por "; ". */
    static String objetivos() {
        SQLiteDatabase db = Pantallas.db();
        // group_concat over no rows gives SQL NULL, so an empty table makes this return null,
        // which the error test asserts.
        String filas = DatabaseUtils.stringForQuery(db, "select group_concat(fila, '; ') from (select titulo||' '||imagen||' '||"
                + "monto_inicial||' '||monto_final||' '||fecha_inicio||' '||fecha_final||' '||id as fila from objetivos order by id)", null);
        db.close();
        return filas;
    }

    static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    static View dialogo(AppCompatActivity activity) {
        // The window's decor view lets findViewById search the whole dialog layout.
        return Pantallas.dialogo(activity).getWindow().getDecorView();
    }

    /** Título del diálogo que se muestra; lo cierra. */
    static String tituloDialogo(AppCompatActivity activity, int idTitulo) {
        String titulo = texto(dialogo(activity), idTitulo);
        Pantallas.dialogo(activity).dismiss();
        return titulo;
    }

    private static Objetivos_nuevo abrirNuevo(String titulo, String inicial, String fin) {
        Objetivos_nuevo nuevo = Pantallas.tocar(Objetivos_hechoTest.abrirObjetivos(), R.id.objetivos_floatingButton_Agregar);
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_titulo1, titulo);
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_inicial1, inicial);
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_montoFinal1, fin);
        return nuevo;
    }

    @Test
    public void creaElObjetivoYElDialogoDeGuardadoVuelveALaLista() throws InterruptedException {
        Objetivos_nuevo nuevo = abrirNuevo("Carro", "500", "2000.5");
        nuevo.findViewById(R.id.objetivos_boton_nuevo_instrucciones).performClick();
        ArrayList<View> instrucciones = new ArrayList<>();
        dialogo(nuevo).findViewsWithText(instrucciones, "¿Cómo crear un objetivo?", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, instrucciones.size());
        Pantallas.dialogo(nuevo).dismiss();
        Spinner iconos = nuevo.findViewById(R.id.objetivos_Spinner_nuevo);
        // Position 1 is "Vehículo", and it is later saved as image 1.
        iconos.setSelection(1);
        Pantallas.esperar(100);
        assertEquals("Vehículo", texto(iconos.getSelectedView(), R.id.spinnerObjetivos_texto));
        // Picasso carga el icono en sus propios hilos: se le da tiempo real, con un límite.
        ImageView icono = iconos.getSelectedView().findViewById(R.id.spinnerObjetivos_Imagen);
        // Capped at 100 rounds of a 20 ms sleep plus a wait, so a missing icon fails the assertion
        // instead of hanging.
        for (int i = 0; i < 100 && icono.getDrawable() == null; i++) {
            Thread.sleep(20);
            Pantallas.esperar(50);
        }
        // The shadow bitmap records the resource it was decoded from, which shows the loaded image
        // is the vehicle icon.
        assertEquals(R.drawable.vehiculo, shadowOf(((BitmapDrawable) icono.getDrawable()).getBitmap()).getCreatedFromResId());
        elegirFecha(nuevo, R.id.objetivos_nuevo_fechaFinalText, "toDate", 2030, 12, 31);
        elegirFecha(nuevo, R.id.objetivos_nuevo_fechaInicialText, "fromDate", 2024, 3, 5);
        nuevo.findViewById(R.id.objetivos_boton_nuevo_añadir).performClick();

        // The id part accepts 0 to 98: [1-8]?[0-9] covers 0–89 and 9[0-8] covers 90–98.
        assertTrue(objetivos().matches("Carro 1 500.0 2000.5 05/03/2024 31/12/2030 ([1-8]?[0-9]|9[0-8])"));
        View dialogo = dialogo(nuevo);
        assertEquals("Objetivo creado", texto(dialogo, R.id.mensaje2_titulo));
        dialogo.findViewById(R.id.mensaje2_boton).performClick();
        Objetivos_hecho lista = (Objetivos_hecho) Pantallas.siguiente(nuevo);
        assertTrue(nuevo.isFinishing());
        assertEquals("Carro", texto(lista.getWindow().getDecorView(), R.id.objetivo_titulo_1));
    }

    @Test
    public void cadaErrorMuestraSuDialogoSinGuardarYLuegoTomaElIdLibre() {
        // A title of two spaces counts as missing, and zero amounts give the zero-amount error.
        Objetivos_nuevo nuevo = abrirNuevo("  ", "0", "0");
        View añadir = nuevo.findViewById(R.id.objetivos_boton_nuevo_añadir);
        elegirFecha(nuevo, R.id.objetivos_nuevo_fechaInicialText, "fromDate", 2025, 5, 10);
        // The end date is one day before the start date, but this only shows up once the field
        // errors are cleared.
        elegirFecha(nuevo, R.id.objetivos_nuevo_fechaFinalText, "toDate", 2025, 5, 9);
        añadir.performClick();
        assertEquals("Verifica tu objetivo", tituloDialogo(nuevo, R.id.mensaje_titulo));
        assertEquals("Escribe un título", Pantallas.error(nuevo, R.id.objetivos_nuevo_titulo1));
        assertEquals("El monto no puede ser cero", Pantallas.error(nuevo, R.id.objetivos_nuevo_montoFinal1));
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_inicial1, ".");
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_montoFinal1, ".");
        añadir.performClick();
        assertEquals("Verifica tu objetivo", tituloDialogo(nuevo, R.id.mensaje_titulo));
        assertEquals("Escribe un monto|Escribe un monto", Pantallas.error(nuevo, R.id.objetivos_nuevo_inicial1)
                + "|" + Pantallas.error(nuevo, R.id.objetivos_nuevo_montoFinal1));

        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_titulo1, "Moto");
        // The texts are valid now, and the date error is reported while the amounts are still
        // wrong (1,500 above 1,000).
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_inicial1, "1,500");
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_montoFinal1, "1,000");
        añadir.performClick();
        assertEquals("Fechas no válidas", tituloDialogo(nuevo, R.id.mensaje_titulo));

        // With equal dates, the amount check runs next: 1500 above 1000 gives "Montos no válidos"
        // and a "*" on the start amount.
        elegirFecha(nuevo, R.id.objetivos_nuevo_fechaFinalText, "toDate", 2025, 5, 10);
        añadir.performClick();
        assertEquals("Montos no válidos", tituloDialogo(nuevo, R.id.mensaje_titulo));
        assertEquals("*", Pantallas.error(nuevo, R.id.objetivos_nuevo_inicial1));
        // null means no row was stored by any of the failed attempts.
        assertEquals(null, objetivos());

        // Fechas iguales y montos iguales sí se aceptan; las comas de miles se quitan y el id es
        // el único libre entre 0 y 98.
        Pantallas.sql("with recursive n(i) as (select 0 union all select i + 1 from n where i < 98) insert into "
                + "objetivos select 'Otro', 0, 0, 1, '01/01/2024', '01/01/2024', i from n where i <> 42");
        // The start amount now equals the final 1,000 once its comma is removed.
        Pantallas.escribir(nuevo, R.id.objetivos_nuevo_inicial1, "1000");
        añadir.performClick();
        assertEquals("Objetivo creado", tituloDialogo(nuevo, R.id.mensaje2_titulo));
        // The new row sits between ids 41 and 43, with image 0 because the spinner was never
        // changed.
        assertTrue(objetivos().contains(" 41; Moto 0 1000.0 1000.0 10/05/2025 10/05/2025 42; Otro"));
    }
}
