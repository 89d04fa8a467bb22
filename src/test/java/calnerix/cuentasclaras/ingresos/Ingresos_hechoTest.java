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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.splash.HomeMenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ingresos_hechoTest {

    /** HomeMenu → Mi Bolsillo → la vista tocada, con las filas (titulo, plazo, monto, descripcion, id) ya en la tabla. */
    public static <T extends Activity> T lista(String tabla, int vistaMiBolsillo, Object[]... filas) {
        HomeMenu menu = Pantallas.homeMenu();
        try (SQLiteDatabase db = Pantallas.db()) {
            for (Object[] fila : filas) db.execSQL("insert into " + tabla + " values (?,?,?,?,?)", fila);
        }
        return Pantallas.tocar(Pantallas.tocar(menu, R.id.menu_cardView_miBolsillo), vistaMiBolsillo);
    }

    /** Las filas de la tabla en el orden en que se guardaron, como "titulo|plazo|monto|descripcion|id". */
    public static List<String> filas(String tabla) {
        List<String> filas = new ArrayList<>();
        try (SQLiteDatabase db = Pantallas.db(); Cursor cursor = db.rawQuery("select titulo||'|'||plazo||'|'||monto||'|'||"
                + "descripcion||'|'||id from " + tabla + " order by rowid", null)) {
            while (cursor.moveToNext()) filas.add(cursor.getString(0));
        }
        return filas;
    }

    public static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    public static String campo(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    public static int id(Activity activity, String nombre) {
        return activity.getResources().getIdentifier(nombre, "id", activity.getPackageName());
    }

    /** Si la vista o alguna de sus hijas muestra el texto. */
    public static boolean muestra(View vista, String texto) {
        if (vista instanceof TextView && ((TextView) vista).getText().toString().equals(texto)) return true;
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            if (muestra(((ViewGroup) vista).getChildAt(i), texto)) return true;
        }
        return false;
    }

    /**
     * Escribe cada caso {titulo, monto, descripcion, error del titulo, del monto, de la descripcion} en los tres
     * campos, pulsa el botón y comprueba los errores, el diálogo de error y que la tabla no cambió.
     */
    public static void rechaza(AppCompatActivity form, int[] campos, int boton, String tituloError, String tabla,
                               String[]... casos) {
        List<String> antes = filas(tabla);
        for (String[] caso : casos) {
            String[] errores = new String[3];
            for (int i = 0; i < 3; i++) Pantallas.escribir(form, campos[i], caso[i]);
            form.findViewById(boton).performClick();
            for (int i = 0; i < 3; i++) errores[i] = Objects.toString(Pantallas.error(form, campos[i]), null);
            assertArrayEquals(Arrays.copyOfRange(caso, 3, 6), errores);
            Dialog error = Pantallas.dialogo(form);
            assertEquals(tituloError, texto(error, R.id.mensaje_titulo));
            assertEquals("Revisa los campos marcados en rojo y corrígelos.", texto(error, R.id.mensaje_texto));
            error.dismiss();
            assertEquals(antes, filas(tabla));
        }
    }

    @Test
    public void muestraCadaIngresoYLosTotalesPorPlazo() {
        Ingresos_hecho lista = lista("ingresos", R.id.texto_ing, new Object[]{"Sueldo", 2, 1500.5, "Trabajo", 7},
                new Object[]{"Renta", 0, 100, "Cuarto", 12}, new Object[]{"Ventas", 0, 250.25, "Tienda", 30},
                new Object[]{"Beca", 1, 80, "Estudio", 44});
        assertEquals(View.GONE, lista.findViewById(R.id.ingresos_layout_vacio).getVisibility());
        assertEquals("Sueldo", texto(lista, R.id.ingreso_titulo_1));
        assertEquals("Recibes mensualmente", texto(lista, R.id.ingreso_texto_monto1));
        assertEquals("$1,500.50", texto(lista, R.id.ingreso_monto1));
        assertEquals("Trabajo", texto(lista, R.id.ingreso_descripcion1));
        assertEquals("Recibes semanalmente", texto(lista, R.id.ingreso_texto_monto2));
        assertEquals("Tienda", texto(lista, R.id.ingreso_descripcion3));
        assertEquals("Recibes quincenalmente", texto(lista, R.id.ingreso_texto_monto4));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.ingreso_4).getVisibility());
        assertEquals(View.GONE, lista.findViewById(R.id.ingreso_5).getVisibility());
        assertEquals("$350.25", texto(lista, R.id.ingreso_monto_semanal));
        assertEquals("$80.00", texto(lista, R.id.ingreso_monto_quincena));
        assertEquals("$1,500.50", texto(lista, R.id.ingreso_monto_mes));

        Ingresos_editar editor = Pantallas.tocar(lista, R.id.ingreso_editar2);
        assertEquals("Renta", campo(editor, R.id.ingreso_editar_titulo));
        assertEquals(Ingresos_nuevo.class, Pantallas.tocar(lista, R.id.ingresos_floatingButton_Agregar).getClass());
    }

    @Test
    public void vacioMuestraElAvisoYConDiezOcultaAñadirYCadaLapizLlevaSuId() {
        Ingresos_hecho vacia = lista("ingresos", R.id.imagen_ingresos);
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.ingresos_layout_vacio).getVisibility());
        assertEquals(View.GONE, vacia.findViewById(R.id.ingresos_layout_scrollView).getVisibility());
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.ingresos_floatingButton_Agregar).getVisibility());

        Object[][] filas = new Object[10][];
        for (int i = 0; i < 10; i++) filas[i] = new Object[]{"Ingreso " + i, i % 3, 10 * i + 1, "D" + i, 9 * i + 5};
        Ingresos_hecho llena = lista("ingresos", R.id.miBolsillo_cardView_ingresos, filas);
        assertEquals(View.GONE, llena.findViewById(R.id.ingresos_floatingButton_Agregar).getVisibility());
        for (int i = 1; i <= 10; i++) {
            assertEquals("Ingreso " + (i - 1), texto(llena, id(llena, "ingreso_titulo_" + i)));
            llena.findViewById(id(llena, "ingreso_editar" + i)).performClick();
            Intent editar = shadowOf(llena).getNextStartedActivity();
            assertEquals(Ingresos_editar.class.getName(), editar.getComponent().getClassName());
            assertEquals(9 * i - 4, editar.getIntExtra("id_para_eliminar", -1));
        }
        assertEquals("$184.00", texto(llena, R.id.ingreso_monto_semanal));
    }
}
