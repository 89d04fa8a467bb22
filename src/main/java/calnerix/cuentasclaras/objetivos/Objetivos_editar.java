package calnerix.cuentasclaras.objetivos;

import android.app.DatePickerDialog;
import android.content.ContentValues;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

/**
 * Screen that edits or deletes one goal row of the objetivos table, chosen by the id received in
 * the intent, and always returns to Objetivos_hecho.
 */
public class Objetivos_editar extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,View.OnClickListener,AsyncResponse_Objetivos {

    private Intent intent;
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    private DialogFragment datePicker,instrucciones;
    private String fecha1, fecha2;
    private Anuncio anuncio;
    private ViewStub viewStub;
    private Toolbar toolbar;

    //variables que contendran los datos del formulario
    private TextInputLayout tituloO,monto_final,monto_inicial;
    private TextView fechaInicial,fechaLimite;
    private Spinner spinnerImagenes;
    private int id_para_eliminar_y_para_editar;
    private Button boton_cancelar,boton_eliminar,boton_aceptar;

    //adaptador y lista de imagenes del spinner
    private Adaptador_Imagenes adaptador_imagenes;
    private ArrayList<Imagenes> listaimagenes;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // Loads the ad 500 ms later on this thread's looper, so it runs after onCreate has
        // finished building the screen.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                anuncio=new Anuncio(1);
                anuncio.cargarAnuncios(Objetivos_editar.this, R.id.adView_alone);
                return false;
            }
        }).sendEmptyMessageDelayed(0,500);

        //Agregamos el Toolbar
        toolbar= findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: inicializar opens the database, inflates the form and reads the id, and
        // pasarDatosAEditar needs all three.
        inicializar();
        pasarDatosAEditar();
    }

    private void inicializar(){
        //creamos la base de datos si no existe y me conecto a ella
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);

        //instaciamos el datePickerFragment
        datePicker= new DatePickerFragment();

        //Inflamos el layout de nuestro formulario
        viewStub= findViewById(R.id.viewStub);
        // The stub must be inflated before any form view is looked up, or those findViewById calls
        // find nothing.
        viewStub.setLayoutResource(R.layout.objetivos_editar_layout);
        viewStub.inflate();

        //Aqui buscamos las referencias de los elementos View y donde se guardara los datos hechos con el formulario
        tituloO=(TextInputLayout) findViewById(R.id.objetivos_editar_titulo1);
        spinnerImagenes= (Spinner) findViewById(R.id.objetivos_editar_Spinner);
        //creamos la lista de imagenes
        cargarSpinnerImagenes();
        //Pasamos la lista al spinner
        adaptador_imagenes = new Adaptador_Imagenes(this, listaimagenes);
        spinnerImagenes.setAdapter(adaptador_imagenes);
        //encontramos el resto de los botones y los View
        monto_final=(TextInputLayout) findViewById(R.id.objetivos_editar_montoFinal1);
        monto_inicial=(TextInputLayout) findViewById(R.id.objetivos_editar_montoInicial1);
        fechaInicial= findViewById(R.id.objetivos_editar_fechaInicialText);
        fechaLimite=findViewById(R.id.objetivos_editar_fechaFinalText);
        boton_cancelar=(Button) findViewById(R.id.objetivos_editar_boton_cancelar);
        boton_eliminar=(Button) findViewById(R.id.objetivos_editar_boton_eliminar);
        boton_aceptar=(Button) findViewById(R.id.objetivos_editar_boton_aceptar);
        //Agregamos onClickListener a estos objetos
        fechaInicial.setOnClickListener(this);
        fechaLimite.setOnClickListener(this);
        boton_cancelar.setOnClickListener(this);
        boton_eliminar.setOnClickListener(this);
        boton_aceptar.setOnClickListener(this);
        //Obtenemos el ID del objetivo enviado en el intent
        id_para_eliminar_y_para_editar= getIntent().getIntExtra("id_para_eliminar",0);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The "00" pattern pads to two digits, and the picker's month is zero-based, so 5 March
        // 2024 arrives as month 2 and is shown as "05/03/2024".
        DecimalFormat formateador= new DecimalFormat("00");
        String dia = formateador.format(dayOfMonth);
        String mes = formateador.format(month+1);
        String annio = String.valueOf(year);
        String fechaSeleccionada= dia+"/"+mes+"/"+annio;

        FragmentManager fm= getSupportFragmentManager();
        // The tag given to show() in onClick tells which field this date belongs to.
        if(fm.findFragmentByTag("fromDate")!=null){
            fechaInicial.setText(fechaSeleccionada);
            // Kept as yyyyMMdd so dates compare as integers, e.g. "20240305".
            fecha1=annio+formateador.format(month+1)+formateador.format(dayOfMonth);
        }
        if(fm.findFragmentByTag("toDate")!=null){
            fechaLimite.setText(fechaSeleccionada);
            fecha2=annio+formateador.format(month+1)+formateador.format(dayOfMonth);
        }
    }

    /**
     * The order of this list defines the stored image index, because edicion saves the spinner
     * position. Reordering it changes the meaning of rows already saved.
     */
    public void cargarSpinnerImagenes(){
        listaimagenes = new ArrayList<>();
        listaimagenes.add(new Imagenes("Inmueble", R.drawable.casa));
        listaimagenes.add(new Imagenes("Vehículo", R.drawable.vehiculo));
        listaimagenes.add(new Imagenes("Línea Blanca", R.drawable.refrigerador));
        listaimagenes.add(new Imagenes("Estudios", R.drawable.estudiante));
        listaimagenes.add(new Imagenes("Pasatiempos", R.drawable.videojuegos));
        listaimagenes.add(new Imagenes("Negocios", R.drawable.negocio));
        listaimagenes.add(new Imagenes("Regalo", R.drawable.regalo));
        listaimagenes.add(new Imagenes("Tecnología", R.drawable.telefono));
        listaimagenes.add(new Imagenes("Ropa", R.drawable.ropa));
        listaimagenes.add(new Imagenes("Salud", R.drawable.salud));
        listaimagenes.add(new Imagenes("Viajes", R.drawable.viajes));
        listaimagenes.add(new Imagenes("Otros", R.drawable.otros));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.objetivos_editar_fechaFinalText:
                ocultarTeclado();
                // A new fragment is made on every tap rather than showing the same instance again.
                datePicker= new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "toDate");
                break;

            case R.id.objetivos_editar_fechaInicialText:
                ocultarTeclado();
                datePicker= new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "fromDate");
                break;

            case R.id.objetivos_editar_boton_cancelar:
                //Ocultamos el teclado
                ocultarTeclado();
                // Cancel goes back to Objetivos_hecho without saving and finishes this screen so
                // it is not left on the back stack.
                intent = new Intent(this, Objetivos_hecho.class);
                startActivity(intent);
                //destruimos esta actividad
                finish();
                break;

            case R.id.objetivos_editar_boton_aceptar:
                //Ocultamos el teclado
                ocultarTeclado();

                //hacemos las respectivas validasiones para cada campo del formulario
                if (!validarTitulo() | !validarMontoInicial() | !validarMontoFinal() |
                        !validarFechaInicio() |!validarFechaFinal()){
                    instrucciones= new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,getString(R.string.errorEditarTitulo1),getString(R.string.errorEditarTexto1));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                    return;
                }else if(!validarFechas()){
                    instrucciones= new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,getString(R.string.objetivoEditarValidarMensajeETitulo2),getString(R.string.objetivoEditarValidarMensajeETexto2));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                    return;
                }else{
                    //Una vez todo correcto editamos el objetivo en nuestra base de datos
                    edicion();
                    //Creamos un intent para pasarlo a la siguiente actividad Objetivos_hecho
                    intent=new Intent(this,Objetivos_hecho.class);
                    //al pasarlo a este dialogo le decimos que requerimos el uso del intent
                    instrucciones=new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,3,intent,R.drawable.editado,getString(R.string.objetivoEditadoTitulo),getString(R.string.editadoTexto));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                }
                break;

            case R.id.objetivos_editar_boton_eliminar:
                //Ocultamos el teclado
                ocultarTeclado();
                //Si se decide eliminar entonces abrir instrucciones y mostrar mensaje de confirmacion
                instrucciones= new Instrucciones(this,R.layout.dialog_eliminar,4,getString(R.string.objetivoEliminarTitulo),getString(R.string.objetivoEliminarTexto));
                instrucciones.show(getSupportFragmentManager(),"dialog");
                break;
        }
    }


    //metodo de AsyncResponse_Objetivos
    //para eliminar una fila de la base de datos y enviar un mensaje al usuario
    //mediante el fragmento Instrucciones.
    @Override
    public void eliminar(){
        miDB.execSQL("delete from objetivos where id = "+id_para_eliminar_y_para_editar);

        //nos aseguramos de cerrar el cursor
        miCursor= miDB.rawQuery("select * from objetivos",null);
        miCursor.close();

        //Creamos un intent para pasarlo a la siguiente actividad Objetivos_hecho
        intent=new Intent(this,Objetivos_hecho.class);
        //al pasarlo a este dialogo le decimos que requerimos el uso del intent
        instrucciones=new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,3,intent,R.drawable.eliminado,getString(R.string.objetivoEliminadoTitulo),getString(R.string.objetivoEliminadoTexto));
        instrucciones.show(getSupportFragmentManager(),"dialog");
    }


    //Este metodo me pasa y carga los datos que a editar en los EditText de la ventana
    public void pasarDatosAEditar(){
        //obtenemos todas las filas de nuestra tabla
        miCursor = miDB.rawQuery("select * from objetivos", null);
        DecimalFormat formateador = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        //recorremos todas las filas en busquede del ID en la base de datos
        while (miCursor.moveToNext()) {
            //si se encontro el ID recibido en el intent
            if (miCursor.getInt(6) == id_para_eliminar_y_para_editar) {
                //cargamos los datos correspondientes al objetivo seleccionado sobre los EditText
                tituloO.getEditText().setText(miCursor.getString(0));
                // Amounts are shown with two decimals and a "." in any locale, as edicion reads
                // them back, e.g. 1500.5 becomes "1500.50".
                monto_inicial.getEditText().setText(formateador.format(miCursor.getFloat(2)));
                monto_final.getEditText().setText(formateador.format(miCursor.getFloat(3)));
                fechaInicial.setText(miCursor.getString(4));
                //reorganizamos la fecha (dia/mes/annio) como annio-mes-dia para poder compararla
                String dia = miCursor.getString(4).substring(0, 2);
                String mes = miCursor.getString(4).substring(3, 5);
                String annio = miCursor.getString(4).substring(6);
                fecha1 = annio + mes + dia;
                fechaLimite.setText(miCursor.getString(5));
                //reorganizamos la fecha (dia/mes/annio) como annio-mes-dia para poder compararla
                dia = miCursor.getString(5).substring(0, 2);
                mes = miCursor.getString(5).substring(3, 5);
                annio = miCursor.getString(5).substring(6);
                fecha2 = annio + mes + dia;

                // The image index is the spinner position. Values outside 0 to 11 leave the
                // spinner on its default first item.
                switch (miCursor.getInt(1)){
                    case 0:
                        spinnerImagenes.setSelection(0);
                        break;
                    case 1:
                        spinnerImagenes.setSelection(1);
                        break;
                    case 2:
                        spinnerImagenes.setSelection(2);
                        break;
                    case 3:
                        spinnerImagenes.setSelection(3);
                        break;
                    case 4:
                        spinnerImagenes.setSelection(4);
                        break;
                    case 5:
                        spinnerImagenes.setSelection(5);
                        break;
                    case 6:
                        spinnerImagenes.setSelection(6);
                        break;
                    case 7:
                        spinnerImagenes.setSelection(7);
                        break;
                    case 8:
                        spinnerImagenes.setSelection(8);
                        break;
                    case 9:
                        spinnerImagenes.setSelection(9);
                        break;
                    case 10:
                        spinnerImagenes.setSelection(10);
                        break;
                    case 11:
                        spinnerImagenes.setSelection(11);
                        break;
                }
            }
        }
        miCursor.close();
    }


    //Este metodo es el que actualiza los datos en la base de datos(tabla objetivos)
    public void edicion(){
        ContentValues miContentValue= new ContentValues();
        //colocamos los datos en esta variable
        miContentValue.put("titulo",tituloO.getEditText().getText().toString().trim());
        miContentValue.put("imagen",spinnerImagenes.getSelectedItemPosition());
        // Commas are removed before parsing, matching the validators, so "1,500.00" is stored as
        // 1500.0.
        miContentValue.put("monto_inicial",Float.parseFloat(monto_inicial.getEditText().getText().toString().trim().replaceAll(",","")));
        miContentValue.put("monto_final",Float.parseFloat(monto_final.getEditText().getText().toString().trim().replaceAll(",","")));
        miContentValue.put("fecha_inicio",fechaInicial.getText().toString());
        miContentValue.put("fecha_final",fechaLimite.getText().toString());

        //actualizamos la fila del objetivo en la base de datos
        miDB.update("objetivos",miContentValue,"id = "+id_para_eliminar_y_para_editar,null);
    }


    // ===== Métodos de validasiones ===== //

    public boolean validarTitulo() {
        String cTitulo = tituloO.getEditText().getText().toString().trim();
        if (cTitulo.isEmpty()) {
            tituloO.setError(getString(R.string.error1));
            return false;
        }else if(cTitulo.length()>20){
            tituloO.setError(getString(R.string.error2));
            return false;
        }else {
            tituloO.setError(null);
            return true;
        }
    }

    public boolean validarMontoFinal() {
        String cMonto = monto_final.getEditText().getText().toString().trim().replaceAll(",","");
        if (!cMonto.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            monto_final.setError(getString(R.string.error3));
            return false;
        }else if(Float.parseFloat(cMonto)>1000000){
            monto_final.setError(getString(R.string.error13));
            return false;
        }else if(Float.parseFloat(cMonto)==0){
            monto_final.setError(getString(R.string.error5));
            return false;
        }else {
            monto_final.setError(null);
            return true;
        }
    }

    public boolean validarMontoInicial() {
        String cMonto = monto_inicial.getEditText().getText().toString().trim().replaceAll(",","");
        if (!cMonto.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            monto_inicial.setError(getString(R.string.error3));
            return false;
        }else if(Float.parseFloat(cMonto)>1000000){
            monto_inicial.setError(getString(R.string.error13));
            return false;
        }else {
            monto_inicial.setError(null);
            return true;
        }
    }

    public boolean validarFechaInicio(){
        String cFecha= fechaInicial.getText().toString().trim();
        // The placeholder text means no date has been chosen yet.
        if(cFecha.equals("Toca para agregar")){
            fechaInicial.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }else{
            fechaInicial.setTextColor(getResources().getColor(R.color.gris_texto));
            return true;
        }
    }
    public boolean validarFechaFinal(){
        String cFecha= fechaLimite.getText().toString().trim();
        if(cFecha.equals("Toca para agregar")){
            fechaLimite.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }else{
            fechaLimite.setTextColor(getResources().getColor(R.color.gris_texto));
            return true;
        }
    }

    public boolean validarFechas(){
        // fecha1 and fecha2 are yyyyMMdd, so integer order is date order. 20240305 to 20240401
        // passes, and equal dates also pass.
        if(Integer.parseInt(fecha2)<Integer.parseInt(fecha1)){
            fechaInicial.setTextColor(getResources().getColor(R.color.rojo));
            fechaLimite.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }else{
            fechaInicial.setTextColor(getResources().getColor(R.color.gris_texto));
            fechaLimite.setTextColor(getResources().getColor(R.color.gris_texto));
            return true;
        }
    }


    /**
     * Called before every dialog and navigation so the soft keyboard does not stay open over them,
     * whichever field had focus.
     */
    public void ocultarTeclado(){
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tituloO.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto_final.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto_inicial.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(spinnerImagenes.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fechaInicial.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fechaLimite.getWindowToken(), 0);
    }


    //al presionar el boton de regresar a la vista anterior
    @Override
    public void onBackPressed() {
        //Ocultamos el teclado
        ocultarTeclado();
        //Creamos un intent para regresar a la vista anterior
        intent = new Intent(this, Objetivos_hecho.class);
        startActivity(intent);
        //destruimos esta ventana
        finish();
    }

    //al seleccionar en la flecha(item) el boton de regresar a la vista anterior
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back: it opens Objetivos_hecho and finishes this
        // screen.
        if(item.getItemId()== android.R.id.home){
            //Creamos un intent para regresar a la vista anterior
            intent = new Intent(this, Objetivos_hecho.class);
            startActivity(intent);
            //destruimos esta ventana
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
