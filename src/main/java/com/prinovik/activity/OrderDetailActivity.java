/*
 * Shows order details by inflating the order_detail_activity layout when created, with no further
 * logic or state here.
 */
package com.prinovik.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.prinovik.R;

public class OrderDetailActivity extends AppCompatActivity {

    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
    }
}
