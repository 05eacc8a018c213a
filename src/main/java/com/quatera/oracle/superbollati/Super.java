/*
 * Main list screen. A WebView shows the remote validated list, and buttons open the price lookup
 * and the reset screens. EscanerQR reads the row number and quantity the user typed, then swaps
 * the layout for a ZXing camera view. The decoded code arrives in handleResult, which restores the
 * layout and sends the row, code and quantity to the server's codebar page. The fields n_renglon,
 * n_articulo and n_cantidad carry these values from the scan request to the result. bienvenido and
 * usuario send the local LISTA rows and the stored user record to the server in the same way.
 */
package com.quatera.oracle.superbollati;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Super extends AppCompatActivity  implements ZXingScannerView.ResultHandler{

    /**
     * The row number and the scanned code default to "0" until a scan sets them. n_cantidad stays
     * null until EscanerQR runs.
     */
    public String n_renglon = "0";
    public String n_articulo = "0";
    public String n_cantidad;
    EditText numero;
    EditText cantidad;
    private ZXingScannerView escanerView;

    Button reset;
    Button Escanear;
    Button precio;


@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super);
    // Both calls look up views, so they must run after setContentView.
    listaValidada();
        botones();
    }

    // Los botones de la pantalla de la lista; handleResult la vuelve a crear y los llama de nuevo.
    public void botones(){

        precio = findViewById(R.id.btn_precio);
        precio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Super.this, Precio.class);
                startActivity(intent);
            }
        });

        reset = findViewById(R.id.btn_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Super.this, Reset.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the validated-list page with JavaScript enabled. Wide-viewport and overview mode scale
     * the page to fit the view.
     */
    public void listaValidada(){
        WebView webView = findViewById(R.id.lista);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webView.loadUrl("http://listas-servidor.example/android/cliente/listaValidada.php");


        WebViewClient WVC = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                return false;
            }
        };
        // Without this client, clicked links could leave the app. With it, navigation stays inside
        // this WebView.
        webView.setWebViewClient(WVC);
    }

    /**
     * Joins every LISTA row as DESCRIP-RUBRO-CANTIDAD-EVENTO, each followed by *, and sends the
     * result URL-encoded as the lista parameter. For example, rows (milk, dairy, 2, week) and
     * (bread, bakery, 1, week) give milk-dairy-2-week*bread-bakery-1-week*. A null column appears
     * as the word null.
     */
    public void bienvenido()
    {
        String DESCRIP;
        String RUBRO;
        String CANTIDAD;
        String EVENTO;

        String mensaje = "";

        BaseHelper conn = new BaseHelper(this, "Super",null,1);
        SQLiteDatabase db = conn.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select DESCRIP, RUBRO, CANTIDAD, EVENTO from LISTA ",null);

        final WebView webView = findViewById(R.id.lista);

        if (cursor.moveToFirst()){
            cursor.moveToFirst();

            do{
                DESCRIP = cursor.getString(0);
                RUBRO = cursor.getString(1);
                CANTIDAD = cursor.getString(2);
                EVENTO = cursor.getString(3);
                mensaje = mensaje + DESCRIP + "-" + RUBRO + "-" + CANTIDAD + "-" + EVENTO + "*";
            }
            while(cursor.moveToNext());

                 webView.loadUrl("http://listas-servidor.example/android/cliente/cargarlista_.php?lista="+Uri.encode(mensaje));


        }else
        {
            // With no rows nothing is sent and mensaje stays empty, so the toast at the end shows
            // blank text.
            Toast.makeText(this, "Listas sin Articulos",Toast.LENGTH_SHORT).show();
        }
        cursor.close();
        db.close();

        Toast.makeText(this, mensaje,Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the nine columns of the first USER row, each URL-encoded, as query parameters to the
     * user page. At least one USER row must exist, because getString on an empty cursor throws.
     */
    public void usuario(){
        userBaseHelper userbase = new userBaseHelper(this, "USER",null,1);
        SQLiteDatabase db = userbase.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select CORREO, NOMBRE, APELLIDO, DOMICILIO, PROVINCIA, TELEFONO, OFERTAS, HOBIES " +
                ", VALIDADO from USER ",null);
        cursor.moveToFirst();

        WebView webView = findViewById(R.id.lista);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


            webView.loadUrl("http://listas-servidor.example/android/cliente/cargarusuario.php?correo="+Uri.encode(cursor.getString(0))+""
            +"&nombre="+Uri.encode(cursor.getString(1))+"&apellido="+Uri.encode(cursor.getString(2))+""
            +"&domicilio="+Uri.encode(cursor.getString(3))+""
            +"&provincia="+Uri.encode(cursor.getString(4))+""
            +"&telefono="+Uri.encode(cursor.getString(5))+""
            +"&ofertas="+Uri.encode(cursor.getString(6))+""
            +"&hobies="+Uri.encode(cursor.getString(7))+""
            +"&validado="+Uri.encode(cursor.getString(8))+"");

        db.close();

    }

    public void MensajeToast(){

        Toast.makeText(this, "Mensaje", Toast.LENGTH_SHORT).show();

    }

    public  void  EscanerQR (View view){

        // The row number and quantity are read before setContentView replaces the layout. After
        // that, these EditTexts are no longer on screen.
        numero = findViewById(R.id.et_numero);
        n_renglon = numero.getText().toString();


        cantidad = findViewById(R.id.et_cantidad);
        n_cantidad = cantidad.getText().toString();

        escanerView = new ZXingScannerView(this);
        setContentView(escanerView);
        escanerView.setResultHandler(this);
        escanerView.startCamera();
    }

    // La cámara se suelta al salir de la pantalla y se retoma al volver si el escáner sigue a la vista.
    @Override
    protected void onStop() {
        super.onStop();
        // escanerView is null until the first scan, which is why both lifecycle methods check it.
        if (escanerView != null) escanerView.stopCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (escanerView != null && escanerView.getParent() != null) escanerView.startCamera();
    }


    @SuppressLint("ByteOrderMark")
    @Override
    public void handleResult(Result result) {
        n_articulo=result.getText();
       // The camera is stopped before the layout is swapped back, so it is not left running behind
       // the list.
       escanerView.stopCamera();

        setContentView(R.layout.activity_super);
        botones();
        WebView webView = findViewById(R.id.lista);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(false);
        // Each value is URL-encoded, so spaces or & in a code or quantity cannot split the query
        // string.
        webView.loadUrl("http://listas-servidor.example/android/cliente/codebar.php?renglon="+Uri.encode(n_renglon)+"&articulo="+Uri.encode(n_articulo)+"&cantidad="+Uri.encode(n_cantidad));


        WebViewClient WVC = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Returning false keeps links clicked in the page loading inside this WebView.
                return false;
            }
        };
        webView.setWebViewClient(WVC);
    }
}
