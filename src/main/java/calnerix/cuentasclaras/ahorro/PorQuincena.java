/*
 * Activity that splits a total amount into equal half-month and monthly payments over a period
 * picked from a spinner. onCreate sets up the toolbar, schedules the ad load for 500 ms later and
 * calls inicializar. inicializar reads the currency symbol from the local SQLite database,
 * inflates the form into the ViewStub and wires the three buttons to onClick. The calculate button
 * hides the keyboard, runs validarMonto, then calcular, and fades in the result panel. The
 * database opened in inicializar stays open until onDestroy closes it.
 */
package calnerix.cuentasclaras.ahorro;

import android.animation.Animator;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

//Esta es la clase que muestra el layout de PorQuincena
public class PorQuincena extends AppCompatActivity implements View.OnClickListener{

    //Variables
    private Toolbar toolbar;
    /**
     * Assigned only inside the delayed handler callback, so it stays null for roughly the first
     * 500 ms after onCreate.
     */
    private Anuncio anuncio;
    private ScrollView scrollView;
    private DialogFragment instrucciones;
    /**
     * Opened in inicializar and kept open for the whole life of the activity; onDestroy closes it.
     */
    private SQLiteDatabase miDB;
    private Cursor miCursor;
    /**
     * Read once in inicializar and prefixed, with no space, to both results in calcular.
     */
    private String simbolo; //El simbolo de la moneda (ejem.: $, €, !)

    //Widgets
    private TextInputLayout monto_total;
    /**
     * Filled only by calcular; they keep their previous text while the result panel is hidden.
     */
    private TextView monto_quincenal, monto_mensual;
    private Spinner spinner;
    private Button boton1, boton2,  boton3;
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
                // The argument 1 makes cargarAnuncios also create and request an interstitial,
                // besides loading the banner in adView_alone.
                anuncio=new Anuncio(1); //1:activar el AdListener
                anuncio.cargarAnuncios(PorQuincena.this, R.id.adView_alone);
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
        // The Handler was built with no Looper, so it uses the current thread's Looper and the
        // callback runs on the UI thread that is running onCreate.
        handler.sendEmptyMessageDelayed(0, 500);

        toolbar=findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back); //Para cargar la flecha de atrás en el toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Para que funcione la flecha de atrás

        // Must run after setContentView, because it looks up viewStub inside contenedor_principal.
        inicializar();
    }//OnCreate

    //Este método es para inicializar todo.
    private void inicializar(){
        //Para obtener el símbolo de la moneda
        miDB=openOrCreateDatabase("micc.db", Context.MODE_PRIVATE, null);
        // The table is expected to hold at least one row; the symbol is the first column of the
        // first row.
        miCursor=miDB.rawQuery("select * from simbolo", null);
        miCursor.moveToPosition(0);
        simbolo=miCursor.getString(0);
        // Only the cursor is closed here; the database stays open for later use.
        miCursor.close();

        //Cargar el layout en el ViewStub
        viewStub=findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.por_quincena_layout);
        // The finds below only work after inflate, which replaces the stub with
        // por_quincena_layout.
        viewStub.inflate();

        //Cargar ScrollView y variables para definir instancias
        scrollView=findViewById(R.id.porQuincena_scrollView);
        monto_total=findViewById(R.id.porQuincena_monto);
        spinner=findViewById(R.id.porQuincena_spinner_meses);
        // calcular matches the text of these entries exactly, so the labels in porQuincena_meses
        // must stay "1 mes", "3 meses", "6 meses", "9 meses" and "12 meses".
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.porQuincena_meses, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        linearLayout_resultado=findViewById(R.id.porQuincena_resultado_quincenalYmensual);
        monto_quincenal=findViewById(R.id.porQuincena_quincenal);
        monto_mensual=findViewById(R.id.porQuincena_mensual);
        boton1=findViewById(R.id.boton1_quincenal);
        boton2=findViewById(R.id.boton2_quincenal);
        boton3=findViewById(R.id.boton3_quincenal);
        boton1.setOnClickListener(this);
        boton2.setOnClickListener(this);
        boton3.setOnClickListener(this);

        // The result stays hidden until the first valid calculation.
        linearLayout_resultado.setVisibility(View.GONE);
    }//Inicializar

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.boton1_quincenal://==========================================================BOTÓN 1
                //Limpiar Widgets
                monto_total.getEditText().setText(null);
                // Position 0 is the first label in the array, which resets the period choice.
                spinner.setSelection(0);
                //Subir ScrollView
                scrollView.smoothScrollTo(0, 0);
                // Fades out over 500 ms, then sets GONE when the animation ends so the panel stops
                // taking space in the layout.
                linearLayout_resultado.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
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
            case R.id.boton2_quincenal: //===================================================BOTÓN 2
                // Shows the help dialog built from dialog_instrucciones_quincenal, with mode 0.
                instrucciones=new Instrucciones(R.layout.dialog_instrucciones_quincenal, 0);
                instrucciones.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.boton3_quincenal: //===================================================BOTÓN 3
                // Hides the keyboard before validating, so the error dialog or the result is not
                // covered.
                ocultarTeclado();
                // On invalid input, shows the generic check-your-data dialog and returns; the
                // panel and its earlier result are left as they were.
                if(!validarMonto()){
                    instrucciones=new Instrucciones(R.layout.dialog_verificar_datos, 2,
                            null, 0,
                            getString(R.string.verificarMensajeETitulo1),
                            getString(R.string.verificarMensajeETexto1));
                    instrucciones.show(getSupportFragmentManager(), "dialog");
                    return;
                }
                calcular();
                //Cargar la animación para aparecer el resultado
                linearLayout_resultado.setAlpha(0);
                // Alpha is set to 0 just before this, so the fade always starts from transparent,
                // even after button 1 has faded the panel out.
                linearLayout_resultado.setVisibility(View.VISIBLE);
                linearLayout_resultado.animate().alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Scrolls down to the bottom edge of the panel only once it is fully shown,
                    // because its height is needed to find the target.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //Hacer el sroll para bajar
                        scrollView.smoothScrollTo(linearLayout_resultado.getScrollX(), linearLayout_resultado.getTop() + linearLayout_resultado.getHeight());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
        }
    }//OnClick

    //Este método es para validar el EditText del monto total
    public boolean validarMonto(){
        // Order matters: the number check runs first because Float.parseFloat throws on empty or
        // non-numeric text. The accepted range is greater than 0 and at most 1,000,000.
        if(!monto_total.getEditText().getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            monto_total.setError(getString(R.string.error3));
            return false;
        }
        // Passing the regex means parseFloat cannot throw here. Examples: "-5" passes the regex
        // but fails the check below, ".5" is accepted, and "abc" stops at the first check.
        if(Float.parseFloat(monto_total.getEditText().getText().toString()) > 1000000){
            monto_total.setError(getString(R.string.error13));
            return false;
        }
        if(Float.parseFloat(monto_total.getEditText().getText().toString().trim()) <= 0){
            monto_total.setError(getString(R.string.error8));
            return false;
        }
        // Clears any error left from an earlier failed attempt.
        monto_total.setError(null);
        return true;
    }

    //Método para el cálculo
    private void calcular(){
        float quincenal=0, mensual=0;
        // Stays -1 if the selected text is none of the five labels; then no case below matches and
        // both results are shown as 0.
        int meses=-1;
        // Groups thousands and keeps at most two decimals, dropping trailing zeros. The separators
        // follow the device locale because no symbols are given.
        DecimalFormat formatear=new DecimalFormat("###,###,###.##");

        // Maps the visible label to an index from 0 to 4.
        switch (spinner.getSelectedItem().toString()){
            case "1 mes":
                meses=0;
                break;
            case "3 meses":
                meses=1;
                break;
            case "6 meses":
                meses=2;
                break;
            case "9 meses":
                meses=3;
                break;
            case "12 meses":
                meses=4;
                break;
        }

        switch (meses){
            // The half-month divisor is always twice the month count, since there are two halves
            // per month. Example: 1200 over "3 meses" gives 1200/6 = 200 per half-month and 1200/3
            // = 400 per month.
            case 0: //1 mes
                //Cálculo quincenal
                quincenal=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/2);
                //Cálculo mensual
                mensual=(Float.parseFloat(monto_total.getEditText().getText().toString().trim()));
                break;
            case 1: //3 meses
                //Cálculo quincenal
                quincenal=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/6);
                //Cálculo mensual
                mensual=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/3);
                break;
            case 2: //6 meses
                //Cálculo quincenal
                quincenal=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/12);
                //Cálculo mensual
                mensual=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/6);
                break;
            case 3: //9 meses
                //Cálculo quincenal
                quincenal=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/18);
                //Cálculo mensual
                mensual=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/9);
                break;
            case 4: //12 meses
                //Cálculo quincenal
                quincenal=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/24);
                //Cálculo mensual
                mensual=(Float.parseFloat(monto_total.getEditText().getText().toString().trim())/12);
                break;
        }

        //Mostrar Resultados:
        monto_quincenal.setText(simbolo+formatear.format(quincenal));
        // Example: with symbol "$", a monthly amount of 400.0 is shown as "$400".
        monto_mensual.setText(simbolo+formatear.format(mensual));
    }//Calcular

    //Este código es para ocultar el teclado
    public void ocultarTeclado(){
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of the amount field, which is the only text input on this screen.
        imm.hideSoftInputFromWindow(monto_total.getEditText().getWindowToken(), 0);
    }

    //Este método es para que funcione la acción con la flecha de arriba
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's back arrow hides the keyboard first, then closes the activity.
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
        // Closes the database opened in inicializar.
        miDB.close();
    }
}
