/*
 * Holds the helpers that the income and expense test classes import statically, plus the income
 * list tests. lista seeds a table and reaches a screen through HomeMenu and Mi Bolsillo, and filas
 * reads that table back so saves can be compared as text. texto joins view texts, aceptar and
 * rechaza drive the result dialogs, and diezFilas checks all ten list slots. Both tables are
 * written with five positional values and read back by the column names titulo, plazo, monto,
 * descripcion and id.
 */
package calnerix.cuentasclaras.ingresos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ingresos_hechoTest {

    /** HomeMenu → Mi Bolsillo → la vista tocada, con las filas (titulo, plazo, monto, descripcion, id) ya en la tabla. */
    public static <T extends Activity> T lista(String tabla, int vistaMiBolsillo, Object[]... filas) {
        // Rows go in after HomeMenu is open and before the list screen is reached, so the list
        // finds them when it is created.
        Activity menu = Pantallas.homeMenu();
        try (SQLiteDatabase db = Pantallas.db()) {
            // Values are bound as arguments, so each keeps its Java type: 100 goes in as an
            // integer and 1500.5 as a double.
            for (Object[] fila : filas) db.execSQL("insert into " + tabla + " values (?,?,?,?,?)", fila);
        }
        // The inner tap opens Mi Bolsillo; the outer tap on the given view opens the list screen.
        return Pantallas.tocar(Pantallas.tocar(menu, R.id.menu_cardView_miBolsillo), vistaMiBolsillo);
    }

    /** Las filas de la tabla en el orden en que se guardaron, como "titulo|plazo|monto|descripcion|id". */
    public static List<String> filas(String tabla) {
        List<String> filas = new ArrayList<>();
        // SQLite's || builds one string per row, so a stored 100 reads as "100.0" and 1500.5 as
        // "1500.5"; rowid order is insertion order, which the edit tests use to check that an
        // edited row keeps its place.
        try (SQLiteDatabase db = Pantallas.db(); Cursor cursor = db.rawQuery("select titulo||'|'||plazo||'|'||monto||'|'||"
                + "descripcion||'|'||id from " + tabla + " order by rowid", null)) {
            while (cursor.moveToNext()) filas.add(cursor.getString(0));
        }
        return filas;
    }

    /** Los textos de las vistas o campos de la pantalla o del diálogo, con "|". */
    public static String texto(Object pantalla, int... ids) {
        StringJoiner textos = new StringJoiner("|");
        for (int id : ids) {
            // Any object that is not a Dialog is cast to Activity.
            View vista = pantalla instanceof Dialog ? ((Dialog) pantalla).findViewById(id) : ((Activity) pantalla).findViewById(id);
            // For a TextInputLayout the text of its inner EditText is read; every other id must
            // belong to a TextView.
            textos.add(vista instanceof TextInputLayout ? ((TextInputLayout) vista).getEditText().getText() : ((TextView) vista).getText());
        }
        return textos.toString();
    }

    public static void llenar(Activity form, int[] campos, String... textos) {
        // Only the first three texts are written, which lets rechaza pass its six-column cases,
        // whose last three columns are the expected errors.
        for (int i = 0; i < 3; i++) Pantallas.escribir(form, campos[i], textos[i]);
    }

    /** Filas con todos los ids que da el azar (0 a 98) menos el libre. */
    public static void ocuparMenos(String tabla, int libre) {
        try (SQLiteDatabase db = Pantallas.db()) {
            // Inserts ids 0 to 98 except the free one, 98 rows in all.
            for (int id = 0; id < 99; id++) {
                if (id != libre) db.execSQL("insert into " + tabla + " values ('Viejo', 0, 1, 'x', ?)", new Object[]{id});
            }
        }
    }

    public static int id(Activity activity, String nombre) {
        // Resolving ids by name lets diezFilas build names such as "deuda_titulo_3" for each slot.
        return activity.getResources().getIdentifier(nombre, "id", activity.getPackageName());
    }

    /** Si la vista o alguna de sus hijas muestra el texto. */
    public static boolean muestra(View vista, String texto) {
        // The search is depth-first over the whole view tree and needs an exact text match.
        if (vista instanceof TextView && ((TextView) vista).getText().toString().equals(texto)) return true;
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            if (muestra(((ViewGroup) vista).getChildAt(i), texto)) return true;
        }
        return false;
    }

    /** La lista con diez filas: oculta añadir y el lápiz de cada ranura abre el editor con el id de su fila. */
    public static Activity diezFilas(String tabla, int vista, int agregar, String prefijo, Class<?> editor) {
        Object[][] filas = new Object[10][];
        // Row i gets plazo i % 3, amount 10i + 1 and id 9i + 5; for example row 3 is weekly, 31,
        // id 32.
        for (int i = 0; i < 10; i++) filas[i] = new Object[]{"Fila " + i, i % 3, 10 * i + 1, "D" + i, 9 * i + 5};
        Activity lista = lista(tabla, vista, filas);
        assertEquals(View.GONE, lista.findViewById(agregar).getVisibility());
        // Slots 1 to 10 hold rows 0 to 9, so slot i must open the editor with id 9(i - 1) + 5 = 9i
        // - 4, from 5 in slot 1 to 86 in slot 10.
        for (int i = 1; i <= 10; i++) {
            assertEquals("Fila " + (i - 1), texto(lista, id(lista, prefijo + "_titulo_" + i)));
            lista.findViewById(id(lista, prefijo + "_editar" + i)).performClick();
            // Taking the next started intent consumes it, so each click's intent is checked on its
            // own.
            Intent abierto = shadowOf(lista).getNextStartedActivity();
            assertEquals(editor.getName(), abierto.getComponent().getClassName());
            // The default -1 makes a missing extra fail against the expected id.
            assertEquals(9 * i - 4, abierto.getIntExtra("id_para_eliminar", -1));
        }
        return lista;
    }

    /** El diálogo de guardado, editado o eliminado: su botón abre la lista y cierra la pantalla. */
    public static Activity aceptar(AppCompatActivity activity, String tituloYTexto) {
        Dialog dialogo = Pantallas.dialogo(activity);
        // The message is checked before the button is pressed, because pressing it closes the
        // screen.
        assertEquals(tituloYTexto, texto(dialogo, R.id.mensaje2_titulo, R.id.mensaje2_texto));
        dialogo.findViewById(R.id.mensaje2_boton).performClick();
        assertTrue(activity.isFinishing());
        // Returns the screen the button started, which is the list.
        return Pantallas.siguiente(activity);
    }

    /** Cada caso {titulo, monto, descripcion y sus tres errores} marca sus errores, avisa y no cambia la tabla. */
    public static void rechaza(AppCompatActivity form, int[] campos, int boton, String tituloError, String tabla,
                               String[]... casos) {
        // The table is read once up front, and every case must leave it exactly as it was.
        List<String> antes = filas(tabla);
        for (String[] caso : casos) {
            llenar(form, campos, caso);
            form.findViewById(boton).performClick();
            // Field i's error is in column i + 3; null means that field must show no error.
            for (int i = 0; i < 3; i++) assertEquals(caso[i + 3], Pantallas.error(form, campos[i]));
            Dialog error = Pantallas.dialogo(form);
            assertEquals(tituloError + "|Revisa los campos marcados en rojo y corrígelos.",
                    texto(error, R.id.mensaje_titulo, R.id.mensaje_texto));
            // The error dialog is dismissed so the next case starts without it.
            error.dismiss();
            assertEquals(antes, filas(tabla));
        }
    }

    @Test
    public void muestraCadaIngresoYLosTotalesPorPlazo() {
        // Same plazo meanings as expenses: 0 weekly, 1 fortnightly, 2 monthly.
        Ingresos_hecho lista = lista("ingresos", R.id.texto_ing, new Object[]{"Sueldo", 2, 1500.5, "Trabajo", 7},
                new Object[]{"Renta", 0, 100, "Cuarto", 12}, new Object[]{"Ventas", 0, 250.25, "Tienda", 30},
                new Object[]{"Beca", 1, 80, "Estudio", 44});
        assertEquals(View.GONE, lista.findViewById(R.id.ingresos_layout_vacio).getVisibility());
        // Income amounts show no minus sign and a single space after $.
        assertEquals("Sueldo|Recibes mensualmente|$ 1,500.50|Trabajo", texto(lista, R.id.ingreso_titulo_1,
                R.id.ingreso_texto_monto1, R.id.ingreso_monto1, R.id.ingreso_descripcion1));
        assertEquals("Renta|Recibes semanalmente|$ 100.00|Cuarto", texto(lista, R.id.ingreso_titulo_2,
                R.id.ingreso_texto_monto2, R.id.ingreso_monto2, R.id.ingreso_descripcion2));
        assertEquals("Beca|Recibes quincenalmente", texto(lista, R.id.ingreso_titulo_4, R.id.ingreso_texto_monto4));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.ingreso_4).getVisibility());
        // Four rows fill slots 1 to 4, so slot 5 is hidden.
        assertEquals(View.GONE, lista.findViewById(R.id.ingreso_5).getVisibility());
        // Weekly is 100 + 250.25 = 350.25, fortnightly is Beca's 80 and monthly is Sueldo's
        // 1,500.50.
        assertEquals("$ 350.25|$ 80.00|$ 1,500.50",
                texto(lista, R.id.ingreso_monto_semanal, R.id.ingreso_monto_quincena, R.id.ingreso_monto_mes));
    }

    @Test
    public void vacioMuestraElAvisoYConDiezOcultaAñadirYCadaLapizLlevaSuId() {
        Ingresos_hecho vacia = lista("ingresos", R.id.imagen_ingresos);
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.ingresos_layout_vacio).getVisibility());
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.ingresos_floatingButton_Agregar).getVisibility());
        Activity llena = diezFilas("ingresos", R.id.miBolsillo_cardView_ingresos, R.id.ingresos_floatingButton_Agregar,
                "ingreso", Ingresos_editar.class);
        // The ten rows from diezFilas give 184 weekly (rows 0, 3, 6, 9), 123 fortnightly (rows 1,
        // 4, 7) and 153 monthly (rows 2, 5, 8).
        assertEquals("$ 184.00|$ 123.00|$ 153.00",
                texto(llena, R.id.ingreso_monto_semanal, R.id.ingreso_monto_quincena, R.id.ingreso_monto_mes));
    }
}
