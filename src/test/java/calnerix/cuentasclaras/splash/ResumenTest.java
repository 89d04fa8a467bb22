/*
 * Robolectric tests of the summary screen, opened from the home menu through MiBolsillo. Helpers
 * insert goals and income or debt rows straight into the database with Pantallas.sql, look up
 * views by their resumen_ id names and join their texts. A test can then fill the tables, press
 * refresh and compare each section as one string. The second test checks each section's
 * definitions dialog and its list button.
 */
package calnerix.cuentasclaras.splash;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.deudas.Gastos_hecho;
import calnerix.cuentasclaras.ingresos.Ingresos_hecho;
import calnerix.cuentasclaras.objetivos.Objetivos_hecho;

import static calnerix.cuentasclaras.Pantallas.sql;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResumenTest {

    /**
     * Goes through the menu and the MiBolsillo card, so the menu's database setup runs first.
     */
    private static Resumen abrirResumen() {
        MiBolsillo bolsillo = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_miBolsillo);
        return Pantallas.tocar(bolsillo, R.id.miBolsillo_cardView_resumen);
    }

    /**
     * Puts inicial, fin and fechaFinal into the third, fourth and sixth columns of a goal named
     * Meta.
     */
    private static void objetivo(float inicial, float fin, String fechaFinal) {
        sql("insert into objetivos values ('Meta', 0, ?, ?, '01/01/2020', ?, 1)", inicial, fin, fechaFinal);
    }

    /**
     * The table name is concatenated because it cannot be bound; plazo 0, 1 and 2 land in the
     * week, fortnight and month totals, as the first test shows.
     */
    private static void movimiento(String tabla, int plazo, float monto) {
        sql("insert into " + tabla + " values ('Algo', ?, ?, '', 1)", plazo, monto);
    }

    private static View vista(Resumen resumen, String nombre) {
        // Resolves the id by name at run time, so resumen_ plus nombre must name a defined id.
        return resumen.findViewById(resumen.getResources().getIdentifier("resumen_" + nombre, "id", resumen.getPackageName()));
    }

    /** Los textos de las vistas de la sección, separados por espacios. */
    private static String textos(Resumen resumen, String seccion, String nombres) {
        // For seccion objetivos and nombres registrados mTotal, this reads
        // resumen_objetivos_registrados and resumen_objetivos_mTotal; the trailing space is
        // trimmed.
        StringBuilder textos = new StringBuilder();
        for (String nombre : nombres.split(" ")) {
            textos.append(((TextView) vista(resumen, seccion + "_" + nombre)).getText()).append(' ');
        }
        return textos.toString().trim();
    }

    private static String dia(int desplazamiento) {
        // Today's date shifted by the given number of days, as dd/MM/yyyy: 0 gives today, 1 gives
        // tomorrow.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, desplazamiento);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    @Test
    public void vacioYTrasActualizarMuestraLosTotalesConElSimbolo() {
        Pantallas.homeMenu();
        // The symbol row exists only after homeMenu has run, so the update comes after it.
        sql("update simbolo set simbo = ? where id = 1", "€");
        Resumen resumen = abrirResumen();
        View vacio = resumen.findViewById(R.id.resumen_layout_vacio), datos = resumen.findViewById(R.id.resumen_layout);
        assertEquals(View.VISIBLE, vacio.getVisibility());
        assertEquals(View.GONE, datos.getVisibility());

        // Expira si termina hoy o antes; se completa si el monto iguala la meta.
        objetivo(50, 50, dia(0));
        objetivo(49.5f, 50, dia(1));
        movimiento("ingresos", 0, 10.5f);
        movimiento("ingresos", 0, 4.5f);
        movimiento("ingresos", 1, 20);
        movimiento("ingresos", 2, 300);
        movimiento("deudas", 1, 0.5f);
        movimiento("deudas", 2, 1000);
        resumen.findViewById(R.id.resumen_actualizar_boton).performClick();
        // Waits out the refresh before reading the views; the alpha of 1 below checks that the
        // data layout ends fully opaque.
        Pantallas.esperar(1200);

        assertEquals(View.GONE, vacio.getVisibility());
        assertEquals(View.VISIBLE, datos.getVisibility());
        assertEquals(1f, datos.getAlpha(), 0f);
        // Goals: 2 registered; the first (50 of 50, ending today) counts as both completed and
        // expired; the total is 50 + 50 = €100.00.
        assertEquals("2 1 1 €100.00", textos(resumen, "objetivos", "registrados completados expirados mTotal"));
        // Income by plazo: 0 gives 10.5 + 4.5 = 15, 1 gives 20, 2 gives 300; the total over the 4
        // rows is 335.
        assertEquals("4 €15.00 €20.00 €300.00 €335.00", textos(resumen, "ingresos", "registrados semana quincena mes mTotal"));
        // Debts show negated with a space after the symbol, even the empty week as € -0.00; the
        // total is 0.5 + 1000 = 1,000.50.
        assertEquals("2 € -0.00 € -0.50 € -1,000.00 € -1,000.50", textos(resumen, "gastos", "registrados semana quincena mes mTotal"));
    }

    @Test
    public void cadaDefinicionMuestraSuDialogoYCadaBotonAbreSuLista() {
        Pantallas.homeMenu();
        // One debt is inserted before the screen opens, so it starts with data.
        movimiento("deudas", 0, 1);
        Resumen resumen = abrirResumen();
        Class<?>[] listas = {Objetivos_hecho.class, Ingresos_hecho.class, Gastos_hecho.class};
        String[] secciones = {"Objetivos", "Ingresos", "Gastos"};
        for (int i = 0; i < 3; i++) {
            vista(resumen, secciones[i].toLowerCase() + "_def").performClick();
            ArrayList<View> titulo = new ArrayList<>();
            Pantallas.dialogo(resumen).getWindow().getDecorView()
                    .findViewsWithText(titulo, secciones[i] + ": definiciones", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, titulo.size());
            // Dismissing before the list button leaves no dialog open for the next round.
            Pantallas.dialogo(resumen).dismiss();
            vista(resumen, secciones[i].toLowerCase() + "_boton").performClick();
            assertEquals(listas[i].getName(), shadowOf(resumen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
