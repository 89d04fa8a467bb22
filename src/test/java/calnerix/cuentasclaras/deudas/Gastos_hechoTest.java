/*
 * Tests the expense list, seeded through lista from Ingresos_hechoTest. With four rows, each slot
 * shows title, term text, negative amount and description, and the totals per term are shown. An
 * empty table shows the empty notice with the add button. With ten rows, add is hidden and each
 * pencil opens the editor with its row's id.
 */
package calnerix.cuentasclaras.deudas;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class Gastos_hechoTest {

    @Test
    public void muestraCadaGastoConSuMenosYLosTotalesPorPlazo() {
        // The term texts below show plazo 0 is weekly, 1 fortnightly and 2 monthly.
        Gastos_hecho lista = lista("deudas", R.id.texto_gast, new Object[]{"Alquiler", 2, 1500.5, "Casa", 7},
                new Object[]{"Comida", 0, 100, "Mercado", 12}, new Object[]{"Taxi", 0, 250.25, "Viajes", 30},
                new Object[]{"Cuota", 1, 80, "Moto", 44});
        assertEquals(View.GONE, lista.findViewById(R.id.deudas_layout_vacio).getVisibility());
        // Expense amounts show a minus sign, and the $ is followed by two spaces.
        assertEquals("Alquiler|Gastas mensualmente|$  -1,500.50|Casa", texto(lista, R.id.deuda_titulo_1,
                R.id.deuda_texto_monto1, R.id.deuda_monto1, R.id.deuda_descripcion1));
        assertEquals("Comida|Gastas semanalmente|$  -100.00|Mercado", texto(lista, R.id.deuda_titulo_2,
                R.id.deuda_texto_monto2, R.id.deuda_monto2, R.id.deuda_descripcion2));
        assertEquals("Cuota|Gastas quincenalmente", texto(lista, R.id.deuda_titulo_4, R.id.deuda_texto_monto4));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.deuda_4).getVisibility());
        // Only four rows exist, so the fifth slot stays hidden.
        assertEquals(View.GONE, lista.findViewById(R.id.deuda_5).getVisibility());
        // Weekly is 100 + 250.25 = 350.25, fortnightly is Cuota's 80 and monthly is Alquiler's
        // 1,500.50.
        assertEquals("$ 350.25|$ 80.00|$ 1,500.50",
                texto(lista, R.id.gasto_monto_semanal, R.id.gasto_monto_quincena, R.id.gasto_monto_mes));
    }

    @Test
    public void vacioMuestraElAvisoYConDiezOcultaAñadirYCadaLapizLlevaSuId() {
        Gastos_hecho vacia = lista("deudas", R.id.imagen_gastos);
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.deudas_layout_vacio).getVisibility());
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.deudas_floatingButton_Agregar).getVisibility());
        Activity llena = diezFilas("deudas", R.id.miBolsillo_cardView_gastos, R.id.deudas_floatingButton_Agregar,
                "deuda", Gastos_editar.class);
        // diezFilas rows have plazo i % 3 and amount 10i + 1: weekly rows 0, 3, 6 and 9 add to 1 +
        // 31 + 61 + 91 = 184, fortnightly rows 1, 4 and 7 to 123, and monthly rows 2, 5 and 8 to
        // 153.
        assertEquals("$ 184.00|$ 123.00|$ 153.00",
                texto(llena, R.id.gasto_monto_semanal, R.id.gasto_monto_quincena, R.id.gasto_monto_mes));
    }
}
