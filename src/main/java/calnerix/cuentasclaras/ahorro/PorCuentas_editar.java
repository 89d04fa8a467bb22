/*
 * Loads the seven rows of the ahorro_cuentas table into a form with one salary and seven
 * percentage and description pairs, lets the user change them, and writes them back to the rows
 * with ids 1 to 7. onCreate sets up the toolbar and a delayed ad, then inicializar opens the
 * database and binds the inflated form, and pasarDatosAEditar fills it from a cursor. The accept
 * button runs every field check, then requires the percentages to total exactly 100, and only then
 * calls edicion. The cancel button and the toolbar back arrow open PorCuentas_hecho without
 * saving. One database handle serves both the load and the save, and it is closed in onDestroy.
 */
package calnerix.cuentasclaras.ahorro;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import calnerix.cuentasclaras.R;
import calnerix.cuentasclaras.anuncios.Anuncio;
import calnerix.cuentasclaras.mensajesEmergentes.Instrucciones;

public class PorCuentas_editar extends AppCompatActivity implements View.OnClickListener {

    /**
     * The salary is a single value that edicion stores in all seven rows. Each pair below maps to
     * one row: gastos is cursor position 0 and id 1, lujos 1 and 2, ahorro 2 and 3, educ 3 and 4,
     * inv 4 and 5, reg 5 and 6, emer 6 and 7.
     */
    private TextInputLayout salario;
    private TextInputLayout porcentaje_gastos,descrip_gastos;
    private TextInputLayout porcentaje_lujos,descrip_lujos;
    private TextInputLayout porcentaje_ahorro,descrip_ahorro;
    private TextInputLayout porcentaje_educ,descrip_educ;
    private TextInputLayout porcentaje_inv,descrip_inv;
    private TextInputLayout porcentaje_reg,descrip_reg;
    private TextInputLayout porcentaje_emer,descrip_emer;
    private Button boton_aceptar,boton_cancelar,boton_instrucc;
    /**
     * Used only inside pasarDatosAEditar, which closes it when the loop ends.
     */
    private Cursor miCursor;
    /**
     * Opened in inicializar, read by pasarDatosAEditar, written by edicion and closed in
     * onDestroy, so it must be open before the form is filled.
     */
    private SQLiteDatabase miDB;
    /**
     * Reused for every dialog on this screen; each show call creates a new Instrucciones instance
     * first.
     */
    private DialogFragment instrucciones;
    private ViewStub viewStub;
    /**
     * Always targets PorCuentas_hecho. Cancel and back start it directly, while a successful save
     * hands it to the confirmation dialog instead.
     */
    private Intent intent;
    private Toolbar toolbar;
    private Anuncio anuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contenedor_principal);

        // Posts an empty message with a 500 ms delay, so the ad is created and loaded after
        // onCreate returns rather than while the form is being built.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                anuncio = new Anuncio(1);
                anuncio.cargarAnuncios(PorCuentas_editar.this, R.id.adView_alone);
                return false;
            }
        }).sendEmptyMessageDelayed(0, 500);

        toolbar = findViewById(R.id.toolbar_alone);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Clears the title text, so the toolbar shows only the back arrow configured below.
            getSupportActionBar().setTitle(null);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come before pasarDatosAEditar, because that method needs miDB and the field views
        // that inicializar sets up.
        inicializar();
        pasarDatosAEditar();
    }
    private void inicializar(){
        // Opens the app-private file in MODE_PRIVATE. The handle stays open for the activity's
        // lifetime, so later queries and updates reuse it.
        miDB = openOrCreateDatabase("micc.db", MODE_PRIVATE, null);

        // The shared container layout reserves a ViewStub for the form. The form's views only
        // exist after inflate, so every findViewById below depends on this order.
        viewStub = findViewById(R.id.viewStub);
        viewStub.setLayoutResource(R.layout.por_cuentas_editar_layout);
        viewStub.inflate();

        salario = findViewById(R.id.porCuentas_salario_editar);
        porcentaje_gastos = findViewById(R.id.porCuentas_gastos_porcentaje_editar);
        descrip_gastos = findViewById(R.id.porCuentas_gastos_descripcion_editar);
        porcentaje_lujos = findViewById(R.id.porCuentas_lujos_porcentaje_editar);
        descrip_lujos = findViewById(R.id.porCuentas_lujos_descripcion_editar);
        porcentaje_ahorro = findViewById(R.id.porCuentas_ahorro_porcentaje_editar);
        descrip_ahorro = findViewById(R.id.porCuentas_ahorro_descripcion_editar);
        porcentaje_educ = findViewById(R.id.porCuentas_educacion_porcentaje_editar);
        descrip_educ = findViewById(R.id.porCuentas_educacion_descripcion_editar);
        porcentaje_inv = findViewById(R.id.porCuentas_inversion_porcentaje_editar);
        descrip_inv = findViewById(R.id.porCuentas_inversion_descripcion_editar);
        porcentaje_reg = findViewById(R.id.porCuentas_regalos_porcentaje_editar);
        descrip_reg = findViewById(R.id.porCuentas_regalos_descripcion_editar);
        porcentaje_emer = findViewById(R.id.porCuentas_emergencias_porcentaje_editar);
        descrip_emer = findViewById(R.id.porCuentas_emergencias_descripcion_editar);
        boton_cancelar = findViewById(R.id.porCuentas_boton_cancelar_editar);
        boton_instrucc = findViewById(R.id.porCuentas_boton_intrucciones_editar);
        boton_aceptar = findViewById(R.id.porCuentas_boton_aceptar_editar);

        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        boton_cancelar.setOnClickListener(this);
        boton_instrucc.setOnClickListener(this);
        boton_aceptar.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.porCuentas_boton_intrucciones_editar:
                // Only shows the instructions dialog. No fields are read and nothing is saved.
                instrucciones = new Instrucciones(R.layout.dialog_instrucciones_cuentas,0);
                instrucciones.show(getSupportFragmentManager(),"dialog");
                break;
            case R.id.porCuentas_boton_aceptar_editar:
                // Hides the keyboard before any error or confirmation dialog appears over the
                // form.
                ocultarTeclado();
                // Uses the non-short-circuit | so every validator runs and each field sets or
                // clears its own error in one tap. With || only the first failing field would be
                // marked, for example an empty gastos field would hide a 200-character lujos
                // description.
                if(!validarSalario() |
                        !validarPorcentajeGastos() | !validarPorcentajeLujos() | !validarPorcentajeEduc() | !validarPorcentajeAhorro() |
                        !validarPorcentajeInv() | !validarPorcentajeReg() | !validarPorcentajeEmer()|
                        !validarGastosDesc()| !validarAhorroDesc() | !validarEducDesc() |
                        !validarInvDesc() | !validarLujosDesc() | !validarRegDesc() | !validarEmerDesc() ){
                    // A general dialog is shown here. The specific messages are already on the
                    // failing fields.
                    instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,
                            getString(R.string.errorEditarTitulo1),getString(R.string.errorEditarTexto1));
                    instrucciones.show(getSupportFragmentManager(),"dialog");
                } else{
                    // Thousands separators are removed before parsing, so "1,250.50" becomes
                    // 1250.5. validarSalario has already checked this text against its number
                    // pattern.
                    float num_salario = Float.parseFloat(salario.getEditText().getText().toString().trim().replaceAll(",",""));

                    // Percentages are whole numbers. Before this point the validators rejected
                    // empty text and any text containing a decimal point.
                    int numero_gastos = Integer.parseInt(porcentaje_gastos.getEditText().getText().toString().trim());
                    int numero_lujos =  Integer.parseInt(porcentaje_lujos.getEditText().getText().toString().trim());
                    int numero_ahorro =  Integer.parseInt(porcentaje_ahorro.getEditText().getText().toString().trim());
                    int numero_educ =  Integer.parseInt(porcentaje_educ.getEditText().getText().toString().trim());
                    int numero_inv =  Integer.parseInt(porcentaje_inv.getEditText().getText().toString().trim());
                    int numero_reg =  Integer.parseInt(porcentaje_reg.getEditText().getText().toString().trim());
                    int numero_emer = Integer.parseInt(porcentaje_emer.getEditText().getText().toString().trim());

                    //la suma de todos los porcentajes
                    int suma = (numero_gastos+numero_lujos+numero_ahorro+numero_educ+numero_inv+ numero_reg + numero_emer);

                    // The seven percentages must total exactly 100. For example 50+20+10+10+5+3+2
                    // = 100 passes, while 99 or 101 shows a dialog and all seven fields get a "*"
                    // error.
                    if(!validarSumaDePorcentaje(suma) ){
                        //el mensaje de error ya se mostró en validarSumaDePorcentaje
                    }else{
                        // The rows are updated before the confirmation dialog opens. The intent to
                        // PorCuentas_hecho is passed to that dialog rather than started here.
                        edicion(num_salario,numero_gastos,numero_lujos,numero_ahorro,numero_educ,numero_inv,numero_reg,numero_emer);
                        intent = new Intent(this,PorCuentas_hecho.class);
                        instrucciones = new Instrucciones(R.layout.dialog_ingresar_editar_eliminar_layout,
                                3,intent,R.drawable.editado,getString(R.string.porCuentasGuardadas),
                                getString(R.string.editadoTexto));
                        instrucciones.show(getSupportFragmentManager(),"dialog");
                    }
                }
                break;
            case R.id.porCuentas_boton_cancelar_editar:
                // Leaves without writing anything. finish removes this screen, so returning from
                // PorCuentas_hecho does not show the discarded edits.
                intent = new Intent(this,PorCuentas_hecho.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * Reads every row and uses the cursor position, 0 to 6, to pick the target field. Columns are
     * read by index: 0 is the salary, 1 the percentage and 2 the description, so the column order
     * of select * matters. The salary is taken only from the first row, since edicion writes the
     * same salary to all rows. Rows past position 6 are ignored, and if there are fewer rows the
     * matching fields stay empty.
     */
    private void pasarDatosAEditar(){
        miCursor = miDB.rawQuery("select * from ahorro_cuentas",null);
        while (miCursor.moveToNext()){
            if(miCursor.getPosition() ==0){
                // String concatenation of a float gives text like "1500.0". validarSalario's
                // pattern accepts that text, so an unchanged salary passes validation.
                salario.getEditText().setText("" + miCursor.getFloat(0));
                // The percentage is read as a float and cast to int, so a stored 25.0 appears as
                // "25" and passes the no-decimal-point check.
                porcentaje_gastos.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_gastos.getEditText().setText(miCursor.getString(2));
            } else if(miCursor.getPosition() ==1) {
                porcentaje_lujos.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_lujos.getEditText().setText(miCursor.getString(2));
            } else if(miCursor.getPosition() ==2) {
                porcentaje_ahorro.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_ahorro.getEditText().setText(miCursor.getString(2));
            } else if(miCursor.getPosition() ==3) {
                porcentaje_educ.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_educ.getEditText().setText(miCursor.getString(2));
            } else if(miCursor.getPosition() ==4) {
                porcentaje_inv.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_inv.getEditText().setText(miCursor.getString(2));
            } else if(miCursor.getPosition() ==5) {
                porcentaje_reg.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_reg.getEditText().setText(miCursor.getString(2));
            }else if(miCursor.getPosition() ==6) {
                porcentaje_emer.getEditText().setText("" + (int)miCursor.getFloat(1));
                descrip_emer.getEditText().setText(miCursor.getString(2));
            }
        }
        // Closed here because the cursor is not used again after the form is filled.
        miCursor.close();
    }

    /**
     * Updates rows with ids 1 to 7, one per category, in the same order pasarDatosAEditar reads
     * them. Each row gets the shared salary, its own percentage and its trimmed description. Only
     * existing rows change; nothing is inserted.
     */
    private void edicion(float num_salario, int porcen_gastos, int porcen_lujos, int porcen_ahorro,
                         int porcen_educ, int porcen_inv, int porcen_reg, int porcen_emer){
        String descr_gastos = descrip_gastos.getEditText().getText().toString().trim();
        String descr_lujos = descrip_lujos.getEditText().getText().toString().trim();
        String descr_ahorro = descrip_ahorro.getEditText().getText().toString().trim();
        String descr_educ = descrip_educ.getEditText().getText().toString().trim();
        String descr_inv = descrip_inv.getEditText().getText().toString().trim();
        String descr_reg = descrip_reg.getEditText().getText().toString().trim();
        String descr_emer = descrip_emer.getEditText().getText().toString().trim();

        ContentValues gastos = new ContentValues();
        gastos.put("salario",num_salario);gastos.put("porcentaje",porcen_gastos);gastos.put("descripcion",descr_gastos);
        // The id is written straight into the where clause, so no selection arguments are needed.
        miDB.update("ahorro_cuentas",gastos,"id = 1",null);

        ContentValues lujos = new ContentValues();
        lujos.put("salario",num_salario);lujos.put("porcentaje",porcen_lujos);lujos.put("descripcion",descr_lujos);
        miDB.update("ahorro_cuentas",lujos,"id = 2",null);

        ContentValues ahorro = new ContentValues();
        ahorro.put("salario",num_salario);ahorro.put("porcentaje",porcen_ahorro);ahorro.put("descripcion",descr_ahorro);
        miDB.update("ahorro_cuentas",ahorro,"id = 3",null);

        ContentValues educacion = new ContentValues();
        educacion.put("salario",num_salario);educacion.put("porcentaje",porcen_educ);educacion.put("descripcion",descr_educ);
        miDB.update("ahorro_cuentas",educacion,"id = 4",null);

        ContentValues inv = new ContentValues();
        inv.put("salario",num_salario);inv.put("porcentaje",porcen_inv);inv.put("descripcion",descr_inv);
        miDB.update("ahorro_cuentas",inv,"id = 5",null);

        ContentValues reg = new ContentValues();
        reg.put("salario",num_salario);reg.put("porcentaje",porcen_reg);reg.put("descripcion",descr_reg);
        miDB.update("ahorro_cuentas",reg,"id = 6",null);

        ContentValues emer = new ContentValues();
        emer.put("salario",num_salario);emer.put("porcentaje",porcen_emer);emer.put("descripcion",descr_emer);
        miDB.update("ahorro_cuentas",emer,"id = 7",null);
    }


    /**
     * Requires a numeric salary of at most 1,000,000 after commas are removed. For example,
     * "1,000,000" passes and "1,000,001" is rejected.
     */
    private boolean validarSalario(){
        // Trimmed before matching, so surrounding spaces do not make a valid number fail.
        String salarioInput = salario.getEditText().getText().toString().trim();
        // After commas are removed the text must be an optional minus sign followed by digits with
        // an optional dot and decimals, or a dot followed by digits. "12.", ".5" and "-3" match,
        // while empty text and "1e5" do not.
        if( !salarioInput.replaceAll(",", "").matches("-?(\\d+\\.?\\d*|\\.\\d+)")){
            salario.setError(getString(R.string.error3));
            return false;
        }else {
            float  num_salario = Float.parseFloat(salario.getEditText().getText().toString().trim().replaceAll(",",""));
            if(num_salario  > 1000000 ){
                salario.setError(getString(R.string.error13));
                return false;
            } else{
                // Clears any error left by an earlier failed attempt.
                salario.setError(null);
            }
        }
        return true;
    }
    /**
     * A percentage passes when its trimmed text is not empty and contains no dot. There is no
     * range check here; validarSumaDePorcentaje handles the total later.
     */
    private boolean validarPorcentajeGastos() {
        String porGastosInput = porcentaje_gastos.getEditText().getText().toString().trim();
        if (porGastosInput.isEmpty() ) {
            porcentaje_gastos.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_gastos.getEditText().getText().toString().contains(".") ){
            porcentaje_gastos.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_gastos.setError(null);
        }
        return true;
    }
    /**
     * Applies the same empty and dot rules as validarPorcentajeGastos to the lujos field.
     */
    private boolean validarPorcentajeLujos() {
        String porLujosInput = porcentaje_lujos.getEditText().getText().toString().trim();
        if (porLujosInput.isEmpty() ) {
            porcentaje_lujos.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_lujos.getEditText().getText().toString().contains(".") ){
            porcentaje_lujos.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_lujos.setError(null);
        }
        return true;
    }
    private boolean validarPorcentajeEduc() {
        String porEducInput = porcentaje_educ.getEditText().getText().toString().trim();
        if (porEducInput.isEmpty() ) {
            porcentaje_educ.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_educ.getEditText().getText().toString().contains(".") ){
            porcentaje_educ.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_educ.setError(null);
        }
        return true;
    }
    private boolean validarPorcentajeAhorro() {
        String porAhorroInput = porcentaje_ahorro.getEditText().getText().toString().trim();
        if (porAhorroInput.isEmpty() ) {
            porcentaje_ahorro.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_ahorro.getEditText().getText().toString().contains(".") ){
            porcentaje_ahorro.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_ahorro.setError(null);
        }
        return true;
    }
    private boolean validarPorcentajeInv() {
        String porInvInput = porcentaje_inv.getEditText().getText().toString().trim();
        if (porInvInput.isEmpty() ) {
            porcentaje_inv.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_inv.getEditText().getText().toString().contains(".") ){
            porcentaje_inv.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_inv.setError(null);
        }
        return true;
    }
    /**
     * Applies the same empty and dot rules to the regalos field.
     */
    private boolean validarPorcentajeReg() {
        String porRegInput = porcentaje_reg.getEditText().getText().toString().trim();
        if (porRegInput.isEmpty() ) {
            porcentaje_reg.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_reg.getEditText().getText().toString().contains(".") ){
            porcentaje_reg.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_reg.setError(null);
        }
        return true;
    }
    /**
     * Applies the same empty and dot rules to the emergencias field, the last of the seven.
     */
    private boolean validarPorcentajeEmer() {
        String porEmergInput = porcentaje_emer.getEditText().getText().toString().trim();
        if (porEmergInput.isEmpty() ) {
            porcentaje_emer.setError(getString(R.string.porCuentasError1));
            return false;
        } else if( porcentaje_emer.getEditText().getText().toString().contains(".") ){
            porcentaje_emer.setError(getString(R.string.error9));
            return false;
        }else  {
            porcentaje_emer.setError(null);
        }
        return true;
    }

    /**
     * Descriptions are optional, so empty text passes. Only trimmed text longer than 125
     * characters fails: 125 passes and 126 fails.
     */
    private boolean validarGastosDesc(){
        String descripInput = descrip_gastos.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_gastos.setError(getString(R.string.error7));
            return false;
        }
        descrip_gastos.setError(null);
        return true;
    }
    private boolean validarAhorroDesc(){
        String descripInput = descrip_ahorro.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_ahorro.setError(getString(R.string.error7));
            return false;
        }
        descrip_ahorro.setError(null);
        return true;
    }
    private boolean validarEducDesc(){
        String descripInput = descrip_educ.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_educ.setError(getString(R.string.error7));
            return false;
        }
        descrip_educ.setError(null);
        return true;
    }
    private boolean validarInvDesc(){
        String descripInput = descrip_inv.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_inv.setError(getString(R.string.error7));
            return false;
        }
        descrip_inv.setError(null);
        return true;
    }
    private boolean validarLujosDesc(){
        String descripInput = descrip_lujos.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_lujos.setError(getString(R.string.error7));
            return false;
        }
        descrip_lujos.setError(null);
        return true;
    }
    private boolean validarRegDesc(){
        String descripInput = descrip_reg.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_reg.setError(getString(R.string.error7));
            return false;
        }
        descrip_reg.setError(null);
        return true;
    }
    /**
     * Applies the same 125-character limit to the emergencias description, the last of the seven
     * checks.
     */
    private boolean validarEmerDesc(){
        String descripInput = descrip_emer.getEditText().getText().toString().trim();
        if(descripInput.length() > 125){
            descrip_emer.setError(getString(R.string.error7));
            return false;
        }
        descrip_emer.setError(null);
        return true;
    }

    /**
     * Reached only after every field check has passed, so the sum always comes from seven parsed
     * whole numbers. A total below 100 and a total above 100 both mark all seven fields with "*"
     * but show different messages, and exactly 100 clears those marks.
     */
    private boolean validarSumaDePorcentaje(int suma_porc){
        if(suma_porc < 100){
            // The sum is not tied to one field, so every percentage field is flagged at once.
            porcentaje_gastos.setError("*");  porcentaje_lujos.setError("*");
            porcentaje_educ.setError("*");  porcentaje_ahorro.setError("*");
            porcentaje_inv.setError("*");  porcentaje_reg.setError("*");
            porcentaje_emer.setError("*");

            instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,
                    getString(R.string.verificarMensajeETitulo1),getString(R.string.porCuentasError3));
            instrucciones.show(getSupportFragmentManager(),"dialog");
            return false;
        } else if(suma_porc > 100){
            porcentaje_gastos.setError("*");  porcentaje_lujos.setError("*");
            porcentaje_educ.setError("*");  porcentaje_ahorro.setError("*");
            porcentaje_inv.setError("*");  porcentaje_reg.setError("*");
            porcentaje_emer.setError("*");

            instrucciones = new Instrucciones(R.layout.dialog_verificar_datos,2,null,0,
                    getString(R.string.verificarMensajeETitulo1),getString(R.string.porCuentasError4));
            instrucciones.show(getSupportFragmentManager(),"dialog");
            return false;
        } else{
            // Clears the "*" marks that an earlier wrong total left on every field.
            porcentaje_gastos.setError(null);  porcentaje_lujos.setError(null);
            porcentaje_educ.setError(null);  porcentaje_ahorro.setError(null);
            porcentaje_inv.setError(null);  porcentaje_reg.setError(null);
            porcentaje_emer.setError(null);
        }
        return true;
    }
    /**
     * Calls hideSoftInputFromWindow with the window token of each of the fifteen fields, so the
     * keyboard is hidden whichever field had focus.
     */
    public void ocultarTeclado(){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(salario.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_gastos.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_gastos.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_lujos.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_lujos.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_ahorro.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_ahorro.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_educ.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_educ.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_inv.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_inv.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_reg.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_reg.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(porcentaje_emer.getEditText().getWindowToken(),0);
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(descrip_emer.getEditText().getWindowToken(),0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow acts like the cancel button, but hides the keyboard first.
        if (id == android.R.id.home) {
            ocultarTeclado();
            intent = new Intent(this, PorCuentas_hecho.class);
            startActivity(intent);
            finish();
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in inicializar. It runs after super.onDestroy, and no query or
        // update runs after this point.
        miDB.close();
    }
}
