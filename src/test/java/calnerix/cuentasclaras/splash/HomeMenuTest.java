package calnerix.cuentasclaras.splash;

import android.app.Activity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void creaLasTablasYSiembraElSimboloUnaSolaVez() {
        Pantallas.homeMenu();
        Pantallas.homeMenu();
        for (String tabla : new String[]{"objetivos", "ingresos", "deudas", "ahorro_cuentas", "calificanos"}) {
            Pantallas.filas(tabla);
        }
        try (Cursor cursor = Pantallas.db().rawQuery("select simbo, id from simbolo", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void cadaTarjetaTextoEIconoAbreSuSeccion() {
        HomeMenu menu = Pantallas.homeMenu();
        Object[][] rutas = {
                {MiBolsillo.class, R.id.menu_cardView_miBolsillo, R.id.texto_miBolsillo, R.id.cartera},
                {Ahorros.class, R.id.menu_cardView_ahorros, R.id.texto_ahorros, R.id.alcancia},
                {Compras.class, R.id.menu_cardView_compras, R.id.texto_compras, R.id.compras},
                {Simbolos.class, R.id.menu_cardView_simbolo, R.id.texto_cambiarSimbolo, R.id.dolar},
                {Info.class, R.id.menu_cardView_info, R.id.texto_info, R.id.infon}};
        for (Object[] ruta : rutas) {
            for (int i = 1; i < ruta.length; i++) {
                menu.findViewById((Integer) ruta[i]).performClick();
                assertEquals(((Class<?>) ruta[0]).getName(),
                        shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
            Activity seccion = Pantallas.tocar(menu, (Integer) ruta[1]);
            assertEquals(ruta[0], seccion.getClass());
        }
    }
}
