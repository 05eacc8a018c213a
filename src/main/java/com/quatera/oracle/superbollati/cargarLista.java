/*
 * Transitional screen. It uploads every local LISTA row to the server's list page in a WebView,
 * then opens Super after 1.5 seconds. The rows are joined into one string the same way
 * Super.bienvenido does it.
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
import android.widget.Toast;

public class cargarLista extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargar_lista);

        // This is posted before cargarlista runs, but it runs on the main thread afterwards. The
        // upload request is therefore issued first, and Super opens 1500 ms later whether or not
        // the page has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(cargarLista.this, Super.class);
                startActivity(intent);

            }
        }, 1500);

        cargarlista();
    }

    public void cargarlista()
    {
        String DESCRIP;
        String RUBRO;
        String CANTIDAD;
        String EVENTO;

        // Each row appends DESCRIP-RUBRO-CANTIDAD-EVENTO*. A row whose EVENTO is null contributes
        // ...-null*, because Java string concatenation writes null as that word.
        String mensaje = "";

        BaseHelper conn = new BaseHelper(this, "Super",null,1);
        SQLiteDatabase db = conn.getReadableDatabase();
        Cursor cursor  = db.rawQuery("select DESCRIP, RUBRO, CANTIDAD, EVENTO from LISTA ",null);

        final WebView webView = findViewById(R.id.webView2);
        if (cursor.moveToFirst()){

            do{
                DESCRIP = cursor.getString(0);
                RUBRO = cursor.getString(1);
                CANTIDAD = cursor.getString(2);
                EVENTO = cursor.getString(3);
                mensaje = mensaje + DESCRIP + "-" + RUBRO + "-" + CANTIDAD + "-" + EVENTO + "*";
            }
            while(cursor.moveToNext());

            WebView.setWebContentsDebuggingEnabled(false);
            // Uri.encode escapes spaces, & and similar characters, so item text cannot break out
            // of the single lista parameter.
            webView.loadUrl("http://listas-servidor.example/android/cliente/cargarlista_.php?lista="+Uri.encode(mensaje));
        }else
        {
            // With an empty table no request is made, but Super still opens after the delay.
            Toast.makeText(this, "Listas sin Articulos",Toast.LENGTH_SHORT).show();
        }
        cursor.close();
        db.close();
    }
}
