package com.galneRel.backup.cleaner.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import app.core.Navigator;
import app.resources.IdRes;
import app.resources.LayoutRes;

import com.galneRel.backup.cleaner.Activity.Recover.BaseActivity;
import com.zenvevia.ui.widget.list.CategoryListFragment;
import com.zenvevia.ui.widget.model.CategoryItem;

/**
 * The games list; a tapped category opens its store link.
 */
public class AllGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_utilize);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CategoryListFragment fragment = new CategoryListFragment.Builder().build();
        fragment.setOnAppClickListener(new CategoryListFragment.OnAppClickListener() {
            @Override
            public void onAppClick(CategoryItem item) {
                Navigator.openUrl(AllGameActivity.this, item.getUrlPlay());
            }
        });
        getSupportFragmentManager().beginTransaction().replace(IdRes.content, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
