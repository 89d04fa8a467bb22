/*
 * Collects a new expense from a form and inserts it as a row of the deudas table in micc.db.
 * onCreate sets up the toolbar and calls inicializar, which opens the database, inflates the form
 * and wires the three buttons to onClick. The add button runs the three validators. Then añadir
 * picks an unused random id and inserts the row, and a dialog carrying an intent to Gastos_hecho
 * confirms it. Cancel, back and the toolbar arrow all start Gastos_hecho and finish this activity,
 * and onDestroy closes the database.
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

import java.util.Random;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

public class Gastos_nuevo extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Button boton_cancelar, boton_instrucciones, boton_añadir;
    private TextInputLayout tituloO, monto, descripcion;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private ViewStub viewStub;
    /**
     * Opened in inicializar and closed in onDestroy; añadir both reads and writes through it.
     */
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    private DialogFragment instrucciones;
    private Intent intent;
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
                anuncio.cargarAnuncios(Gastos_nuevo.this, R.id.adView_alone);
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


        inicializar();


    }


    private void inicializar() {
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.gastos_nuevo_layout);
        // The form views can only be found after this inflate, so the lookups below must follow
        // it.
        viewStub.inflate();
        tituloO = (TextInputLayout) findViewById(R.id.deuda_nuevo_titulo);
        spinner = (Spinner) findViewById(R.id.deuda_nuevo_Spinner);
        adapter = ArrayAdapter.createFromResource(this, R.array.ingresos_deudas_plazos, android.R.layout.simple_spinner_item); //se crea un adapter que leeree la lista donde estan los items que se mostraran en el spinner (ArrayList de los datos)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //con el setDropDownViewResource se crea la view para cada opcion en la lista
        spinner.setAdapter(adapter); //enviamos todos los parametros que recibio el adapter al spinner que estara en la parte superior
        monto = (TextInputLayout) findViewById(R.id.deuda_nuevo_monto);
        descripcion = (TextInputLayout) findViewById(R.id.deuda_nuevo_descripcion);
        boton_cancelar = (Button) findViewById(R.id.deuda_nuevo_boton_cancelar);
        boton_instrucciones = (Button) findViewById(R.id.deuda_nuevo_boton_instrucciones);
        boton_añadir = (Button) findViewById(R.id.deuda_nuevo_boton_añadir);
        boton_cancelar.setOnClickListener(this);
        boton_instrucciones.setOnClickListener(this);
        boton_añadir.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deuda_nuevo_boton_cancelar:
                ocultarTeclado();
                intent = new Intent(this, Gastos_hecho.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.deuda_nuevo_boton_instrucciones:
                ocultarTeclado();
                // Shows the help layout only; no intent, icon or texts are passed.
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_gastos, 0, null, 0, null, null);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.deuda_nuevo_boton_añadir:
                ocultarTeclado();
                // The | operators run every validator, so all invalid fields show their errors at
                // once rather than only the first.
                if (!this.validarTitulo() | !this.validarMonto() | !this.validarDescripcion()) {
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, getString(R.string.gastosingresosNuevoErrorTitulo1), getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    return;
                }
                añadir();
                intent = new Intent(this, Gastos_hecho.class);
                // The intent to Gastos_hecho is passed to the confirmation dialog rather than
                // started here.
                instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,3, intent, R.drawable.guardado, getString(R.string.gastosCreadoTitulo), getString(R.string.gastoCreadoTexto));
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
        }

    }

    public void añadir() {
        String titulo = tituloO.getEditText().getText().toString().trim();
        // The spinner position is stored as plazo; Gastos_editar maps positions 0 to 2 back onto
        // the spinner with setSelection.
        int plazo = spinner.getSelectedItemPosition();
        // Commas are stripped before parsing, e.g. "1,250.5" becomes 1250.5. validarMonto has
        // already rejected text that is not a number.
        float montoGasto = Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",", ""));
        String descripcionGasto = descripcion.getEditText().getText().toString().trim();
        Random random = new Random();
        // nextInt(99) returns 0 to 98, so new ids stay below 99.
        int idrandom = random.nextInt(99);
        miCursor = miDB.rawQuery("select * from deudas", null);
        // Si el id ya existe se elige otro y se vuelve a recorrer desde el principio
        while (miCursor.moveToNext()) {
            // Example: with stored ids 5 and 17 and a first draw of 17, the match draws again, say
            // 40. The rewind then restarts the scan at the first row, so the id finally kept
            // differs from every stored one.
            if (miCursor.getInt(4) == idrandom) {
                idrandom = random.nextInt(99);
                miCursor.moveToPosition(-1);
            }
        }
        miCursor.close();


        ContentValues cv = new ContentValues();
        cv.put("titulo", titulo);
        cv.put("plazo", plazo);
        // The amount goes in as a float here, while Gastos_editar writes it back as text.
        cv.put("monto",montoGasto);
        cv.put("descripcion", descripcionGasto);
        // The id is set explicitly from the unused value found above; Gastos_editar finds its row
        // by this column.
        cv.put("id", idrandom);

        miDB.insert("deudas", null, cv);
    }


    /**
     * Trims the title and accepts 1 to 20 characters, setting or clearing the field's error.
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
     * After removing commas, the amount must be a number (empty text or a lone "." is not), at
     * most 1,000,000 and not 0; negative values pass.
     */
    public boolean validarMonto() {
        if (!monto.getEditText().getText().toString().trim().replaceAll(",","").matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            monto.setError(getString(R.string.error3));
            return false;
        } else if (Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",",""))>1000000) {
            monto.setError(getString(R.string.error4));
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
     * Trims the description and accepts 1 to 125 characters; commas count toward the limit here.
     */
    public boolean validarDescripcion() {
        if (descripcion.getEditText().getText().toString().trim().isEmpty()) {
            descripcion.setError(getString(R.string.error6));
            return false;
        } else if (descripcion.getEditText().getText().toString().trim().length() > 125) {
            descripcion.setError(getString(R.string.error7));
            return false;
        } else {
            descripcion.setError(null);
            return true;
        }
    }

    /**
     * Hides the keyboard for each field in turn, since any of them may have focus.
     */
    public void ocultarTeclado() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tituloO.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descripcion.getEditText().getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back starts a new Gastos_hecho and finishes this activity instead of popping the back
        // stack.
        intent = new Intent(this, Gastos_hecho.class);
        startActivity(intent); // Inicia la actividad Gastos_hecho
        finish(); // Finaliza la actividad actual
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow acts like cancel: the keyboard is hidden, Gastos_hecho is started and
        // this activity finishes.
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
        // Closes the database opened in inicializar.
        miDB.close();
    }
}
