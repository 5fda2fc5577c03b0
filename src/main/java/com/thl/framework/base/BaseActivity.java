package com.thl.framework.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout the subclass names, then runs initializeView and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(thisLayoutResourceId());
        initializeView();
        initData();
    }

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }
}
