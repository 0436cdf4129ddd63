package com.renvenix.golo3.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvenix.golo3.six.utils.ActivityStackUtils;

/**
 * Root of all activities: keeps every open activity in ActivityStackUtils and offers the start and
 * finish helpers used across the app.
 */
public class SuperActivity extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackUtils.removeActivity(this);
        super.onDestroy();
    }

    public void showActivity(Class<?> cls) {
        showActivity(new Intent(this, cls));
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        showActivity(intent);
    }

    public void showActivity(Intent intent) {
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        showActivityForResult(cls, null, requestCode);
    }

    public void showActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** Starts cls and closes this activity. */
    public void skipActivity(Class<?> cls) {
        showActivity(cls);
        finishActivity();
    }

    public void finishActivity() {
        finish();
    }

    /** Finishes every open activity of the given classes. */
    public void finishActivity(Class<?>... cls) {
        ActivityStackUtils.finishActivity(cls);
    }

    /** Finishes every open activity except those of the given classes. */
    public void finishOtherActivity(Class<?>... cls) {
        ActivityStackUtils.finishOtherActivity(cls);
    }
}
