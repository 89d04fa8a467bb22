/*
 * Robolectric tests of the home menu activity: its database setup, the section opened by each
 * card, the exit dialog on back, and the launch counter that drives the rating prompt. Every test
 * opens the menu through Pantallas.homeMenu and reads or writes the database through Pantallas.db.
 * The rating tests set the stored count with guardarVeces before the next launch and read it back
 * with veces after it, so each check traces one launch from a known count.
 */
package calnerix.cuentasclaras.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.ahorro.Ahorros;
import calnerix.cuentasclaras.compras.Compras;
import calnerix.cuentasclaras.simbolos.Simbolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void creaLasTablasYSiembraElSimboloUnaSolaVez() {
        // Two launches in a row check that setup does not seed the symbol row a second time.
        Pantallas.homeMenu();
        Pantallas.homeMenu();
        // Each table goes through filas after setup; only that the call goes through matters here,
        // since its count is not checked.
        for (String tabla : new String[]{"objetivos", "ingresos", "deudas", "ahorro_cuentas", "calificanos"}) {
            Pantallas.filas(tabla);
        }
        // A single row with id 1 shows the seed ran once; a second insert would make the count 2.
        try (Cursor cursor = Pantallas.db().rawQuery("select simbo, id from simbolo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void cadaTarjetaTextoEIconoAbreSuSeccion() {
        HomeMenu menu = Pantallas.homeMenu();
        // Each row holds the section's activity class followed by the ids of its card, its text
        // and its icon.
        Object[][] rutas = {
                {MiBolsillo.class, R.id.menu_cardView_miBolsillo, R.id.texto_miBolsillo, R.id.cartera},
                {Ahorros.class, R.id.menu_cardView_ahorros, R.id.texto_ahorros, R.id.alcancia},
                {Compras.class, R.id.menu_cardView_compras, R.id.texto_compras, R.id.compras},
                {Simbolos.class, R.id.menu_cardView_simbolo, R.id.texto_cambiarSimbolo, R.id.dolar},
                {Info.class, R.id.menu_cardView_info, R.id.texto_info, R.id.infon}};
        for (Object[] ruta : rutas) {
            for (int i = 1; i < ruta.length; i++) {
                // getNextStartedActivity removes the intent it returns, so each click is matched
                // against its own intent.
                menu.findViewById((Integer) ruta[i]).performClick();
                assertEquals(((Class<?>) ruta[0]).getName(),
                        shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
            // Clicking the card again through tocar builds the section itself, not only its
            // intent.
            Activity seccion = Pantallas.tocar(menu, (Integer) ruta[1]);
            assertEquals(ruta[0], seccion.getClass());
        }
    }

    @Test
    public void atrasMuestraSalirYNoLoCierra() {
        HomeMenu menu = Pantallas.homeMenu();
        menu.onBackPressed();
        Dialog salir = Pantallas.dialogo(menu);
        assertNotNull(salir.findViewById(R.id.salir_boton_si));
        // "si" llama a System.exit(0): ningún test lo pulsa
        salir.findViewById(R.id.salir_boton_no).performClick();
        // Pressing no closes the dialog without finishing the menu, and a second back press opens
        // it again.
        assertNull(Pantallas.dialogo(menu));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertNotNull(Pantallas.dialogo(menu).findViewById(R.id.salir_boton_no));
    }

    @Test
    public void conCincoArranquesPideCalificarEIrAbreLaTienda() {
        // The first launch creates the calificanos row with id 1; without it, guardarVeces would
        // update nothing.
        Pantallas.homeMenu();
        guardarVeces(5);
        HomeMenu menu = Pantallas.homeMenu();
        // The launch raises the stored 5 to 6 and shows the rating dialog.
        assertEquals(6, veces());
        Pantallas.dialogo(menu).findViewById(R.id.calificanos_boton_ir).performClick();
        assertNull(Pantallas.dialogo(menu));
        // Going to the store stores 25, past the 21 where counting stops, so later launches stay
        // silent.
        assertEquals(25, veces());
        Intent tienda = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=calnerix.cuentasclaras",
                tienda.getDataString());
    }

    @Test
    public void cuentaLosArranquesHasta21YPideCalificarCadaCinco() {
        // First launch: no dialog, count 1, one calificanos row; second launch: no dialog, count
        // 2.
        assertNull(Pantallas.dialogo(Pantallas.homeMenu()));
        assertEquals(1, veces());
        assertEquals(1, Pantallas.filas("calificanos"));
        assertNull(Pantallas.dialogo(Pantallas.homeMenu()));
        assertEquals(2, veces());
        // The stored values 10, 15 and 20 become 11, 16 and 21 on launch, each time with the
        // prompt.
        for (int pide : new int[]{10, 15, 20}) {
            guardarVeces(pide);
            assertNotNull(Pantallas.dialogo(Pantallas.homeMenu()));
            assertEquals(pide + 1, veces());
        }
        // At 21 and above, the launch leaves the count unchanged and shows nothing.
        for (int calla : new int[]{21, 25}) {
            guardarVeces(calla);
            assertNull(Pantallas.dialogo(Pantallas.homeMenu()));
            assertEquals(calla, veces());
        }
    }

    @Test
    public void masTardeGuardaUnoYNoSoloCierra() {
        Pantallas.homeMenu();
        guardarVeces(10);
        HomeMenu menu = Pantallas.homeMenu();
        // No closes the dialog and keeps the raised count of 11.
        Pantallas.dialogo(menu).findViewById(R.id.calificanos_boton_no).performClick();
        assertNull(Pantallas.dialogo(menu));
        assertEquals(11, veces());
        guardarVeces(15);
        menu = Pantallas.homeMenu();
        // Later resets the count to 1 and starts no activity.
        Pantallas.dialogo(menu).findViewById(R.id.calificanos_boton_masTarde).performClick();
        assertNull(Pantallas.dialogo(menu));
        assertEquals(1, veces());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Overwrites the count of the row with id 1; with no such row, the table stays unchanged.
     */
    private static void guardarVeces(int veces) {
        ContentValues valores = new ContentValues();
        valores.put("veces", veces);
        Pantallas.db().update("calificanos", valores, "id = ?", new String[]{"1"});
    }

    /**
     * Relies on row 1 existing, which each caller ensures by launching the menu first.
     */
    private static int veces() {
        try (Cursor cursor = Pantallas.db().rawQuery("select veces from calificanos where id = 1", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
