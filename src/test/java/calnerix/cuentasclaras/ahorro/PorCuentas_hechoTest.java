/*
 * Tests the result screen of the account split. guardar writes rows directly into ahorro_cuentas,
 * and the test then reads each account's title, description and amount. It checks that
 * zero-percent accounts are hidden and that the edit button opens the editor. AhorrosTest and
 * PorCuentas_editarTest reuse guardar to seed their data.
 */
package calnerix.cuentasclaras.ahorro;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.splash.HomeMenu;

import static calnerix.cuentasclaras.Pantallas.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PorCuentas_hechoTest {

    /** Guarda las siete filas de ahorro_cuentas (ids 1 a 7) como las deja PorCuentas_nuevo. */
    static void guardar(float salario, float... porcentajes) {
        for (int i = 0; i < 7; i++) {
            Pantallas.db().execSQL("insert into ahorro_cuentas (salario, porcentaje, descripcion, id) values (?, ?, ?, ?)",
                    new Object[]{salario, porcentajes[i], "cuenta " + (i + 1), i + 1});
        }
    }

    @Test
    public void muestraCadaCuentaConSuMontoYOcultaLasDeCero() {
        HomeMenu menu = Pantallas.homeMenu();
        // Row 1 of simbolo supplies the currency symbol placed before each amount.
        Pantallas.db().execSQL("update simbolo set simbo = ? where id = 1", new Object[]{"€"});
        // 50+0+20+10+12.5+7.5+0 = 100, with lujos and emergencias at zero.
        guardar(15000, 50, 0, 20, 10, 12.5f, 7.5f, 0);
        Ahorros ahorros = Pantallas.tocar(menu, R.id.menu_cardView_ahorros);
        PorCuentas_hecho hecho = Pantallas.tocar(ahorros, R.id.ahorro_cardView_porCuentas);

        assertEquals("Gastos 50%", texto(hecho, R.id.titulo_gastos));
        assertEquals("cuenta 1", texto(hecho, R.id.descripcion_gastos));
        // 15000 × 50% = 7500, shown with comma grouping and two decimals.
        assertEquals("€7,500.00", texto(hecho, R.id.monto_gastos));
        assertEquals("Ahorro 20%", texto(hecho, R.id.titulo_ahorro));
        assertEquals("€3,000.00", texto(hecho, R.id.monto_ahorro));
        assertEquals("Educación 10%", texto(hecho, R.id.titulo_educacion));
        assertEquals("cuenta 4", texto(hecho, R.id.descripcion_educacion));
        // el porcentaje se muestra redondeado; el monto usa el porcentaje guardado
        assertEquals("Inversión 13%", texto(hecho, R.id.titulo_inversion));
        // 15000 × 12.5% = 1875, even though the title shows 13.
        assertEquals("€1,875.00", texto(hecho, R.id.monto_inversion));
        assertEquals("Regalos 8%", texto(hecho, R.id.titulo_regalos));
        // 15000 × 7.5% = 1125, while the title rounds 7.5 up to 8.
        assertEquals("€1,125.00", texto(hecho, R.id.monto_regalos));
        // The zero-percent accounts are hidden with GONE, so they take no space.
        assertEquals(View.GONE, hecho.findViewById(R.id.porCuentas_lujos).getVisibility());
        assertEquals(View.GONE, hecho.findViewById(R.id.porCuentas_emergencias).getVisibility());
        assertEquals(View.VISIBLE, hecho.findViewById(R.id.porCuentas_regalos).getVisibility());

        hecho.findViewById(R.id.porCuentas_floatingButton_Editar).performClick();
        assertEquals(PorCuentas_editar.class.getName(),
                shadowOf(hecho).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hecho.isFinishing());
    }
}
