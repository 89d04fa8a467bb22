package calnerix.cuentasclaras.ingresos;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import calnerix.cuentasclaras.Pantallas;
import calnerix.cuentasclaras.R;

import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.filas;
import static calnerix.cuentasclaras.ingresos.Ingresos_hechoTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Ingresos_nuevoTest {

    private static final int[] CAMPOS = {R.id.ingreso_nuevo_titulo, R.id.ingreso_nuevo_monto, R.id.ingreso_nuevo_descripcion};

    /** La lista de ingresos, vacía, y su botón de añadir. */
    private static Ingresos_nuevo formulario() {
        return Pantallas.tocar(Ingresos_hechoTest.lista("ingresos", R.id.texto_ing), R.id.ingresos_floatingButton_Agregar);
    }

    private static void llenar(Activity form, String... textos) {
        for (int i = 0; i < 3; i++) Pantallas.escribir(form, CAMPOS[i], textos[i]);
    }

    @Test
    public void añadeUnIngresoYLoMuestraEnLaLista() {
        Ingresos_nuevo form = formulario();
        llenar(form, "Sueldo", "1,250.50", "Pago del mes");
        ((Spinner) form.findViewById(R.id.ingreso_nuevo_Spinner)).setSelection(1);
        form.findViewById(R.id.ingreso_nuevo_boton_añadir).performClick();

        List<String> filas = filas("ingresos");
        assertEquals(1, filas.size());
        assertTrue(filas.get(0), filas.get(0).matches("Sueldo\\|1\\|1250\\.5\\|Pago del mes\\|\\d\\d?"));
        Dialog guardado = Pantallas.dialogo(form);
        assertEquals("Ingreso guardado", texto(guardado, R.id.mensaje2_titulo));
        assertEquals("Tu ingreso se guardó.", texto(guardado, R.id.mensaje2_texto));
        guardado.findViewById(R.id.mensaje2_boton).performClick();
        Activity lista = Pantallas.siguiente(form);
        assertTrue(form.isFinishing());
        assertEquals("Sueldo", texto(lista, R.id.ingreso_titulo_1));
        assertEquals("$1,250.50", texto(lista, R.id.ingreso_monto_quincena));
    }

    @Test
    public void datosInvalidosMarcanSusCamposYNoGuardan() {
        Ingresos_nuevo form = formulario();
        Ingresos_hechoTest.rechaza(form, CAMPOS, R.id.ingreso_nuevo_boton_añadir, "Verifica tu ingreso", "ingresos",
                new String[]{"", "", " ", "Escribe un título", "Escribe un monto", "Escribe una descripción"},
                new String[]{"x".repeat(21), "0", "d".repeat(126), "Máximo 20 caracteres", "El monto no puede ser cero", "Máximo 125 caracteres"},
                new String[]{"Sueldo", "1,000,001", "Pago", null, "Máximo 1.000.000", null});
        // En los límites sí se guarda.
        llenar(form, "x".repeat(20), "1000000", "d".repeat(125));
        form.findViewById(R.id.ingreso_nuevo_boton_añadir).performClick();
        assertEquals(1, Pantallas.filas("ingresos"));
    }

    @Test
    public void conTodosLosIdsOcupadosMenosUnoGuardaConElLibre() {
        Ingresos_nuevo form = formulario();
        try (SQLiteDatabase db = Pantallas.db()) {
            for (int id = 0; id < 99; id++) {
                if (id != 57) db.execSQL("insert into ingresos values ('Viejo', 0, 1, 'x', ?)", new Object[]{id});
            }
        }
        llenar(form, "Nuevo", "10", "Libre");
        form.findViewById(R.id.ingreso_nuevo_boton_añadir).performClick();
        List<String> filas = filas("ingresos");
        assertEquals(99, filas.size());
        assertEquals("Nuevo|0|10.0|Libre|57", filas.get(98));
    }

    @Test
    public void instruccionesCancelarYAtrasNoGuardan() {
        Ingresos_nuevo form = formulario();
        form.findViewById(R.id.ingreso_nuevo_boton_instrucciones).performClick();
        assertTrue(Ingresos_hechoTest.muestra(Pantallas.dialogo(form).getWindow().getDecorView(), "Cómo añadir un ingreso"));
        llenar(form, "Sueldo", "100", "Pago");
        Activity lista = Pantallas.tocar(form, R.id.ingreso_nuevo_boton_cancelar);
        assertTrue(form.isFinishing());

        Ingresos_nuevo otro = Pantallas.tocar(lista, R.id.ingresos_floatingButton_Agregar);
        llenar(otro, "Sueldo", "100", "Pago");
        otro.onBackPressed();
        assertEquals(Ingresos_hecho.class, Pantallas.siguiente(otro).getClass());
        assertTrue(otro.isFinishing());
        assertEquals(0, Pantallas.filas("ingresos"));
    }
}
