package calnerix.cuentasclaras.anuncios;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one banner and, when tipo is nonzero, one interstitial that is shown as soon as it loads.
 */
public class Anuncio {

    //Variables
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private int tipo;

    //Constructor
    public Anuncio(Integer tipo){
        this.tipo=tipo;
    }

    //Métodos
    public void cargarAnuncios(AppCompatActivity activity, int idAdView){
        //Crear adView
        mAdView=activity.findViewById(idAdView); //idAdView: id del adView
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Crear Intersticial
        if(tipo != 0){
            //Se hace la instancia
            mInterstitialAd=new InterstitialAd(activity);
            //Se configura su id
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            requestNewInterstitial();
        }
    }//Método

    private void requestNewInterstitial(){
        AdRequest adRequest=new AdRequest.Builder().build();
        //Se carga el anuncio
        mInterstitialAd.loadAd(adRequest);
        //Se coloca escuchador al anuncio
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() { //Se ejecuta cuando el anuncio ha terminado de cargar
                if(mInterstitialAd.isLoaded()){ //Se verifica que el anuncio ha terminado de cargar
                    mInterstitialAd.show();
                }
            }
        });
    }//Método

    /**
     * pausar, resumir and destruir require cargarAnuncios to have run first, since mAdView is set
     * only there.
     */
    public void pausar(){
        mAdView.pause();
    }

    public void resumir(){
        mAdView.resume();
    }

    public void destruir(){
        mAdView.destroy();
    }
}
