/*
 * Adds one item to the local list. The user types a description and a quantity and picks a
 * category and a list from two spinners filled from string-array resources. The load button writes
 * one LISTA row through BaseHelper, and the other button opens Evento.
 */
package com.quatera.oracle.superbollati;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class Cargar extends AppCompatActivity {

    EditText articulo;
    EditText cantidad;
    Spinner opciones;
    Spinner lista;
    Button cargar;
    Button verlista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargar);


        articulo = findViewById(R.id.et_articulo);
        cantidad = findViewById(R.id.et_cantidad);

        opciones = findViewById(R.id.sp01);
        // The selected string from this spinner is stored as RUBRO. The second spinner, fed from
        // the listas array, supplies EVENTO.
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(this,R.array.opciones,android.R.layout.simple_spinner_item);
        opciones.setAdapter(adaptador);

        lista = findViewById(R.id.sp02);
        ArrayAdapter<CharSequence> adaptadorlista = ArrayAdapter.createFromResource(this, R.array.listas,android.R.layout.simple_spinner_item);
        lista.setAdapter(adaptadorlista);


        cargar = findViewById(R.id.btn_cargar);
        cargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The texts are read at click time. Whatever is in the fields is inserted, and
                // empty strings are not rejected.
                cargar(articulo.getText().toString(),cantidad.getText().toString());
            }
        });

        verlista = findViewById(R.id.btn_verlista);
        verlista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Cargar.this, Evento.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Inserts one row into LISTA in the database named Super at version 1. ID is left to SQLite,
     * and RENGLON, PRECIO and CUMPLIDO are not set.
     */
    private void  cargar(String articulo, String cantidad){

        BaseHelper conn = new BaseHelper(this, "Super",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
     try {
        ContentValues values = new ContentValues();
         values.put("DESCRIP",articulo);
        // CANTIDAD is an INTEGER column but receives the raw text. SQLite's type affinity stores
        // numeric text such as "3" as the integer 3 and keeps any other text as it is.
        values.put("CANTIDAD", cantidad);
         String tipo = (String) opciones.getSelectedItem();
        values.put("RUBRO",tipo);
        values.put("EVENTO",(String) lista.getSelectedItem());
        db.insert("LISTA", null, values);
        db.close();
         Toast.makeText(this, "Registro Insertado",Toast.LENGTH_SHORT).show();
     }catch (Exception ex)
     {
         // Any exception from reading the spinners or inserting is shown as a toast with its
         // message, and the activity stays open.
         Toast.makeText(this, "Error " + ex.getMessage(),Toast.LENGTH_SHORT).show();
     }

         // The up arrow is switched on here, so it only appears after the first load attempt.
         // getSupportActionBar returns null when the theme has no action bar.
         if (getSupportActionBar() != null) {
             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
             getSupportActionBar().setDisplayShowHomeEnabled(true);
         }
    }

    /**
     * Finishes this activity when the action-bar up arrow is pressed, which returns to the screen
     * that started it. Other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
