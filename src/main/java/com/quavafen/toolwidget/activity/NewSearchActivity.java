package com.quavafen.toolwidget.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.toolwidget.R;

/**
 * Opened by a click on the news widget: it shows the clicked title.
 */
public class NewSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        TextView title = findViewById(R.id.tv_search_title);
        title.setText(getIntent().getStringExtra("extra_click_title"));
    }
}
