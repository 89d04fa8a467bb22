/*
 * Shows the app icon and a privacy-policy label that opens a fixed web page through an ACTION_VIEW
 * intent; the toolbar home item closes the screen.
 */
package calnerix.cuentasclaras.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import calnerix.cuentasclaras.R;

public class Info extends AppCompatActivity implements View.OnClickListener
{
    private TextView politicas;
    private ImageView appIco;
    private Intent intent;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_layout);
        // One ACTION_VIEW intent is built here and reused; onClick only sets its data before each
        // start.
        intent=new Intent(Intent.ACTION_VIEW);

        politicas=(TextView)findViewById(R.id.politicas);
        politicas.setOnClickListener(this);
        appIco=(ImageView)findViewById(R.id.info_appIco);
        Picasso.with(this).
                load(R.drawable.ico_app_info).
                into(appIco);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.politicas:
                 url="https://app.example/politicas-de-privacidad/";
                 intent.setData(Uri.parse(url));
                 startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id= item.getItemId();
        // Returning true marks the home item as handled, and any other item goes to the
        // superclass.
        if (id== android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
