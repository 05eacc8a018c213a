/*
 * Edits or deletes one LISTA row chosen elsewhere. The starting intent carries its ID, description
 * and quantity, and these prefill the form. Either button writes through BaseHelper and then
 * leaves the screen as if Back had been pressed.
 */
package com.quatera.oracle.superbollati;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class Modificar extends AppCompatActivity {

    EditText et_articulo;
    EditText et_cantidad;
    Spinner opciones;
    Button btn_modificar;
    Button btn_borrar;


    int id;
    String articulo;
    String cantidad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modificar);

        // Without extras, id stays 0 and both texts stay null. The fields then start empty, and a
        // save or delete targets ID 0, which AUTOINCREMENT never hands out, so no row changes.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            id = extras.getInt("ID");
            articulo = extras.getString("DESCRIP");
            cantidad = extras.getString("CANTIDAD");
        }
//Spinner//
        opciones = findViewById(R.id.sp01);
        // The category spinner is not preset from the row. Saving therefore stores whichever entry
        // is selected as RUBRO, which is the first entry unless the user changes it.
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(this,R.array.opciones  ,android.R.layout.simple_spinner_item);
        opciones.setAdapter(adaptador);

        et_articulo = findViewById(R.id.et_articulo);
        et_cantidad = findViewById(R.id.et_cantidad);

        et_articulo.setText(articulo);
        et_cantidad.setText(cantidad);


        btn_modificar = findViewById(R.id.btn_modificar);
        btn_modificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current field texts are written first, and only then does onBackPressed
                // close the screen.
                Modificar(id,et_articulo.getText().toString(),et_cantidad.getText().toString());
                onBackPressed();
            }
        });

        btn_borrar = findViewById(R.id.btn_borrar);
        btn_borrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Borrar(id);
                onBackPressed();
            }
        });
    }

    /**
     * Binds DESCRIP, CANTIDAD and RUBRO in that order to the three placeholders. The row ID is
     * added to the statement text as an int.
     */
    private void Modificar(int id_modificar,String articulo_modificar,String cantidad_modificar){

        BaseHelper conn = new BaseHelper(this, "Super",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String tipo = String.valueOf(opciones.getSelectedItem());

        db.execSQL("update LISTA set DESCRIP = ?, CANTIDAD=?,RUBRO=? where Id="+id_modificar,
                new Object[]{articulo_modificar, cantidad_modificar, tipo});
        db.close();
    }

    /**
     * Removes the row with the given ID. An ID that matches no row deletes nothing and raises no
     * error.
     */
    private void Borrar(int id_borrar){

        BaseHelper conn = new BaseHelper(this, "Super",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();

        db.execSQL("delete from LISTA where Id="+id_borrar);
        db.close();
    }
}
