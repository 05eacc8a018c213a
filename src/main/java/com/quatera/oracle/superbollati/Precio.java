/*
 * Looks up a product price by barcode. On opening, it replaces its layout with a full-screen ZXing
 * camera view. The first decoded code brings the price layout back and loads a remote price page
 * for that code in a WebView.
 */
package com.quatera.oracle.superbollati;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Precio extends AppCompatActivity implements ZXingScannerView.ResultHandler{

    private ZXingScannerView escanerView;
    public String n_articulo = "0";
    ImageView volver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precio);
        // escaner replaces the layout that was just set, so the camera view is what the user sees
        // first.
        escaner();

    }

    public void escaner(){
        escanerView = new ZXingScannerView(this);
        setContentView(escanerView);
        // Registers this activity to receive decoded codes in handleResult.
        escanerView.setResultHandler(this);
        escanerView.startCamera();
    }

    // La cámara se suelta al salir de la pantalla y se retoma al volver si el escáner sigue a la vista.
    @Override
    protected void onStop() {
        super.onStop();
        escanerView.stopCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After handleResult the scanner view is no longer in the layout. Its parent is then null,
        // so the camera stays off when the user returns.
        if (escanerView.getParent() != null) escanerView.startCamera();
    }

    @Override
    public void handleResult(final Result result) {
        // The decoded text is kept and URL-encoded before it is sent as the articulo parameter.
        n_articulo=result.getText();

        escanerView.stopCamera();

        setContentView(R.layout.activity_precio);
        WebView webView_precio = findViewById(R.id.wv_precio);
        webView_precio.getSettings().setJavaScriptEnabled(true);
        webView_precio.getSettings().setUseWideViewPort(true);
        webView_precio.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webView_precio.loadUrl("http://listas-servidor.example/android/cliente/precio.php?articulo="+Uri.encode(n_articulo));

        WebViewClient WVC = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Returning false lets this WebView load links clicked inside the page itself,
                // instead of handing them to another app.
                return false;
            }
        };
        webView_precio.setWebViewClient(WVC);
    }

    public void volver(){

        Toast.makeText(this, "Mensaje", Toast.LENGTH_SHORT).show();

    }
}
