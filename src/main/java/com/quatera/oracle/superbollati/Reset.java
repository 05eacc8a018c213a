/*
 * Offers two actions: returning to the Super list screen, or asking the remote server to reset the
 * list by loading its reset page into a WebView. After a reset, MainActivity opens shortly
 * afterwards.
 */
package com.quatera.oracle.superbollati;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class Reset extends AppCompatActivity {
    WebView webView_reset;
    Button volver;
    Button reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);

        volver = findViewById(R.id.button);
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Reset.this, Super.class);
                startActivity(intent);
            }
        });

        reset = findViewById(R.id.button2);
        webView_reset = findViewById(R.id.wv_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebView.setWebContentsDebuggingEnabled(false);
                // The reset is requested just by loading the page with reset=1. The toast below is
                // shown at once, before any reply arrives.
                webView_reset.loadUrl("http://listas-servidor.example/android/cliente/reset/reset_lista.php?reset=1");
                Toast.makeText(Reset.this, "Lista Reiniciada ", Toast.LENGTH_SHORT).show();
                // Opens MainActivity 300 ms later on the main thread. This activity is not
                // finished, so it stays on the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Reset.this, MainActivity.class);
                        startActivity(intent);

                    }
                }, 300);

            }
        });
    }
}
