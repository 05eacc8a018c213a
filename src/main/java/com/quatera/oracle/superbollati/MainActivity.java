/*
 * Main menu with two buttons: btn_cargar opens Cargar to enter articles, and btn_comprar opens
 * bienvenido, where the shopping flow begins. Each click only starts the target activity with a
 * bare Intent, and this screen never calls finish, so it stays underneath.
 */
package com.quatera.oracle.superbollati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {

    Button cargar;
    Button comprar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        cargar = findViewById(R.id.btn_cargar);
        cargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Cargar.class);
                startActivity(intent);
            }
        });

        comprar = findViewById(R.id.btn_comprar);
        comprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, bienvenido.class);
                startActivity(intent);
            }
        });
    }
}
