/*
 * Robolectric tests for the goals list. Rows go straight into "objetivos" through objetivo(), and
 * the screen is opened the way a user reaches it, through the home menu and MiBolsillo. ranura()
 * reads a numbered slot by building view ids such as "objetivo_titulo_1" at runtime. The tests
 * check slot texts, the rounded percentage, progress and completed mark, the empty state, the
 * "id_para_eliminar" extra on each edit button, and that the add button hides at ten goals.
 * abrirObjetivos and objetivo are also used by the other goal tests.
 */
package calnerix.cuentasclaras.objetivos;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.splash.MiBolsillo;

import static calnerix.cuentasclaras.Pantallas.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Objetivos_hechoTest {

    /**
     * Each tocar clicks a card and returns the activity it started: first MiBolsillo from the home
     * menu, then the goals list.
     */
    static Objetivos_hecho abrirObjetivos() {
        MiBolsillo bolsillo = Pantallas.tocar(Pantallas.homeMenu(), R.id.menu_cardView_miBolsillo);
        return Pantallas.tocar(bolsillo, R.id.miBolsillo_cardView_objetivos);
    }

    static void objetivo(String titulo, int imagen, float inicial, float fin, String desde, String hasta, int id) {
        // Values bind in table column order: title, image, start amount, final amount, start date,
        // end date, id.
        sql("insert into objetivos values (?, ?, ?, ?, ?, ?, ?)", titulo, imagen, inicial, fin, desde, hasta, id);
    }

    private static View vista(Activity activity, String nombre, int ranura) {
        // getIdentifier resolves the id from its name at runtime, so one helper covers slots 1 to
        // 10.
        return activity.findViewById(activity.getResources().getIdentifier(nombre + ranura, "id", activity.getPackageName()));
    }

    /** Título, montos, fechas, porcentaje, progreso y marca de completado de la ranura. */
    private static String ranura(Activity activity, int ranura) {
        StringBuilder textos = new StringBuilder();
        for (String nombre : new String[]{"objetivo_titulo_", "objetivo_monto_inicial_", "objetivo_monto_final_",
                "objetivo_fecha_inicial_", "objetivo_fecha_final_", "objetivos_texto_progreso_"}) {
            textos.append(((TextView) vista(activity, nombre, ranura)).getText()).append(' ');
        }
        // The progress bar value follows the texts, then " ✓" is added only when the completed
        // image is visible.
        return textos.append(((ProgressBar) vista(activity, "objetivo_progreso_", ranura)).getProgress())
                .append(vista(activity, "objetivo_imagenCompletado_", ranura).getVisibility() == View.VISIBLE ? " ✓" : "")
                .toString();
    }

    @Test
    public void llenaCadaRanuraYSuBotonEditarLlevaSuId() {
        Pantallas.homeMenu();
        objetivo("Casa", 0, 1000, 1000, "01/01/2024", "31/12/2030", 7);
        objetivo("Viaje", 10, 250, 1000, "05/03/2024", "30/06/2031", 42);
        Objetivos_hecho hecho = abrirObjetivos();
        // 1000 of 1000 is 100%, so slot 1 shows the mark; slot 2, at 250 of 1000, shows 25% and
        // none.
        assertEquals("Casa $ 1,000.00 $ 1,000.00 01/01/2024 31/12/2030 100% 100 ✓", ranura(hecho, 1));
        assertEquals("Viaje $ 250.00 $ 1,000.00 05/03/2024 30/06/2031 25% 25", ranura(hecho, 2));
        assertEquals(View.GONE, hecho.findViewById(R.id.objetivos_layout_vacio).getVisibility());
        // With two rows, slot 3 stays hidden.
        assertEquals(View.GONE, hecho.findViewById(R.id.objetivo_3).getVisibility());
        assertEquals(View.VISIBLE, hecho.findViewById(R.id.objetivos_floatingButton_Agregar).getVisibility());

        hecho.findViewById(R.id.objetivo_editar1).performClick();
        // The click only records the started intent; its extra carries the row id 7, not the slot
        // number 1.
        assertEquals(7, shadowOf(hecho).getNextStartedActivity().getIntExtra("id_para_eliminar", -1));
        Objetivos_editar editar = Pantallas.tocar(hecho, R.id.objetivo_editar2);
        assertEquals(42, editar.getIntent().getIntExtra("id_para_eliminar", -1));
        // Opening the edit screen also finishes the list.
        assertTrue(hecho.isFinishing());
    }

    @Test
    public void sinObjetivosMuestraElVacioYElBotonAbreElNuevoQueSeCancela() {
        Objetivos_hecho hecho = abrirObjetivos();
        assertEquals(View.VISIBLE, hecho.findViewById(R.id.objetivos_layout_vacio).getVisibility());
        assertEquals(View.GONE, hecho.findViewById(R.id.objetivos_layout_scrollView).getVisibility());
        Objetivos_nuevo nuevo = Pantallas.tocar(hecho, R.id.objetivos_floatingButton_Agregar);
        assertTrue(hecho.isFinishing());
        // Cancelar en el nuevo objetivo vuelve a la lista, que sigue vacía.
        Objetivos_hecho lista = Pantallas.tocar(nuevo, R.id.objetivos_boton_nuevo_cancelar);
        assertTrue(nuevo.isFinishing());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.objetivos_layout_vacio).getVisibility());
    }

    @Test
    public void conDiezSeOcultaElBotonYElPorcentajeRedondeadoMarcaLaMeta() {
        Pantallas.homeMenu();
        // Eight rows with ids 1 to 8, plus ids 9 and 10 below, make ten goals, enough to hide the
        // add button.
        for (int i = 1; i <= 8; i++) {
            objetivo("Meta", i, 0, 100, "01/01/2024", "31/12/2030", i);
        }
        objetivo("Casi", 11, 994.9f, 1000, "01/01/2024", "31/12/2030", 9);
        objetivo("Redondeo", 3, 995, 1000, "01/01/2024", "31/12/2030", 10);
        Objetivos_hecho diez = abrirObjetivos();
        assertEquals(View.GONE, diez.findViewById(R.id.objetivos_floatingButton_Agregar).getVisibility());
        // 99.49 % se redondea a 99; 99.5 %, a 100 con la marca.
        assertEquals("Casi $ 994.90 $ 1,000.00 01/01/2024 31/12/2030 99% 99", ranura(diez, 9));
        // The slots follow the ids, so "Redondeo", id 10, lands in the last slot.
        assertEquals("Redondeo $ 995.00 $ 1,000.00 01/01/2024 31/12/2030 100% 100 ✓", ranura(diez, 10));
        diez.findViewById(R.id.objetivo_editar10).performClick();
        // The last slot's edit button carries the id of its row, 10.
        assertEquals(10, shadowOf(diez).getNextStartedActivity().getIntExtra("id_para_eliminar", -1));
    }
}
