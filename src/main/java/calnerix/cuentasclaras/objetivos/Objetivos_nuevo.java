/*
 * Shows a form for creating a savings goal and stores it as a row in the "objetivos" table of the
 * local SQLite database "micc.db". The form is inflated into a ViewStub and collects a title, an
 * icon category, initial and final amounts, and two dates picked through dialogs. onDateSet uses
 * the showing dialog's fragment tag to fill the matching label and to keep a sortable yyyyMMdd
 * copy in fecha1 or fecha2. The add button runs the per-field checks, then date order, then amount
 * order, and only then anadirBD. Cancel, back and the toolbar Up arrow all start Objetivos_hecho
 * and finish this screen. The database opened in inicializar stays open until onDestroy.
 */
package calnerix.cuentasclaras.objetivos;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

/**
 * The activity is its own listener for date dialogs and for every click registered in inicializar,
 * so onDateSet and onClick are the only entry points for user input.
 */
public class Objetivos_nuevo extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private Toolbar toolbar;
    private DialogFragment datePicker;
    private TextInputLayout tituloO,monto_final, monto_inicial;
    private Spinner spinnerImagenes;
    private Adaptador_Imagenes adaptador_imagenes;
    private ArrayList<Imagenes> listaimagenes;
    private TextView fechaInicial,fechaLimite;
    /**
     * Held only while anadirBD scans existing rows for an id collision; it is closed before the
     * insert.
     */
    private Cursor miCursor;
    private SQLiteDatabase miDB;
    private Intent intent;
    private Button boton_añadir,boton_cancelar,boton_instrucciones;
    private DialogFragment instrucciones;
    /**
     * Digits-only yyyyMMdd forms of the chosen dates, null until the matching dialog reports a
     * date; validarFechas parses them as integers.
     */
    private String fecha1,fecha2;
    private ViewStub viewStub;
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);
        // Ad loading is posted with a 500 ms delay on this thread's looper; returning false leaves
        // the message to the Handler's own handling, which does nothing more here.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(Objetivos_nuevo.this,R.id.adView_alone);
                return false;
            }
        }).sendEmptyMessageDelayed(0,500);
        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inicializar();
    }

    private void inicializar(){
        // The handle opened here is reused by anadirBD and closed in onDestroy.
        miDB=openOrCreateDatabase("micc.db", Context.MODE_PRIVATE,null);
        datePicker=new DatePickerFragment();
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.objetivos_nuevo_layout);
        // Inflation must come before the findViewById calls below, because those views only exist
        // in the inflated form layout.
        viewStub.inflate();
        tituloO = findViewById(R.id.objetivos_nuevo_titulo1);
        spinnerImagenes = findViewById(R.id.objetivos_Spinner_nuevo);
        // Fills listaimagenes, so it must run before the adapter is built on the next line.
        cargarSpinnerImagenes();
        adaptador_imagenes = new Adaptador_Imagenes(this, listaimagenes);
        spinnerImagenes.setAdapter(adaptador_imagenes);
        monto_final = findViewById(R.id.objetivos_nuevo_montoFinal1);
        monto_inicial = findViewById(R.id.objetivos_nuevo_inicial1);
        fechaInicial = findViewById(R.id.objetivos_nuevo_fechaInicialText);
        fechaLimite = findViewById(R.id.objetivos_nuevo_fechaFinalText);
        boton_cancelar = findViewById(R.id.objetivos_boton_nuevo_cancelar);
        boton_instrucciones = findViewById(R.id.objetivos_boton_nuevo_instrucciones);
        boton_añadir = findViewById(R.id.objetivos_boton_nuevo_añadir);
        fechaInicial.setOnClickListener(this);
        fechaLimite.setOnClickListener(this);
        boton_cancelar.setOnClickListener(this);
        boton_instrucciones.setOnClickListener(this);
        boton_añadir.setOnClickListener(this);

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DecimalFormat formatter;
        formatter = new DecimalFormat("00");
        String fechaSeleccionada=formatter.format(dayOfMonth)+"/"+formatter.format((month+1))+"/"+year;
        FragmentManager fragmentManager=getSupportFragmentManager();
        // The tag given in onClick tells which field this dialog belongs to. Without it, one
        // listener could not tell the start date from the limit date.
        if(fragmentManager.findFragmentByTag("fromDate")!=null){
            fechaInicial.setText(fechaSeleccionada);
            fecha1=year+ formatter.format(month+1)+formatter.format(dayOfMonth);
        }
        if(fragmentManager.findFragmentByTag("toDate")!=null){
            fechaLimite.setText(fechaSeleccionada);
            fecha2 = year+ formatter.format(month+1)+formatter.format(dayOfMonth);
        }
    }

    /**
     * The position of each entry is what anadirBD stores in the imagen column. Reordering or
     * inserting entries changes what existing rows point to.
     */
    public void cargarSpinnerImagenes() {
        listaimagenes = new ArrayList<>();
        listaimagenes.add(new Imagenes("Inmueble",R.drawable.casa));     //0
        listaimagenes.add(new Imagenes("Vehículo",R.drawable.vehiculo));     //1
        listaimagenes.add(new Imagenes("Línea Blanca",R.drawable.refrigerador));    //2
        listaimagenes.add(new Imagenes("Estudios",R.drawable.estudiante));   //3
        listaimagenes.add(new Imagenes("Pasatiempos",R.drawable.videojuegos));  //4
        listaimagenes.add(new Imagenes("Negocios",R.drawable.negocio));   //5
        listaimagenes.add(new Imagenes("Regalo",R.drawable.regalo));        //6
        listaimagenes.add(new Imagenes("Tecnología",R.drawable.telefono));  //7
        listaimagenes.add(new Imagenes("Ropa",R.drawable.ropa));           //8
        listaimagenes.add(new Imagenes("Salud",R.drawable.salud));      //9
        listaimagenes.add(new Imagenes("Viajes",R.drawable.viajes));    //10
        listaimagenes.add(new Imagenes("Otros",R.drawable.otros));      //11
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.objetivos_Spinner_nuevo:
                ocultarTeclado();
                break;

            case R.id.objetivos_nuevo_fechaInicialText:
                ocultarTeclado();
                // A fresh fragment is built for each click; the tag passed to show is what
                // onDateSet checks.
                datePicker= new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "fromDate");
                break;

            case R.id.objetivos_nuevo_fechaFinalText:
                ocultarTeclado();
                datePicker= new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "toDate");
                break;
            case R.id.objetivos_boton_nuevo_cancelar:
                ocultarTeclado();
                intent = new Intent(Objetivos_nuevo.this, Objetivos_hecho.class);
                startActivity(intent);
                finish();
                break;

            case R.id.objetivos_boton_nuevo_instrucciones:
                ocultarTeclado();
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_objetivos,0);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.objetivos_boton_nuevo_añadir:
                ocultarTeclado();
                // The non-short-circuit | makes every validator run, so each invalid field gets
                // its own error mark even when an earlier one already failed.
                if (!validarTitulo() | !validarMontoInicial() | !validarMontoFinal() | !validarFechaInicio() | !validarFechaFinal()) {
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,getString(R.string.objetivoNuevoValidarMensajeETitulo1),getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    break;
                }
                // Reached only when both date labels have passed validation, which is what lets
                // validarFechas parse fecha1 and fecha2.
                if(!validarFechas()){
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,getString(R.string.objetivoNuevoValidarMensajeETitulo2),getString(R.string.objetivoNuevoValidarMensajeETexto2));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    break;
                }
                // Both amounts have already matched the number pattern above, so the parseFloat
                // calls inside validarMontos do not fail.
                if(!validarMontos()){
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,getString(R.string.objetivoNuevoValidarMensajeETitulo3),getString(R.string.objetivoNuevoValidarMensajeETexto3));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    break;
                }
                // The row is inserted before the confirmation dialog is shown; the dialog receives
                // the intent for Objetivos_hecho, and this activity does not start it itself.
                anadirBD();
                intent = new Intent(Objetivos_nuevo.this, Objetivos_hecho.class);
                instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,3,intent,R.drawable.guardado,getString(R.string.objetivoNuevoCreadoTitulo),getString(R.string.objetivoNuevoCreadoTexto));
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    /**
     * Collects the form values, picks a free id, and inserts one row. It expects every validator
     * to have passed first.
     */
    public void anadirBD(){
        String addTitulo = tituloO.getEditText().getText().toString().trim();
        int imagen = spinnerImagenes.getSelectedItemPosition();
        // Commas are stripped here in the same way the validators strip them, so a value such as
        // "1,500" is stored as 1500.
        String montoInicial = monto_inicial.getEditText().getText().toString().trim().replaceAll(",","");
        String montoFinal = monto_final.getEditText().getText().toString().trim().replaceAll(",","");
        String fechaInicio=fechaInicial.getText().toString();
        String fechaFinal=fechaLimite.getText().toString();
        Random random = new Random();
        // The id is drawn from 0 to 98.
        int id = random.nextInt(99);
        miCursor=miDB.rawQuery("select * from objetivos",null);
        // Si el id ya existe, se genera otro y se vuelve a revisar desde el inicio
        while (miCursor.moveToNext()){
            // Column 6 of "select *" is compared with the candidate id. After a hit,
            // moveToPosition(-1) makes the next moveToNext start again at row 0, so a new id is
            // checked against every row.
            if(miCursor.getInt(6)==id){
                id=random.nextInt(99);
                miCursor.moveToPosition(-1);
            }
        }
        miCursor.close();
        ContentValues values = new ContentValues();
        values.put("titulo",addTitulo);
        values.put("imagen",imagen);
        values.put("monto_inicial",Float.parseFloat(montoInicial));
        values.put("monto_final",Float.parseFloat(montoFinal));
        // The dates are stored as the dd/MM/yyyy label text, not as the yyyyMMdd keys.
        values.put("fecha_inicio",fechaInicio);
        values.put("fecha_final",fechaFinal);
        values.put("id",id);
        miDB.insert("objetivos",null,values);
    }

    /**
     * Accepts a trimmed title of 1 to 20 characters; any other length sets an error and returns
     * false.
     */
    public boolean validarTitulo(){
        String texto = tituloO.getEditText().getText().toString().trim();
        if(texto.isEmpty()){
            tituloO.setError(getString(R.string.error1));
            return false;
        }
        if(texto.length()>20){
            tituloO.setError(getString(R.string.error2));
            return false;
        }
        tituloO.setError(null);
        return true;
    }

    public boolean validarMontoFinal(){
        // Commas are stripped before parsing, so "1,500" counts as 1500. An amount is rejected if
        // it is not a number (empty or a lone "."), above 1,000,000, or exactly zero.
        String texto = monto_final.getEditText().getText().toString().trim().replaceAll(",","");
        if(!texto.matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto_final.setError(getString(R.string.error3));
            return false;
        }
        // The limit is inclusive: 1000000 passes, and 1000000.5 fails.
        if(Float.parseFloat(texto)>1000000f){
            monto_final.setError(getString(R.string.error13));
            return false;
        }
        if(Float.parseFloat(texto)==0f){
            monto_final.setError(getString(R.string.error5));
            return false;
        }
        monto_final.setError(null);
        return true;
    }
    
    /**
     * Equal amounts pass. For example, initial 500 and final 300 mark both fields with "*" and
     * return false.
     */
    public boolean validarMontos(){
        float montoInicial = Float.parseFloat(monto_inicial.getEditText().getText().toString().trim().replaceAll(",",""));
        float montoFinal = Float.parseFloat(monto_final.getEditText().getText().toString().trim().replaceAll(",",""));
        if(montoInicial>montoFinal){
            monto_inicial.setError("*");
            monto_final.setError("*");
            return false;
        }
        monto_inicial.setError(null);
        monto_final.setError(null);
        return true;
    }

    /**
     * Uses the same pattern and upper limit as validarMontoFinal, but zero is accepted here.
     */
    public boolean validarMontoInicial(){
        String texto = monto_inicial.getEditText().getText().toString().trim().replaceAll(",","");
        if(!texto.matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto_inicial.setError(getString(R.string.error3));
            return false;
        }
        if(Float.parseFloat(texto)>1000000f){
            monto_inicial.setError(getString(R.string.error13));
            return false;
        }
        monto_inicial.setError(null);
        return true;
    }

    public boolean validarFechaInicio(){
        // Label text equal to "Toca para agregar" counts as no date picked; the label turns red
        // instead of getting an error message.
        if(fechaInicial.getText().toString().trim().equals("Toca para agregar")){
            fechaInicial.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }
        fechaInicial.setTextColor(getResources().getColor(R.color.gris_texto));
        return true;
    }

    public boolean validarFechaFinal(){
        // Same placeholder test as validarFechaInicio, applied to the limit-date label.
        if(fechaLimite.getText().toString().trim().equals("Toca para agregar")){
            fechaLimite.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }
        fechaLimite.setTextColor(getResources().getColor(R.color.gris_texto));
        return true;
    }

    public boolean validarFechas(){
        // Zero-padded yyyyMMdd keys compare as integers in calendar order. For example, Y0228 <
        // Y0305 means a limit before the start is rejected, while the same day for both passes.
        if(Integer.parseInt(fecha2)<Integer.parseInt(fecha1)){
            fechaInicial.setTextColor(getResources().getColor(R.color.rojo));
            fechaLimite.setTextColor(getResources().getColor(R.color.rojo));
            return false;
        }
        fechaInicial.setTextColor(getResources().getColor(R.color.gris_texto));
        fechaLimite.setTextColor(getResources().getColor(R.color.gris_texto));
        return true;
    }

    /**
     * Each view's window token is used to ask the input method to hide the soft keyboard; the 0
     * flag applies no extra conditions.
     */
    public void ocultarTeclado(){
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tituloO.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto_final.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(monto_inicial.getEditText().getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(spinnerImagenes.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fechaInicial.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fechaLimite.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back goes to Objetivos_hecho instead of the previous screen, and the form is discarded
        // without saving.
        intent = new Intent(Objetivos_nuevo.this, Objetivos_hecho.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow set in onCreate behaves like the cancel button; any other menu item goes to
        // the default handling.
        if(item.getItemId()== android.R.id.home){
            ocultarTeclado();
            intent = new Intent(Objetivos_nuevo.this,Objetivos_hecho.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database handle opened in inicializar.
        miDB.close();
    }
}
