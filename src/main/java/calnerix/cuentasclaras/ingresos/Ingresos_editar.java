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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;
import calnerix.cuentasclaras.objetivos.AsyncResponse_Objetivos;

public class Ingresos_editar extends AppCompatActivity implements View.OnClickListener, AsyncResponse_Objetivos {
    private Spinner spinner;
    private ArrayAdapter<CharSequence> adapter;
    private TextInputLayout tituloO, monto, descripcion;
    private Button boton_eliminar, boton_cancelar, boton_aceptar;
    private Intent intent;
    private Cursor miCursor;
    private SQLiteDatabase miDB;
    private int id_para_eliminar_y_para_editar;
    private DialogFragment instrucciones;
    private Anuncio anuncio;
    private ViewStub viewStub;
    private Toolbar toolbar;

    // Dar funcionalidad a la "ingresos_editar_layout"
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
                anuncio.cargarAnuncios(Ingresos_editar.this,R.id.adView_alone);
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

        // inicializar() must run first, because it opens miDB and binds the fields that
        // pasarDatosAEditar() writes into.
        inicializar();
        pasarDatosAEditar();
    }

    // Crear la base de datos
    // Cargar la ViewStub con el contenido de "ingresos_editar_layout" en la layout "contenedor_principal"
    // Inicializar el spinner y el adaptador para este.
    // Asociar los controles con su respectiva variable.
    // Recibir el "id" desde la actividad "Ingresos_hecho".
    private void inicializar(){
        // Crear la base de datos.
        miDB = openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
        // Cargar la ViewStub con el contenido de "ingresos_editar_layout" en la layout "contenedor_principal".
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.ingresos_editar_layout);
        // The controls looked up below live in the inflated layout, so findViewById finds them
        // only after this inflate.
        viewStub.inflate();

        // Asociar los controles con su respectiva variable.
        tituloO = findViewById(R.id.ingreso_editar_titulo);
        spinner = findViewById(R.id.ingresos_editar_Spinner);
        adapter = ArrayAdapter.createFromResource(this, R.array.ingresos_deudas_plazos, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        monto = findViewById(R.id.ingreso_editar_monto);
        descripcion = findViewById(R.id.ingreso_editar_descripcion);
        boton_eliminar = findViewById(R.id.ingreso_editar_boton_eliminar);
        boton_cancelar = findViewById(R.id.ingreso_editar_boton_cancelar);
        boton_aceptar = findViewById(R.id.ingreso_editar_boton_aceptar);

        //Hacer que los controles se puedan utilizar
        boton_cancelar.setOnClickListener(this);
        boton_eliminar.setOnClickListener(this);
        boton_aceptar.setOnClickListener(this);

        // Recibir el "id" desde la actividad "Ingresos_hecho".
        id_para_eliminar_y_para_editar = getIntent().getIntExtra("id_para_eliminar",0);
    }



    // Los controles se utilizan para utilizar las funciones principales
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ingreso_editar_boton_cancelar:
                ocultarTeclado();
                intent = new Intent(Ingresos_editar.this, Ingresos_hecho.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ingreso_editar_boton_eliminar:
                ocultarTeclado();
                // Instrucciones dialog para confirmar si se eliminará el elemento
                instrucciones = new Instrucciones(Ingresos_editar.this, R.layout.dialog_eliminar, 4,
                        getString(R.string.ingresosEliminarTitulo),getString(R.string.ingresosEliminarTexto));
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.ingreso_editar_boton_aceptar:
                ocultarTeclado();
                // Si alguno de estos metodos retorna false es porque hay algún error
                if (!validarTitulo() | !validarMonto() | !validarDescripcion())
                {
                    // Instrucciones dialog para indicar algún error.
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null,0,
                            getString(R.string.errorEditarTitulo1),
                            getString(R.string.errorEditarTexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                }
                // Si no hay errores damos funcionalidad al botón.
                else {
                    // Este metodo edita el item elegido de la base de datos.
                    edicion();

                    // The intent is handed to the dialog, not started here, so the return to
                    // Ingresos_hecho is left to the dialog. edicion() has already written the
                    // changes by then.
                    intent = new Intent(Ingresos_editar.this, Ingresos_hecho.class);
                    // Instrucciones dialog para indicar que el usuario editó el elemento.
                    instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,
                            3, intent, R.drawable.editado, getString(R.string.ingresosEditadoTitulo),
                            getString(R.string.editadoTexto));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                }
                break;
        }
    }

    /* Metodo de la implementación de la interface AsyncResponse_Objetivos
    *   Este metodo se activa desde la clase "instrucciones"
    * Sentencia SQLite para elminar de la base de datos
    * Metodo para llamar al instrucciones dialog "informando"
    * */
    @Override
     public void eliminar(){

        // Deletes by the received id. If no row matches, nothing is deleted and the confirmation
        // dialog still appears.
        miDB.execSQL("delete from ingresos where id = "+ id_para_eliminar_y_para_editar);

        miCursor = miDB.rawQuery("select * from ingresos", null);
        miCursor.close();

        intent = new Intent(Ingresos_editar.this, Ingresos_hecho.class);
        // Instrucciones dialog para indicar que el usuario elminó el elemento.
        instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout, 3,
                intent, R.drawable.eliminado, getString(R.string.ingresosEliminadoTitulo),
                getString(R.string.ingresosEliminadoTexto));
        instrucciones.show(getSupportFragmentManager(), "dialog");
        }

    /* Pasar datos a editar
    * Sentencia SQLite para buscar en la base de datos, comparar id enviado de la actividad "Ingresos_hecho" con el id de la tabla ingresos.
    * Si encuentra uno que coincida, envía los datos contenidos en la tabla a los controles.
    * En el spinner se manda a imprimir la posición de cada plazo.
    * Cerrar la sentencia SQL.
    * */

    public void pasarDatosAEditar(){

        miCursor = miDB.rawQuery("select * from ingresos", null);
        // Variable para formatear a dos decimales el monto, con "." en cualquier idioma porque
        // edicion() lo vuelve a leer.
        DecimalFormat formateador = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        // Recorrer base de datos
        while(miCursor.moveToNext()){
            // Si "id" elegido coincide con la columna "id" de la base de datos, entonces editar.
            if(miCursor.getInt(4) == id_para_eliminar_y_para_editar) {
                    // Enviar el valor de la columna "ingresos.titulo" al titulo del ingreso.
                    tituloO.getEditText().setText(miCursor.getString(0));
                    // Enviar el valor de la columna "ingresos.monto" al monto del ingreso y formatear a 2 decimales.
                    monto.getEditText().setText(formateador.format(miCursor.getFloat(2)));
                    // Enviar el valor de la columna "ingresos.descripcion" a la descripcion del ingreso.
                    descripcion.getEditText().setText(miCursor.getString(3));
                    // Enviar el valor de la columna "ingresos.plazo" al spinner para el plazo del ingreso.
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
        // Cerrar la sentencia SQL.
        miCursor.close();
    }

    /* Metodo para editar el elemento
    * Guardar los datos de los controles en la base de datos
    * Mandar a actualizar y pasar el id correspondiente.
    */
    public void edicion(){
        miCursor = miDB.rawQuery("select * from ingresos", null);
        miCursor.close();

        ContentValues editarValores = new ContentValues();
        editarValores.put("titulo", tituloO.getEditText().getText().toString().trim());
        editarValores.put("plazo", spinner.getSelectedItemPosition());
        // Commas are stripped the same way validarMonto() strips them, so "1,250.50" is saved as
        // "1250.50".
        editarValores.put("monto", monto.getEditText().getText().toString().trim().replaceAll(",",""));
        editarValores.put("descripcion", descripcion.getEditText().getText().toString().trim());

        // Only rows whose id equals the one received in the intent change; if none match, nothing
        // is updated.
        miDB.update("ingresos", editarValores, "id = "+ id_para_eliminar_y_para_editar,null);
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

    // Validar los datos ingresados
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

    // Validar los datos ingresados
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
        // navigation so the keyboard does not stay open over them.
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
        intent = new Intent(Ingresos_editar.this,Ingresos_hecho.class);
        startActivity(intent);
        finish();
    }

    /**
     * Metodo onOptionsItemSelected para hacer funcional el boton de regresar en el toolbar.
     * **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar arrow enabled in onCreate; any other item goes to the
        // default handling.
        if (id == android.R.id.home) {
            ocultarTeclado();
            intent = new Intent(Ingresos_editar.this,Ingresos_hecho.class);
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
