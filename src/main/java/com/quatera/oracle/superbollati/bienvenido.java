/*
 * Welcome screen. It sends the stored user record to the server's user page in a WebView and
 * greets the user by first name. After half a second it moves on to cargarLista.
 */
package com.quatera.oracle.superbollati;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class bienvenido extends AppCompatActivity {
    TextView bienvenido;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bienvenido);

            // The Runnable is posted to the main thread and can only run after onCreate returns.
            // usuario below therefore always finishes before cargarLista opens, 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(bienvenido.this, cargarLista.class);
                    startActivity(intent);

                }
        }, 500);
        usuario();
    }



    /**
     * Reads the first USER row and passes all nine of its columns, URL-encoded, to the user page.
     * A USER row must exist, because getString on an empty cursor throws.
     */
    public void usuario(){
        userBaseHelper userbase = new userBaseHelper(this, "USER",null,1);
        SQLiteDatabase db = userbase.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select CORREO, NOMBRE, APELLIDO, DOMICILIO, PROVINCIA, TELEFONO, OFERTAS, HOBIES " +
                ", VALIDADO from USER ",null);
        cursor.moveToFirst();

        WebView webView = findViewById(R.id.webView2);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebView.setWebContentsDebuggingEnabled(false);


        webView.loadUrl("http://listas-servidor.example/android/cliente/cargarusuario.php?correo="+Uri.encode(cursor.getString(0))+""
                +"&nombre="+Uri.encode(cursor.getString(1))+"&apellido="+Uri.encode(cursor.getString(2))+""
                +"&domicilio="+Uri.encode(cursor.getString(3))+""
                +"&provincia="+Uri.encode(cursor.getString(4))+""
                +"&telefono="+Uri.encode(cursor.getString(5))+""
                +"&ofertas="+Uri.encode(cursor.getString(6))+""
                +"&hobies="+Uri.encode(cursor.getString(7))+""
                +"&validado="+Uri.encode(cursor.getString(8))+"");

            // Returning false keeps navigation from links in the page inside this WebView.
            WebViewClient WVC = new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    return false;
                }
            };
            webView.setWebViewClient(WVC);


        db.close();
        bienvenido = findViewById(R.id.tv_bienvenido);
        // Column 1 is NOMBRE. The greeting shows that name followed by " !!!".
        bienvenido.setText(cursor.getString(1)+" !!!");
        cursor.close();
    }

}
