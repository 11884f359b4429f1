/*
 * Shows the lucky wheel page as a single text view holding the wheel title, built in code and set
 * as the whole content view.
 */
package com.obraren.sceneadsdk.support.functions.wheel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * The lucky wheel page.
 */
public class WheelActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.wheel_title);
        setContentView(title);
    }
}
