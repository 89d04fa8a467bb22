package calnerix.cuentasclaras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Supplier;

import calnerix.cuentasclaras.splash.HomeMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app's screens reached as a user reaches them, its dialogs and micc.db. */
public final class Pantallas {

    private Pantallas() {}

    /** HomeMenu, which creates micc.db's tables, after its 500 ms rating check. */
    public static HomeMenu homeMenu() {
        HomeMenu menu = Robolectric.buildActivity(HomeMenu.class).setup().get();
        esperar(600);
        return menu;
    }

    /** Taps the view and opens the activity that the tap started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tocar(Activity desde, int idVista) {
        desde.findViewById(idVista).performClick();
        return (T) siguiente(desde);
    }

    /** Builds the activity that desde started last, as Android would. */
    public static Activity siguiente(Activity desde) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> clase =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clase, intent).setup().get();
            esperar(600);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a step, such as opening a screen, under locale es-ES, whose decimal mark is a comma. */
    public static <T> T conComaDecimal(Supplier<T> abrir) {
        Locale antes = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
        try {
            return abrir.get();
        } finally {
            Locale.setDefault(antes);
        }
    }

    /** Lets the main looper's clock run on, so delayed messages (ads, rating check) fire. */
    public static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The dialog that the screen shows with tag "dialog", or null when none shows. */
    public static Dialog dialogo(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return fragment == null || !fragment.isAdded() ? null : fragment.getDialog();
    }

    /** Closes the "Verifica tus datos" dialog that a failed Calcular shows. */
    public static void cerrarVerificarDatos(AppCompatActivity activity) {
        Dialog dialogo = dialogo(activity);
        assertEquals("Verifica tus datos", ((TextView) dialogo.findViewById(R.id.mensaje_titulo)).getText().toString());
        dialogo.dismiss();
        esperar(100);
    }

    /** Taps the instructions button: the dialog shows the title given, not "Verifica tus datos". */
    public static void muestraInstrucciones(AppCompatActivity activity, int idBoton, String titulo) {
        activity.findViewById(idBoton).performClick();
        Dialog instrucciones = dialogo(activity);
        assertNull(instrucciones.findViewById(R.id.mensaje_titulo));
        ArrayList<View> vistas = new ArrayList<>();
        instrucciones.getWindow().getDecorView().findViewsWithText(vistas, titulo, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(vistas.isEmpty());
    }

    /** Types the text into the field of a TextInputLayout. */
    public static void escribir(Activity activity, int idCampo, String texto) {
        EditText campo = ((TextInputLayout) activity.findViewById(idCampo)).getEditText();
        campo.setText(texto);
    }

    /** The error a TextInputLayout shows, or null. */
    public static String error(Activity activity, int idCampo) {
        CharSequence error = ((TextInputLayout) activity.findViewById(idCampo)).getError();
        return error == null ? null : error.toString();
    }

    /** The text a TextView of the screen shows. */
    public static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs SQL on micc.db with bound values. */
    public static void sql(String sql, Object... valores) {
        SQLiteDatabase db = db();
        db.execSQL(sql, valores);
        db.close();
    }

    public static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
    }

    /** Number of rows of a table of micc.db. */
    public static int filas(String tabla) {
        try (Cursor cursor = db().rawQuery("select * from " + tabla, null)) {
            return cursor.getCount();
        }
    }
}
