/*
 * Shows the main menu layout and wires its two buttons to the submissions screen and the
 * saved-artworks gallery; the menu is not finished, so Back returns to it.
 */
package com.galmerix.editor.plus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galmerix.editor.plus.R;

/**
 * The launcher: opens the submissions screen or the gallery of saved artworks.
 */
public class MainMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // Each click sends an explicit intent with no extras, so the opened screen gets no input
        // from the menu.
        findViewById(R.id.main_menu_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, EditorActivity.class));
            }
        });
        findViewById(R.id.main_menu_arts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, ArtsActivity.class));
            }
        });
    }
}
