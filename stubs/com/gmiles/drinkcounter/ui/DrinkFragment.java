/*
 * Stand-in for the drink-counter library's DrinkFragment (com.gmiles.drinkcounter): a plain page that
 * counts the cups of water drunk today, a tap a cup.
 */
package com.gmiles.drinkcounter.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DrinkFragment extends Fragment {

    private int cups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView counter = new TextView(inflater.getContext());
        counter.setGravity(Gravity.CENTER);
        counter.setText("Cups today: 0");
        counter.setOnClickListener(v -> counter.setText("Cups today: " + (++cups)));
        return counter;
    }
}
