/*
 * Base screen that builds its layout, binds it and then hands over to initData. The view binding
 * is created by reflection from the subclass's type argument. It also owns one lazily made loading
 * dialog, which is closed in onDestroy, and adds class-based startActivity shortcuts.
 */
package com.weltevik.pinbobo_driver.app.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sets the layout from initContentView, binds it to the binding class named as the type argument
 * (none for a raw subclass) and then calls initData.
 */
public abstract class BaseActivity<B> extends AppCompatActivity {
    /**
     * Null when the subclass extends BaseActivity raw; otherwise set before initData runs.
     */
    protected B binding;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private ProgressDialog loading;

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(savedInstanceState));
        // The root with the id android.R.id.content holds the layout just set, so the binding's id
        // lookups search only that layout. Binding comes before initData so initData can use it.
        binding = bind(this, findViewById(android.R.id.content));
        initData();
    }

    /**
     * Builds the binding given as the first type argument of owner's superclass from the root
     * view, or returns null when the superclass is raw.
     */
    @SuppressWarnings("unchecked")
    static <B> B bind(Object owner, View root) {
        // Only the runtime class's direct superclass is inspected, so the type argument must be
        // declared right there.
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Class<B> bindingClass = (Class<B>) ((ParameterizedType) type).getActualTypeArguments()[0];
            // The binding class needs a public constructor taking a View; without one the lookup
            // fails and an IllegalStateException is thrown.
            return bindingClass.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void enableDefaultBack() {
        // Calls straight into the support action bar, so the activity's theme must supply one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow turned on by enableDefaultBack acts as back, and returning true consumes
        // the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super keeps it from outliving the activity's window.
        dismissLoading();
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
