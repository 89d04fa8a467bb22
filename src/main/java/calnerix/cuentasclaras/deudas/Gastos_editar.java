/*
 * Loads one expense row from the deudas table of micc.db into a form, picked by the
 * "id_para_eliminar" intent extra, and lets the user update or delete that row. onCreate sets up
 * the toolbar and calls inicializar, which opens the database, inflates the form and reads the id.
 * Only after that can pasarDatosAEditar fill the fields, since it needs all three. Accept runs the
 * three validators, writes the row in edicion and shows a confirmation dialog. Delete shows a
 * confirm dialog, and eliminar, the AsyncResponse_Objetivos callback, removes the row. Every exit
 * path leads to Gastos_hecho, and onDestroy closes the database opened in inicializar.
 */
package calnerix.cuentasclaras.deudas;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;
import calnerix.cuentasclaras.objetivos.AsyncResponse_Objetivos;

public class Gastos_editar extends AppCompatActivity implements View.OnClickListener, AsyncResponse_Objetivos {
    private Toolbar toolbar;
    private Intent intent;
    /**
     * Opened in inicializar and closed only in onDestroy, so every query method relies on onCreate
     * having already run.
     */
    private SQLiteDatabase miDB;
    /**
     * Shared by the query methods; each one assigns a fresh cursor and closes it before returning.
     */
    private Cursor miCursor;
    private ViewStub viewStub;
    private DialogFragment instrucciones;
    private Button boton_cancelar, boton_eliminar, boton_aceptar;
    private TextInputLayout tituloO, monto, descripcion;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Row id read once in inicializar; pasarDatosAEditar uses it to find the row to show, edicion
     * to pick the row to update and eliminar the row to delete.
     */
    private int id_para_eliminar_y_para_editar;
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);


        // Crear el Handler para la ejecución retrasada
        Handler delayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(Gastos_editar.this, R.id.adView_alone);
                return false;
            }
        });

        // Programar la ejecución retrasada
        delayHandler.sendEmptyMessageDelayed(0, 500);

        toolbar = (Toolbar) findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null); //coloca el titulo del toolbar
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before pasarDatosAEditar, which needs the database, the inflated fields and the
        // id that are set here.
        inicializar();

        pasarDatosAEditar();
    }

    private void inicializar() {
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.gastos_editar_layout);
        // The form views exist only after this inflate, so the findViewById calls below must
        // follow it.
        viewStub.inflate();
        tituloO = (TextInputLayout) findViewById(R.id.deuda_editar_titulo);
        spinner = (Spinner) findViewById(R.id.deudas_editar_Spinner);
        adapter = ArrayAdapter.createFromResource(this, R.array.ingresos_deudas_plazos, android.R.layout.simple_spinner_item); //se crea un adapter que leeree la lista donde estan los items que se mostraran en el spinner (ArrayList de los datos)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //con el setDropDownViewResource se crea la view para cada opcion en la lista
        spinner.setAdapter(adapter); //enviamos todos los parametros que recibio el adapter al spinner que estara en la parte superior
        monto = (TextInputLayout) findViewById(R.id.deuda_editar_monto);
        descripcion = (TextInputLayout) findViewById(R.id.deuda_editar_descripcion);
        boton_eliminar = (Button) findViewById(R.id.deuda_editar_boton_eliminar);
        boton_cancelar = (Button) findViewById(R.id.deuda_editar_boton_cancelar);
        boton_aceptar = (Button) findViewById(R.id.deuda_editar_boton_aceptar);
        boton_eliminar.setOnClickListener(this);
        boton_cancelar.setOnClickListener(this);
        boton_aceptar.setOnClickListener(this);
        // A missing extra yields 0, so the form then loads, updates and deletes the row whose id
        // is 0, if there is one.
        id_para_eliminar_y_para_editar = getIntent().getIntExtra("id_para_eliminar", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deuda_editar_boton_eliminar:
                ocultarTeclado();
                // Unlike the other dialogs, this one is given the activity itself, which
                // implements AsyncResponse_Objetivos; the row is removed in eliminar, not here.
                instrucciones = new Instrucciones(Gastos_editar.this, R.layout.dialog_eliminar, 4, getString(R.string.gastosEliminarTitulo), getString(R.string.gastosEliminarTexto));
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.deuda_editar_boton_cancelar:
                ocultarTeclado();
                intent = new Intent(this, Gastos_hecho.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.deuda_editar_boton_aceptar:
                ocultarTeclado();
                // The non-short-circuit | runs all three validators, so each invalid field gets
                // its own error message even when an earlier check already failed.
                if (!this.validarTitulo() | !this.validarMonto() | !this.validarDescripcion()) {
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, getString(R.string.errorEditarTitulo1), getString(R.string.errorEditarTexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    return;
                }
                edicion();
                // The intent to Gastos_hecho is handed to the dialog rather than started here.
                intent = new Intent(this, Gastos_hecho.class);
                instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout, 3, intent, R.drawable.editado, getString(R.string.gastosEditadoTitulo), getString(R.string.editadoTexto));
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public void eliminar() {
        // Deletes every row whose id matches; the int id is concatenated into the SQL text.
        miDB.execSQL("delete from deudas where id = " + id_para_eliminar_y_para_editar);
        miCursor=miDB.rawQuery("select * from deudas", null);
        miCursor.close();
        intent = new Intent(this, Gastos_hecho.class);
        // The eliminado drawable and the deleted texts set this confirmation apart from the edited
        // one shown after edicion.
        instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout, 3, intent, R.drawable.eliminado, getString(R.string.gastosEliminadoTitulo), getString(R.string.gastosEliminadoTexto));
        instrucciones.show(getSupportFragmentManager(), "dialog");
    }

    public void pasarDatosAEditar() {
        // Walks every row instead of filtering in SQL; select * returns columns in table order,
        // and indexes 0 to 4 are read as title, term, amount, description and id.
        miCursor = miDB.rawQuery("select * from deudas", null);
        // Always two decimals with no grouping and a "." in any locale, as edicion reads it back,
        // e.g. 1500.5 shows as "1500.50".
        DecimalFormat formato = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        while (miCursor.moveToNext()) {
            // If several rows share the id, the last one read fills the form; if none matches, the
            // fields stay empty.
            if (miCursor.getInt(4) == id_para_eliminar_y_para_editar) {
                tituloO.getEditText().setText(miCursor.getString(0));
                monto.getEditText().setText(formato.format(miCursor.getFloat(2)));
                descripcion.getEditText().setText(miCursor.getString(3));
                // Only stored terms 0, 1 and 2 move the spinner; any other value leaves it at its
                // current position.
                switch (miCursor.getInt(1)) {
                    case 0:
                        spinner.setSelection(0);
                        break;
                    case 1:
                        spinner.setSelection(1);
                        break;
                    case 2:
                        spinner.setSelection(2);
                        break;
                }
            }
        }
        miCursor.close();
    }

    public void edicion() {
        miCursor = miDB.rawQuery("select * from deudas", null);
        miCursor.close();
        // Only the four edited columns are set, so the row keeps its id.
        ContentValues cv = new ContentValues();
        cv.put("titulo", tituloO.getEditText().getText().toString().trim());
        cv.put("plazo", spinner.getSelectedItemPosition());
        // The amount is stored as the cleaned text, e.g. "1,250.50" becomes "1250.50";
        // validarMonto has already checked that it is a number.
        cv.put("monto", monto.getEditText().getText().toString().trim().replaceAll(",", ""));
        cv.put("descripcion", descripcion.getEditText().getText().toString().trim());

        // Every row whose id equals the one from the intent is changed.
        miDB.update("deudas", cv, "id = " + id_para_eliminar_y_para_editar, null);
    }

    /**
     * Trims the title and accepts 1 to 20 characters, e.g. "  Renta  " counts as 5; the matching
     * error is set on the field or cleared.
     */
    public boolean validarTitulo() {
        if (tituloO.getEditText().getText().toString().trim().isEmpty()) {
            tituloO.setError(getString(R.string.error1));
            return false;
        } else if (tituloO.getEditText().getText().toString().trim().length() > 20) {
            tituloO.setError(getString(R.string.error2));
            return false;
        } else {
            tituloO.setError(null);
            return true;
        }
    }

    /**
     * The amount must be a number (empty text or a lone "." is not), not above 1,000,000 and not
     * exactly 0. Exactly 1,000,000 and negative values pass. Commas are removed before the checks,
     * so "1,000,001" is rejected.
     */
    public boolean validarMonto() {
        if (!monto.getEditText().getText().toString().trim().replaceAll(",","").matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            monto.setError(getString(R.string.error3));
            return false;
        }else if (Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",",""))>1000000) {
            monto.setError(getString(R.string.error13));
            return false;
        } else if (Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",",""))==0) {
            monto.setError(getString(R.string.error5));
            return false;
        } else {
            monto.setError(null);
            return true;
        }
    }

    /**
     * Trims the description and accepts 1 to 125 characters. Commas are removed before the length
     * check, so 126 characters of which 2 are commas count as 124 and pass.
     */
    public boolean validarDescripcion() {
        if (descripcion.getEditText().getText().toString().trim().isEmpty()) {
            descripcion.setError(getString(R.string.error6));
            return false;
        } else if (descripcion.getEditText().getText().toString().trim().replaceAll(",","").length() > 125) {
            descripcion.setError(getString(R.string.error7));
            return false;
        } else {
            descripcion.setError(null);
            return true;
        }
    }

    /**
     * Hides the soft keyboard for each of the three fields, since any of them may hold focus; it
     * is called before every dialog or screen change.
     */
    public void ocultarTeclado() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tituloO.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descripcion.getEditText().getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back opens a new Gastos_hecho and finishes this activity instead of returning to the
        // previous screen on the stack.
        intent = new Intent(this, Gastos_hecho.class);
        startActivity(intent); // Inicia la actividad Gastos_hecho
        finish(); // Finaliza la actividad actual
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like cancel: the keyboard is hidden, Gastos_hecho is
        // started and this activity finishes.
        if (id == android.R.id.home) {
            ocultarTeclado();
            intent = new Intent(this, Gastos_hecho.class);
            startActivity(intent);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in inicializar, after super.onDestroy has run.
        miDB.close();
    }
}
