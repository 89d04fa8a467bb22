/*
 * Robolectric tests for the currency-symbol screen. They check a radio button and press accept or
 * cancel. They then check the value stored in the row with id 1 of the "simbolo" table, the button
 * checked when the screen opens again, and the symbol used in an amount computed on the purchases
 * screen.
 */
package calnerix.cuentasclaras.simbolos;

import android.database.Cursor;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.compras.Compras;
import calnerix.cuentasclaras.splash.HomeMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimbolosTest {

    @Test
    public void aceptarGuardaElSimboloQueMuestranLosMontos() {
        HomeMenu menu = Pantallas.homeMenu();
        Simbolos simbolos = Pantallas.tocar(menu, R.id.menu_cardView_simbolo);
        // En una instalación nueva el "$ " sembrado ya sale marcado
        assertEquals(R.id.dolar, marcado(simbolos));
        ((RadioButton) simbolos.findViewById(R.id.euro)).setChecked(true);
        // Accept stores the chosen symbol and finishes the screen.
        simbolos.findViewById(R.id.simbolo_boton_aceptar).performClick();
        assertTrue(simbolos.isFinishing());
        assertEquals("€ ", simbolo());
        // Reopening the screen shows the saved symbol's button checked.
        assertEquals(R.id.euro, marcado(Pantallas.tocar(menu, R.id.dolar)));

        Compras compras = Pantallas.tocar(menu, R.id.menu_cardView_compras);
        Pantallas.escribir(compras, R.id.impuestos_monto1, "100");
        Pantallas.escribir(compras, R.id.impuestos_porcentaje, "10");
        compras.findViewById(R.id.impuestos_boton_calcular).performClick();
        // 100 plus 10% is 110, shown with the saved "€ " and two decimals.
        assertEquals("€ 110.00", ((TextView) compras.findViewById(R.id.impuestos_montoTotal)).getText().toString());
    }

    @Test
    public void cadaSimboloGuardadoVuelveMarcadoYCancelarNoGuarda() {
        HomeMenu menu = Pantallas.homeMenu();
        // Buttons and stored strings are paired by index; each stored value ends in a space.
        int[] botones = {R.id.dolar, R.id.balboa, R.id.bolivar, R.id.euro, R.id.quetzal, R.id.sol, R.id.yen};
        String[] guardados = {"$ ", "B/. ", "Bs. ", "€ ", "Q ", "S/. ", "¥ "};
        for (int i = 0; i < botones.length; i++) {
            Simbolos simbolos = Pantallas.tocar(menu, R.id.texto_cambiarSimbolo);
            ((RadioButton) simbolos.findViewById(botones[i])).setChecked(true);
            simbolos.findViewById(R.id.simbolo_boton_aceptar).performClick();
            assertEquals(guardados[i], simbolo());
            // After each save the reopened screen checks the matching button, so all seven symbols
            // map back to their buttons.
            assertEquals(botones[i], marcado(Pantallas.tocar(menu, R.id.dolar)));
        }
        Simbolos simbolos = Pantallas.tocar(menu, R.id.dolar);
        ((RadioButton) simbolos.findViewById(R.id.euro)).setChecked(true);
        // Cancel finishes the screen, and the table keeps the last accepted "¥ ".
        simbolos.findViewById(R.id.simbolo_boton_cancelar).performClick();
        assertTrue(simbolos.isFinishing());
        assertEquals("¥ ", simbolo());
        // Seven saves leave a single row, so each save changes that row rather than adding one.
        assertEquals(1, Pantallas.filas("simbolo"));
    }

    private static int marcado(Simbolos simbolos) {
        // getCheckedRadioButtonId returns -1 when no button is checked.
        return ((RadioGroup) simbolos.findViewById(R.id.simbolo_radioGroup)).getCheckedRadioButtonId();
    }

    private static String simbolo() {
        // try-with-resources closes the cursor; moveToFirst moves to the row with id 1 before it
        // is read.
        try (Cursor cursor = Pantallas.db().rawQuery("select simbo from simbolo where id = 1", null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
