/*
 * Opens a date picker set to today's date and sends the chosen date to the hosting activity. The
 * activity must implement DatePickerDialog.OnDateSetListener, or the cast fails. The month value
 * is zero-based, as DatePickerDialog expects.
 */
package calnerix.cuentasclaras.objetivos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendario = Calendar.getInstance();

        int year = calendario.get(Calendar.YEAR);
        int mes = calendario.get(Calendar.MONTH);
        int dia = calendario.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener)getActivity(), year, mes, dia);
    }
}
