package calnerix.cuentasclaras.ingresos;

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

public class Ingresos_nuevo extends AppCompatActivity implements View.OnClickListener {
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private TextInputLayout tituloO,monto,descripcion;
    private Button boton_añadir, boton_instrucciones,boton_cancelar;
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    private Intent intent;
    private DialogFragment instrucciones;
    private Anuncio anuncio;
    private ViewStub viewStub;
    private Toolbar toolbar;

    // Dar funcionalidad a la "ingresos_nuevo_layout"
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);
        // Crear un objeto Handler que carga el anuncio en la layout principal
        // con un retraso de 500 ms.
        Handler handler = new Handler(new Handler.Callback() {
            // Implementar el metodo handleMessage de la interfaz Callback.
            @Override
            public boolean handleMessage(Message message) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(Ingresos_nuevo.this,R.id.adView_alone);
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 500);
        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inicializar();
    }

    // Se crea la base de datos "micc.db" para esta actividad, se carga el viewStub con "ingresos_nuevo_layout",inicializa la variable "spinner" y el objeto
    // "adapter" para este.
    // Asociar los controles con su respectiva variable.
    private void inicializar(){
        // Crear la base de datos.
        miDB = openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
        // Cargar la ViewStub con el contenido de "ingresos_nuevo_layout" en la layout "contenedor_principal".
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.ingresos_nuevo_layout);
        // The controls looked up below exist only in the inflated layout, so this inflate must
        // come before them.
        viewStub.inflate();

        // Asociar los controles con su respectiva variable.
        tituloO = findViewById(R.id.ingreso_nuevo_titulo);
        spinner = findViewById(R.id.ingreso_nuevo_Spinner);
        adapter = ArrayAdapter.createFromResource(this, R.array.ingresos_deudas_plazos, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        monto = findViewById(R.id.ingreso_nuevo_monto);
        descripcion = findViewById(R.id.ingreso_nuevo_descripcion);
        boton_cancelar = findViewById(R.id.ingreso_nuevo_boton_cancelar);
        boton_instrucciones = findViewById(R.id.ingreso_nuevo_boton_instrucciones);
        boton_añadir = findViewById(R.id.ingreso_nuevo_boton_añadir);

        //Hacer que los controles se puedan utilizar
        boton_cancelar.setOnClickListener(this);
        boton_instrucciones.setOnClickListener(this);
        boton_añadir.setOnClickListener(this);
    }

    // Los controles se utilizan para utilizar las funciones principales
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Nos lleva a la actividad "Ingresos_hecho"
            case R.id.ingreso_nuevo_boton_cancelar:
                ocultarTeclado();
                intent = new Intent(Ingresos_nuevo.this, Ingresos_hecho.class);
                startActivity(intent);
                finish();
                break;
            // Creamos el objeto "instrucciones" para mostrar el dialog "dialog_instrucciones_ingresos" con instrucciones para el uso de esta sección de la aplicación.
            case R.id.ingreso_nuevo_boton_instrucciones:
                ocultarTeclado();
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_ingresos,0,
                       null,0,null,null);
                instrucciones.show(getSupportFragmentManager(),"dialog");
                break;
            case R.id.ingreso_nuevo_boton_añadir:
                ocultarTeclado();
                // Si alguno de estos metodos retorna false es porque hay algún error
                if(!validarTitulo() | !validarMonto() | !validarDescripcion()){
                    // Instrucciones dialog para indicar algún error.
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null,0,
                            getString(R.string.ingresosNuevoErrorTitulo1),getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                }
                // Si no hay errores damos funcionalidad al botón.
                else{
                    // Este metodo añade un item nuevo a la base de datos.
                    añadir();
                    // The intent is handed to the dialog, not started here, so the return to
                    // Ingresos_hecho is left to the dialog. The row has already been inserted by
                    // then.
                    intent = new Intent(Ingresos_nuevo.this, Ingresos_hecho.class);
                    // Instrucciones dialog para indicar que el usuario añadió el ingreso.
                    instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,
                            3, intent, R.drawable.guardado, getString(R.string.ingresosCreadoTitulo),
                            getString(R.string.ingresoCreadoTexto));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                }
                break;
        }
    }

    /* Metodo añadir
    * Obtener lo que se ingresó en los controles y guardarlos en variables.
    * Crear un objeto Random para crear un id para cada elemento.
    * Sentencia SQLite para buscar en la base de datos y verificar que id poner
    * ContentValues es un paquete de sqli para insertar en la base de datos
    * Insertar a la base de datos.
    */
    public void añadir(){
        String titulo = tituloO.getEditText().getText().toString().trim();
        // The spinner position is stored as plazo; Ingresos_editar maps values 0 to 2 back to the
        // same positions.
        int plazo = spinner.getSelectedItemPosition();
        // Commas are removed before parsing, so "1,250.50" becomes 1250.5. añadir() only runs
        // after validarMonto() has parsed this same text, so the parse does not fail here.
        float montoI = Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",",""));
        String descripcionS = descripcion.getEditText().getText().toString().trim();

        // Variable para generar id random
        Random numeroRandom = new Random();
        // nextInt(99) returns 0 to 98, so ids drawn this way always fall in that range and at most
        // 99 distinct ones exist.
        int numRandom = numeroRandom.nextInt(99);

        // Sentencia SQLite para buscar y bucle while para implementar el numero random y evitar repetir el mismo id.
        miCursor = miDB.rawQuery("select * from ingresos", null);
        while(miCursor.moveToNext()) {
            // When the candidate matches a row, a new one is drawn and the cursor rewinds to
            // before the first row, so the new candidate is checked against every row again. The
            // outer loop ends only after a full pass with no match.
            if (miCursor.getInt(4) == numRandom) {
                numRandom = numeroRandom.nextInt(99);
                miCursor.moveToPosition(-1);
            }
        }
        // Cerrar la sentencia SQL.
        miCursor.close();

        // Variable para guardar en la base de datos "ingresos"
        ContentValues ingresosDB = new ContentValues();
        ingresosDB.put("titulo", titulo);
        ingresosDB.put("plazo", plazo);
        ingresosDB.put("monto", montoI);
        ingresosDB.put("descripcion", descripcionS);
        // The id is set explicitly with the value chosen above; Ingresos_editar looks up, updates
        // and deletes rows by this id.
        ingresosDB.put("id",numRandom);
        miDB.insert("ingresos", null, ingresosDB);

    }

    // Validar los datos ingresados
    // Si está vacío notificar
    // Si es mayor a 20 caracteres notificar
    // Si no hay errores entonces retornar "true" y enviar que no hay error
    public boolean validarTitulo(){
        if(tituloO.getEditText().getText().toString().trim().isEmpty()){
            tituloO.setError(getString(R.string.error1));
            return false;
        }
        else if(tituloO.getEditText().getText().toString().trim().length() > 20){
            tituloO.setError(getString(R.string.error2));
            return false;
        }
        else{
            tituloO.setError(null);
            return true;
        }
    }

    //Validar los datos ingresados
    // Si está vacío o no es un número (como ".") notificar
    // Si es mayor a 1 millón
    // Si es igual a 0
    // Si no hay errores entonces retornar "true" y enviar que no hay error
    public boolean validarMonto(){
        if(!monto.getEditText().getText().toString().trim().replaceAll(",","").matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto.setError(getString(R.string.error3));
            return false;
        }
        else if(Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",","")) > 1000000){
            monto.setError(getString(R.string.error13));
            return false;
        }

        else if(Float.parseFloat(monto.getEditText().getText().toString().trim().replaceAll(",","")) == 0.0f){
            monto.setError(getString(R.string.error5));
            return false;
        }
        else{
            monto.setError(null);
            return true;
        }
    }

    //Validar los datos ingresados
    // Si está vacío notificar
    // Si es mayor a 125 caracteres
    // Si no hay errores entonces retornar "true" y enviar que no hay error
    public boolean validarDescripcion(){
        if(descripcion.getEditText().getText().toString().trim().isEmpty()){
            descripcion.setError(getString(R.string.error6));
            return false;
        }
        else if(descripcion.getEditText().getText().toString().trim().length() > 125){
            descripcion.setError(getString(R.string.error7));
            return false;
        }
        else{
            descripcion.setError(null);
            return true;
        }
    }

    //Metodo para ocultar el teclado
    public void ocultarTeclado(){
        // Hides the keyboard for the windows of all three fields; called before every dialog and
        // navigation.
        InputMethodManager teclado = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        teclado.hideSoftInputFromWindow(tituloO.getEditText().getWindowToken(), 0);
        teclado = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        teclado.hideSoftInputFromWindow(monto.getEditText().getWindowToken(), 0);
        teclado = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        teclado.hideSoftInputFromWindow(descripcion.getEditText().getWindowToken(), 0);
    }

    // Al presionar el boton de regresar lleva a la actividad "Ingresos_hecho"
    @Override
    public void onBackPressed() {
        // Back is overridden to open Ingresos_hecho explicitly and finish this screen, the same as
        // cancel and the toolbar arrow.
        intent = new Intent(Ingresos_nuevo.this,Ingresos_hecho.class);
        startActivity(intent);
        finish();
    }

    /*
     * Metodo onOptionsItemSelected para hacer funcional el boton de regresar en el toolbar.
     * **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            ocultarTeclado();
            intent = new Intent(Ingresos_nuevo.this,Ingresos_hecho.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        miDB.close();
    }
}
