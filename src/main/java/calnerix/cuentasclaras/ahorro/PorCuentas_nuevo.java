package calnerix.cuentasclaras.ahorro;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

/**
 * Form for a salary and seven percentage categories with optional descriptions. A valid submit
 * writes seven rows to ahorro_cuentas and then shows a dialog that leads on to PorCuentas_hecho.
 */
public class PorCuentas_nuevo extends AppCompatActivity implements View.OnClickListener {
    //Variables
    private TextInputLayout salario, porcentaje_gastos, descrip_gastos, porcentaje_lujos, descrip_lujos, porcentaje_ahorro, descrip_ahorro, porcentaje_educ, descrip_educ;
    private TextInputLayout porcentaje_inv, descrip_inv, porcentaje_reg, descrip_reg, porcentaje_emer, descrip_emer;
    private Button boton_aceptar, boton_instrucc;
    private SQLiteDatabase miDB;
    private Toolbar toolbar;
    private DialogFragment instrucciones;
    private ViewStub viewStub;
    private Anuncio anuncio; //Para el banner de anuncios

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contenedor_principal);

        //Inicializar los anuncios y cargarlos
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message mensaje) {
                anuncio = new Anuncio(1); //Instanciar la clase
                anuncio.cargarAnuncios(PorCuentas_nuevo.this, R.id.adView_alone); //Cargar los anuncios
                return false;
            }
        });

        // This handler uses the looper of the thread that created it, so the ad loads on that
        // thread about 500 ms after onCreate, once the layout is in place. Until the message runs,
        // anuncio stays null.
        handler.sendEmptyMessageDelayed(0, 500);

        //Toolbar el menú superior
        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(null); //Quitar el título por defecto de la toolbar
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back); //Icono de flecha
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Mostrar boton de volver más personalizado

        inicializar();
    }

    private void inicializar() {
        // añadirBD writes through this handle, so it is opened here in inicializar, before the
        // accept button can be pressed.
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null); // Instanciar la BD y abrirla o crearla si no existe

        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.por_cuentas_nuevo_layout);
        // The stub must be inflated before the lookups below, because the form fields exist only
        // in por_cuentas_nuevo_layout. Looking them up earlier would give null.
        viewStub.inflate();

        salario = findViewById(R.id.porCuentas_salario);
        porcentaje_gastos = findViewById(R.id.porCuentas_gastos_porcentaje);
        descrip_gastos = findViewById(R.id.porCuentas_gastos_descripcion);
        porcentaje_lujos = findViewById(R.id.porCuentas_lujos_porcentaje);
        descrip_lujos = findViewById(R.id.porCuentas_lujos_descripcion);
        porcentaje_ahorro = findViewById(R.id.porCuentas_ahorro_porcentaje);
        descrip_ahorro = findViewById(R.id.porCuentas_ahorro_descripcion);
        porcentaje_educ = findViewById(R.id.porCuentas_educacion_porcentaje);
        descrip_educ = findViewById(R.id.porCuentas_educacion_descripcion);
        porcentaje_inv = findViewById(R.id.porCuentas_inversion_porcentaje);
        descrip_inv = findViewById(R.id.porCuentas_inversion_descripcion);
        porcentaje_reg = findViewById(R.id.porCuentas_regalos_porcentaje);
        descrip_reg= findViewById(R.id.porCuentas_regalos_descripcion);
        porcentaje_emer = findViewById(R.id.porCuentas_emergencias_porcentaje);
        descrip_emer = findViewById(R.id.porCuentas_emergencias_descripcion);


        boton_instrucc = findViewById(R.id.cuentas_nuevo_boton_instrucc);
        boton_aceptar = findViewById(R.id.cuentas_nuevo_boton_aceptar);

        //Listener para el botón
        boton_instrucc.setOnClickListener(this);
        boton_aceptar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.cuentas_nuevo_boton_instrucc:
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_cuentas, 0); //Instanciar la clase
                instrucciones.show(getSupportFragmentManager(), "dialog"); //Mostrar el dialogo
                break;
            case R.id.cuentas_nuevo_boton_aceptar:
                // The checks below are joined with single | instead of ||, so every validator runs
                // and marks its own field rather than stopping at the first failure. Switching to
                // || would leave later fields without their error text.
                ocultarTeclado(); //Ocultar el teclado
                //Validar si hay algun error que detenga la continuación del algoritmo
                if (!validarSalario() | !validarPorcentajeGastos() | !validarPorcentajeLujos() | !validarPorcentajeEduc() |
                        !validarPorcentajeAhorro() | !validarPorcentajeInv() | !validarPorcentajeReg() | !validarPorcentajeEmer() | !validarGastosDesc() |
                        !validarAhorroDesc() | !validarEducDesc() | !validarInvDesc() | !validarLujosDesc() | !validarRegDesc() | !validarEmerDesc()){
                    // Shown when any single field failed its own check. The totals check and the
                    // database write below are reached only when all fields passed.
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, 0, //Instanciar la clase
                            getString(R.string.verificarMensajeETitulo1), getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog"); //Mostrar el dialogo
                }else {
                    //Algoritmo principal si no hubo error
                    //Coger los datos ingresados por el usuario
                    float dineroSalario = Float.parseFloat(salario.getEditText().getText().toString().trim().replaceAll(",", ""));
                    // Each percentage has already passed its validator, so the trimmed text is not
                    // empty and has no dot, which lets Integer.parseInt read it as a whole number.
                    int porGastos = Integer.parseInt(porcentaje_gastos.getEditText().getText().toString().trim());
                    int porLujos = Integer.parseInt(porcentaje_lujos.getEditText().getText().toString().trim());
                    int porAhorro = Integer.parseInt(porcentaje_ahorro.getEditText().getText().toString().trim());
                    int porEducacion = Integer.parseInt(porcentaje_educ.getEditText().getText().toString().trim());
                    int porInv = Integer.parseInt(porcentaje_inv.getEditText().getText().toString().trim());
                    int porReg = Integer.parseInt(porcentaje_reg.getEditText().getText().toString().trim());
                    int porEmer = Integer.parseInt(porcentaje_emer.getEditText().getText().toString().trim());

                    //Sumar todo
                    int sumaTodo = porGastos + porLujos + porAhorro + porEducacion + porInv+ porReg + porEmer;
                    //Comprobar si la suma de porcentaje es exactamente 100, sino, mostrar mensaje y modificar con error
                    if (!validarSumaDePorcentaje(sumaTodo)) return;
                    // Only reached when the seven percentages total exactly 100, for example 50 +
                    // 10 + 15 + 5 + 10 + 5 + 5 = 100. A total of 99 or 101 has already returned
                    // above, so nothing is written to the database.
                    añadirBD(dineroSalario, porGastos, porLujos, porAhorro, porEducacion, porInv, porReg, porEmer);

                    //Pasar al activity "porCuentas_hecho"
                    Intent comprobadorIntent = new Intent(PorCuentas_nuevo.this, PorCuentas_hecho.class);//Especificar el destino
                    // The intent to PorCuentas_hecho is handed to the dialog instead of being
                    // started here, so the rows are already written by the time the dialog
                    // appears.
                    instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout, 3, comprobadorIntent, R.drawable.guardado, //Instanciar la clase
                            getString(R.string.porCuentasCreadas), getString(R.string.porCuentasCreadasTexto));
                    instrucciones.show(getSupportFragmentManager(), "dialog"); //Mostrar el dialogo
                }
                break;
        }
    }

    //Añadir todo a la bd, SQLITE
    public void añadirBD(float salarioIngresado, int porGastos, int porLujos, int porAhorro, int porEduc, int porInv, int porReg, int porEmer){
        //Información ingresada por el usuario
        String desrip_gastos = descrip_gastos.getEditText().getText().toString().trim();
        // Descriptions are optional, so an empty field is stored as an empty string. Their length
        // was already checked in the validators.
        String desrip_lujos = descrip_lujos.getEditText().getText().toString().trim();
        String desrip_ahorro = descrip_ahorro.getEditText().getText().toString().trim();
        String desrip_educacion = descrip_educ.getEditText().getText().toString().trim();
        String desrip_inv = descrip_inv.getEditText().getText().toString().trim();
        String desrip_reg = descrip_reg.getEditText().getText().toString().trim();
        String desrip_emer = descrip_emer.getEditText().getText().toString().trim();

        //Añadir todo a las filas respectivas con los contenidos respectivos
        //Gastos
        ContentValues campos = new ContentValues();
        // Each category is one row with a fixed id from 1 to 7, in the order gastos, lujos,
        // ahorro, educación, inversión, regalos, emergencias. Every row carries the same salario
        // value.
        campos.put("salario", salarioIngresado);
        campos.put("porcentaje", porGastos);
        campos.put("descripcion", desrip_gastos);
        // The id, not the order of the inserts, tells the categories apart, so each category must
        // keep the same number.
        campos.put("id", 1);
        miDB.insert("ahorro_cuentas", null, campos);
        //lujos
        ContentValues campos2 = new ContentValues();
        campos2.put("salario", salarioIngresado);
        campos2.put("porcentaje", porLujos);
        campos2.put("descripcion", desrip_lujos);
        campos2.put("id", 2);
        miDB.insert("ahorro_cuentas", null, campos2);
        //Ahorro
        ContentValues campos3 = new ContentValues();
        campos3.put("salario", salarioIngresado);
        campos3.put("porcentaje", porAhorro);
        campos3.put("descripcion", desrip_ahorro);
        campos3.put("id", 3);
        miDB.insert("ahorro_cuentas", null, campos3);
        //Educ
        ContentValues campos4 = new ContentValues();
        campos4.put("salario", salarioIngresado);
        campos4.put("porcentaje", porEduc);
        campos4.put("descripcion", desrip_educacion);
        campos4.put("id", 4);
        miDB.insert("ahorro_cuentas", null, campos4);
        //Inversion
        ContentValues campos5 = new ContentValues();
        campos5.put("salario", salarioIngresado);
        campos5.put("porcentaje", porInv);
        campos5.put("descripcion", desrip_inv);
        campos5.put("id", 5);
        miDB.insert("ahorro_cuentas", null, campos5);
        //regalos
        ContentValues campos6 = new ContentValues();
        campos6.put("salario", salarioIngresado);
        campos6.put("porcentaje", porReg);
        campos6.put("descripcion", desrip_reg);
        campos6.put("id", 6);
        miDB.insert("ahorro_cuentas", null, campos6);
        //emergencias
        ContentValues campos7 = new ContentValues();
        campos7.put("salario", salarioIngresado);
        campos7.put("porcentaje", porEmer);
        campos7.put("descripcion", desrip_emer);
        campos7.put("id", 7);
        miDB.insert("ahorro_cuentas", null, campos7);
    }

    //Todas las verificaciones/validaciones
    private boolean validarSalario(){
        String salarioInput = salario.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (!salarioInput.replaceAll(",", "").matches("-?(\\d+\\.?\\d*|\\.\\d+)")){ // Si esta vacío o no es un número, entonces...
            salario.setError(getString(R.string.error3)); //Mostrar mensaje que se debe ingresar un salario
            return false;
        }else if (Float.parseFloat(salarioInput.replaceAll(",", "")) > 1000000f){
            salario.setError(getString(R.string.error13));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            salario.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeGastos(){
        // Only empty input and input containing a dot are rejected here. Whether the seven values
        // add up to 100 is checked later in validarSumaDePorcentaje, since that needs all of them.
        String porcGastosInput = porcentaje_gastos.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcGastosInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_gastos.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_gastos.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_gastos.setError(getString(R.string.error9));  //Mostrar mensaje de detener
            return false;   //Detener el algoritmo
        } else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_gastos.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeLujos(){
        String porcLujosInput = porcentaje_lujos.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcLujosInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_lujos.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_lujos.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_lujos.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_lujos.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeEduc(){
        String porcEducInput = porcentaje_educ.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcEducInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_educ.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_educ.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_educ.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_educ.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeAhorro(){
        String porcAhorroInput = porcentaje_ahorro.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcAhorroInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_ahorro.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_ahorro.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_ahorro.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_ahorro.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeInv(){
        String porcInvInput = porcentaje_inv.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcInvInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_inv.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_inv.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_inv.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_inv.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeReg(){
        String porcRegInput = porcentaje_reg.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcRegInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_reg.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_reg.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_reg.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_reg.setError(null);
            return true;
        }
    }

    private boolean validarPorcentajeEmer(){
        String porcEmerInput = porcentaje_emer.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (porcEmerInput.isEmpty()){ // Si esta vacío, entonces...
            porcentaje_emer.setError(getString(R.string.porCuentasError1)); //Mostrar mensaje que se debe ingresar un porcentaje
            return false;
        }else if (porcentaje_emer.getEditText().getText().toString().contains(".")){  //Si el porcentaje contiene puntos (.)
            porcentaje_emer.setError(getString(R.string.error9));
            return false;
        }
        else {  //Si paso las validaciones, se quita el error y continua
            porcentaje_emer.setError(null);
            return true;
        }
    }

    private boolean validarGastosDesc(){
        String descripInput = descrip_gastos.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        // The limit applies after trimming, so leading and trailing spaces do not count. An empty
        // description is allowed.
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_gastos.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_gastos.setError(null);
            return true;
        }
    }

    private boolean validarAhorroDesc(){
        String descripInput = descrip_ahorro.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_ahorro.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_ahorro.setError(null);
            return true;
        }
    }

    private boolean validarEducDesc(){
        String descripInput = descrip_educ.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_educ.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_educ.setError(null);
            return true;
        }
    }

    private boolean validarInvDesc(){
        String descripInput = descrip_inv.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_inv.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_inv.setError(null);
            return true;
        }
    }

    private boolean validarLujosDesc(){
        String descripInput = descrip_lujos.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_lujos.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_lujos.setError(null);
            return true;
        }
    }

    private boolean validarRegDesc(){
        String descripInput = descrip_reg.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_reg.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_reg.setError(null);
            return true;
        }
    }

    private boolean validarEmerDesc(){
        String descripInput = descrip_emer.getEditText().getText().toString().trim(); //Obtener los datos ingresados y quitar los espacios en blanco
        if (descripInput.length() > 125){ // Si es demasiado larga, entonces...
            descrip_emer.setError(getString(R.string.error7)); //Mostrar mensaje de error
            return false;
        }else {  //Si paso las validaciones, se quita el error y continua
            descrip_emer.setError(null);
            return true;
        }
    }

    /**
     * Runs only after every field has passed its own check, because it needs all seven values
     * parsed. On a wrong total all seven fields get "*", since no single field is at fault. Totals
     * under 100 and over 100 show different messages.
     */
    private boolean validarSumaDePorcentaje(int suma){
        if (suma < 100){
            porcentaje_gastos.setError("*");
            porcentaje_lujos.setError("*");
            porcentaje_educ.setError("*");
            porcentaje_ahorro.setError("*");
            porcentaje_inv.setError("*");
            porcentaje_reg.setError("*");
            porcentaje_emer.setError("*");
            instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, //Instanciar la clase
                    0, getString(R.string.verificarMensajeETitulo1), getString(R.string.porCuentasError3));
            instrucciones.show(getSupportFragmentManager(), "dialog"); //Mostrar el dialogo
            return false;
        }else if (suma > 100){
            porcentaje_gastos.setError("*");
            porcentaje_lujos.setError("*");
            porcentaje_educ.setError("*");
            porcentaje_ahorro.setError("*");
            porcentaje_inv.setError("*");
            porcentaje_reg.setError("*");
            porcentaje_emer.setError("*");
            instrucciones = new Instrucciones(R.layout.dialog_verificar_datos, 2, null, //Instanciar la clase
                    0, getString(R.string.verificarMensajeETitulo1), getString(R.string.porCuentasError4));

            instrucciones.show(getSupportFragmentManager(), "dialog"); //Mostrar el dialogo
            return false;
        }else {
            // Clearing all seven here also removes "*" marks left on the fields by an earlier
            // failed total.
            porcentaje_gastos.setError(null);
            porcentaje_lujos.setError(null);
            porcentaje_educ.setError(null);
            porcentaje_ahorro.setError(null);
            porcentaje_inv.setError(null);
            porcentaje_reg.setError(null);
            porcentaje_emer.setError(null);
            return true;
        }
    }

    /*Metodo para ocultar el teclado de todos los campos*/
    public void ocultarTeclado(){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(salario.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_gastos.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_gastos.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_lujos.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_lujos.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_ahorro.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_ahorro.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_educ.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_educ.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_inv.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_inv.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_reg.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_reg.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(porcentaje_emer.getEditText().getWindowToken(), 0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(descrip_emer.getEditText().getWindowToken(), 0);
    }

    //Metodo para manejar el botón de la flecha hacia atrás en la toolbar
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();  //Id del botón
        if (id == android.R.id.home) { //Si es el botón de volver (la flecha en este caso)
            ocultarTeclado();
            // The keyboard is hidden before the activity closes, the same as before validating on
            // accept.
            finish();

            return true; //Para indicar que el evento ya se manejó
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        miDB.close();
    }
}
