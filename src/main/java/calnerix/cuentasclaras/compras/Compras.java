package calnerix.cuentasclaras.compras;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class Compras extends AppCompatActivity implements View.OnClickListener {

    //Variables
    private Toolbar toolbar;
    private Anuncio anuncio;
    private ScrollView scrollView;
    private DialogFragment instrucciones;
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    /**
     * doble keeps the last text mostrarFormato wrote, so a call with that same text returns
     * without rewriting the field.
     */
    private String simbolo, doble=""; //El simbolo de la moneda (ejem.: $, €, !)

    //Widgets
    private TextInputLayout monto1, monto2, porcentaje;
    private Button botonLimpiar, botonInstrucciones, botonCalcular;
    private TextView montoSinImpuesto, montoExcentoImpuesto, impuesto, montoTotal;
    private LinearLayout linearLayout_resultado;
    private ViewStub viewStub;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        //Cargar el anuncio con un retraso de 500 ms
        Handler handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                anuncio=new Anuncio(1); //1:activar el AdListener
                anuncio.cargarAnuncios(Compras.this, R.id.adView_alone);
                return false;
            }
        });
        // The ad loads 500 ms after onCreate, so anuncio is null until then.
        handler.sendEmptyMessageDelayed(0, 500);

        toolbar=findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back); //Para cargar la flecha de atrás en el toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Para que funcione la flecha de atrás

        inicializar();
    }//OnCreate

    private void inicializar(){
        //Para obtener el símbolo de la moneda
        miDB=openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
        // The currency symbol is the first column of the first row of table simbolo. An empty
        // table makes getString throw.
        miCursor=miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0);
        simbolo=miCursor.getString(0);
        miCursor.close();

        //Cargar el layout en el ViewStub
        viewStub=findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.compras_layout);
        // Inflate before the lookups below; those views exist only in compras_layout.
        viewStub.inflate();

        //Cargar ScrollView y variables para definir instancias
        scrollView=findViewById(R.id.compras_scrollView);
        monto1=findViewById(R.id.impuestos_monto1);
        monto2=findViewById(R.id.impuestos_monto2);
        porcentaje=findViewById(R.id.impuestos_porcentaje);
        //Cargar el separador de miles en el monto1 mientras se escribe
        monto1.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mostrarFormato(s.toString(), monto1);
            }
        });
        botonLimpiar=findViewById(R.id.impuestos_boton_limpiar);
        botonInstrucciones=findViewById(R.id.impuestos_boton_instrucciones);
        botonCalcular=findViewById(R.id.impuestos_boton_calcular);
        botonLimpiar.setOnClickListener(this);
        botonInstrucciones.setOnClickListener(this);
        botonCalcular.setOnClickListener(this);
        montoSinImpuesto=findViewById(R.id.impuestos_montoSinImpuesto);
        montoExcentoImpuesto=findViewById(R.id.impuestos_montoExcentoImpuesto);
        impuesto=findViewById(R.id.impuestos_montoImpuestos);
        montoTotal=findViewById(R.id.impuestos_montoTotal);
        linearLayout_resultado=findViewById(R.id.impuestos_layout_resultado);

        // Results stay hidden until a calculation passes validation.
        linearLayout_resultado.setVisibility(View.GONE);
    }//Inicializar

    //Este método es para cargar el separador de miles
    //Recibe: el texto y el TextInputLayout
    public void mostrarFormato(String valor, TextInputLayout monto){
        //Le carga el formato
        DecimalFormat formateador=new DecimalFormat("#,###,###,###,###.##", new DecimalFormatSymbols(Locale.US));

        //Verificar: si está vacío que no se coloque nada
        if(!valor.isEmpty()){
            //Verificar: si el último carácter es punto (".") o si tiene ".0" no se formatee para que el usuario pueda
            //colocar los decimales
            if(!valor.endsWith(".") && !valor.endsWith(".0")){
                // Skipping "." and ".0" matters because formatting drops them: "12." and "12.0"
                // would both become "12". Other trailing zeros are dropped, so "12.50" becomes
                // "12.5".
                if(!doble.equals(valor)){ //Se verifica que no sea la misma cadena de antes, para no usar el mismo recurso
                    if (valor.contains(".")) {
                        int posicionPunto = valor.indexOf(".");
                        // decimal includes the dot, so keeping three characters keeps two digits:
                        // "1234.567" is cut to "1234.56", truncated, not rounded.
                        String decimal = valor.substring(posicionPunto);
                        if (decimal.length() >= 3) {
                            decimal = decimal.substring(0, 3);
                        }
                        String enteros = valor.substring(0, posicionPunto);
                        valor = enteros + decimal;

                        // Commas from earlier formatting are removed before parsing: "1,234" typed
                        // on to "1,2345" parses as 12345 and shows as "12,345". Separators are
                        // always "," and "." on any device locale, as this parse expects.
                        doble = formateador.format(Double.parseDouble(valor.replaceAll(",", "")));
                        //Agregar a la vista
                        monto.getEditText().setText(doble);
                        // After setText the cursor is moved to the end, so typing continues after
                        // the last character.
                        monto.getEditText().setSelection(monto.getEditText().length());
                    } else {
                        doble = formateador.format(Double.parseDouble(valor.replaceAll(",", "")));//Con el método replaceAll se reemplazan las comas
                        //Agregar a la vista
                        monto.getEditText().setText(doble);
                        //Colocar el cursor al final
                        monto.getEditText().setSelection(monto.getEditText().length());
                    }
                }
            }

        }
    }

    //Este método es para verificar el monto1
    public boolean validateMonto1(){
        // Commas are stripped before parsing because the field may hold grouped text from
        // mostrarFormato. The accepted range is greater than 0 and at most 1,000,000.
        String valor= monto1.getEditText().getText().toString().trim();
        if (!valor.replaceAll(",", "").matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto1.setError(getString(R.string.error3));
            return false;
        }
        if(Float.parseFloat(valor.replaceAll(",", "")) > 1000000){
            monto1.setError(getString(R.string.error13));
            return false;
        }
        //Si el monto1 es menor o igual a cero
        if(Float.parseFloat(valor.replaceAll(",", "")) <= 0){
            monto1.setError(getString(R.string.error8));
            return false;
        }
        monto1.setError(null);
        return true;
    }

    //Este método verificará el monto2 (en caso de estar excento de impuestos)
    public boolean validateMonto2(){
        //El monto2 es opcional
        if(monto2.getEditText().getText().toString().trim().isEmpty()){
            // Empty is valid and counts as 0 in the calculation. Otherwise only the upper limit of
            // 1,000,000 is checked.
            monto2.setError(null);
            return true;
        }
        //Si el monto2 no es un número
        if(!monto2.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto2.setError(getString(R.string.error3));
            return false;
        }
        //Si el monto2 es mayor a 1 millón
        if(Float.parseFloat(monto2.getEditText().getText().toString().trim()) > 1000000){
            monto2.setError(getString(R.string.error13));
            return false;
        }
        monto2.setError(null);
        return true;
    }

    //Este método será para verificar el impuesto
    public boolean validatePorcentaje(){
        //Si el campo del impuesto está vacío
        if(porcentaje.getEditText().getText().toString().isEmpty()){
            // Checks run in this order because the parse throws on empty text. The rate must be
            // a whole number from 1 to 100.
            porcentaje.setError(getString(R.string.comprasError1));
            return false;
        }
        //Si está contiene punto decimal
        if(porcentaje.getEditText().getText().toString().contains(".")){
            porcentaje.setError(getString(R.string.error9));
            return false;
        }
        //Si el impuesto es menor o igual a cero
        if(Float.parseFloat(porcentaje.getEditText().getText().toString()) <= 0){
            porcentaje.setError(getString(R.string.error8));
            return false;
        }
        //Si el impuesto es mayor a 100
        if(Float.parseFloat(porcentaje.getEditText().getText().toString()) > 100){
            porcentaje.setError(getString(R.string.comprasError3));
            return false;
        }
        porcentaje.setError(null);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.impuestos_boton_limpiar: //======================================================BOTÓN 1
                //Limpiar los TextInputLayout
                monto1.getEditText().setText(null);
                monto2.getEditText().setText(null);
                porcentaje.getEditText().setText(null);
                //Limpiar mensajes de error
                monto1.setError(null);
                monto2.setError(null);
                // Errors are cleared separately; clearing the text alone leaves the messages under
                // the fields.
                porcentaje.setError(null);

                //Subir el ScrollView
                scrollView.smoothScrollTo(0,0);
                //Hacer desaparecer el resultado
                linearLayout_resultado.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Collapse only after the fade ends, so the result fades before its space
                        // disappears.
                        linearLayout_resultado.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                break;

            case R.id.impuestos_boton_instrucciones: //================================================BOTÓN 2
                // A new dialog is built on each press, so the instructions show even after a
                // verification dialog used this field.
                instrucciones=new Instrucciones(R.layout.dialog_instrucciones_compras, 0);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.impuestos_boton_calcular: //=====================================================BOTÓN 3
                //Oculatar Teclado
                ocultarTeclado();

                //</Verificar errores y si hay error mostrar mensaje emergente>
                if(!validateMonto1() | !validateMonto2() | !validatePorcentaje()){
                    instrucciones=new Instrucciones(R.layout.dialog_verificar_datos, 2,
                    null, 0,
                    getString(R.string.verificarMensajeETitulo1),
                    getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                }
                else{
                    //Inicializar los montos como float
                    float montoSI, montoEI, montoI, montoT;
                    // The exempt amount is optional; left empty it stays 0.
                    montoEI=0; //Inicializar monto.excento en caso de estar vacío
                    //Inicializar el impuesto como float
                    float impuestos=0;

                    //Cohersión de valores
                    montoSI=Float.parseFloat(monto1.getEditText().getText().toString().replaceAll(",", ""));
                    if(!monto2.getEditText().getText().toString().isEmpty()){
                        montoEI=Float.parseFloat(monto2.getEditText().getText().toString());
                    }
                    impuestos=Float.parseFloat(porcentaje.getEditText().getText().toString());

                    //Cálculo Impuestos
                    montoI=(impuestos/100) * montoSI;
                    montoT=montoSI + montoEI + montoI;

                    //Formatear resultados
                    DecimalFormat formatear=new DecimalFormat("###,###,##0.00");

                    montoExcentoImpuesto.setText(simbolo + formatear.format(montoEI));
                    montoSinImpuesto.setText(simbolo + formatear.format(montoSI));

                    impuesto.setText(simbolo + formatear.format(montoI));
                    montoTotal.setText(simbolo + formatear.format(montoT));

                    //Mostrar resultado con animación
                    linearLayout_resultado.setAlpha(0);
                    linearLayout_resultado.setVisibility(View.VISIBLE);
                    linearLayout_resultado.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //Se baja el ScrollView
                            scrollView.smoothScrollTo(linearLayout_resultado.getScrollX(), linearLayout_resultado.getTop() + linearLayout_resultado.getHeight());
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
        }
    }//OnClick

    //Este código es para ocultar el teclado
    public void ocultarTeclado(){
        InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Each field's window token is passed with flag 0, so the keyboard is hidden whichever
        // field had focus.
        imm.hideSoftInputFromWindow(monto1.getEditText().getWindowToken(), 0);
        imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(monto2.getEditText().getWindowToken(), 0);
        imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(porcentaje.getEditText().getWindowToken(), 0);
    }

    //Este método es para que funcione la acción con la flecha de arriba
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: //Flecha de atrás
                ocultarTeclado();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }//Métodos sobre flecha

    @Override
    protected void onDestroy() {
        super.onDestroy();
        miDB.close();
    }
}
