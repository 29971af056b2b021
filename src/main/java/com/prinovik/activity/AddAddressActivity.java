/*
 * Only shows the address layout; it extends AppCompatActivity directly rather than either base
 * activity.
 */
package com.prinovik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prinovik.R;

public class AddAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
    }
}
