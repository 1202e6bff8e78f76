package com.app.englishlevelchecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opening screen of the full test. Its one button starts the first part, gameftg, which hands on
 * to gameftv, gameftw, gameftr and endgamefulltest.
 */
public class fullopen extends Activity {

    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullopen);

        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), gameftg.class);
                startActivityForResult(i, 0);
                // Finishing takes the opening screen off the back stack, so Back from gameftg does
                // not return here, and no result ever comes back to this screen.
                finish();
            }
        });
    }
}
