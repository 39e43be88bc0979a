/*
 * Shows one folder's files in a ViewPager of FileListFragment pages, with custom text tabs.
 * createFragments always makes a type 0 page for the folder. When a "Sent" subfolder exists, it
 * also adds a type 1 page for that subfolder and a type 2 page for the folder again, titled SENT
 * and DUPLICATED. Menu actions select all or delete on the page currently shown. The public remove
 * methods drop an entry from the other pages: by size for type 2 pages and by path for the rest.
 */
package com.galneRel.backup.cleaner.Activity.Cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.message.backup.cleanWA.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galneRel.backup.cleaner.Activity.AllGameActivity;
import com.galneRel.backup.cleaner.Activity.Recover.BaseActivity;

import app.ui.fragment.FileListFragment;
import app.cleaner.lib.core.pager.FolderPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class FolderDetailActivity extends BaseActivity {
    SmartTabLayout tabLayout;
    String folderName;
    String folderPath;
    ViewPager viewPager;
    ArrayList<FileListFragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position, so the first page is always RECEIVED and the second is always
     * SENT.
     */
    private final String[] tabTitles = new String[]{"RECEIVED", "SENT", "DUPLICATED"};

    /**
     * Replaces the field as well as returning it; setupViewPager reads fragments.size()
     * afterwards. A folder with a Sent subfolder gives three pages [0, 1 on Sent, 2 on the
     * folder]; without one it gives a single page.
     */
    private ArrayList<FileListFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(FileListFragment.newInstance(0, folderPath));
        File sent = new File(folderPath + File.separator + "Sent");
        if (sent.exists() && sent.isDirectory()) {
            fragments.add(FileListFragment.newInstance(1, sent.getPath()));
            fragments.add(FileListFragment.newInstance(2, folderPath));
        }
        return fragments;
    }

    private void deleteCurrent() {
        // Works because the pager adapter was built from this same list, so the current position
        // indexes the shown page.
        this.fragments.get(this.viewPager.getCurrentItem()).onDeleteClicked();
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(folderName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        FolderPagerAdapter adapter = new FolderPagerAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive, so removeSizeFromFragments and
        // removePathFromFragments reach all of them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout = findViewById(R.id.viewpagertab);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, androidx.viewpager.widget.PagerAdapter pagerAdapter) {
                return ((LayoutInflater) FolderDetailActivity.this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custom_tab_text_folder, viewGroup, false);
            }
        });
        tabLayout.setViewPager(viewPager);
        // Sets each tab's text after setViewPager has created the tab views from the custom
        // layout.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((TextView) tabLayout.getTabAt(i)).setText(tabTitles[i]);
        }
        // Tabs are only shown when a Sent folder adds more pages
        if (fragments.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void checkAllCurrent() {
        // Acts only on the visible page; the other pages keep their selection.
        fragments.get(viewPager.getCurrentItem()).selectAll();
    }

    /**
     * Checks run in order with case-sensitive contains, and the first match wins. For example,
     * "Voice Notes" gives "audio" and "Animated Gifs" gives "image"; a label that matches nothing
     * gives "*".
     */
    public String getFileType() {
        if (folderName.contains("Audio")) {
            return "audio";
        }
        if (folderName.contains("Gif")) {
            return "image";
        }
        if (folderName.contains("Voice")) {
            return "audio";
        }
        if (folderName.contains("Video")) {
            return "video";
        }
        if (folderName.contains("Image")) {
            return "image";
        }
        if (folderName.contains("Documents")) {
            return "*";
        }
        if (folderName.contains("Wall")) {
            return "*";
        }
        if (folderName.contains("Profile")) {
            return "*";
        }
        if (folderName.contains("Sticker")) {
            return "image";
        }
        return "*";
    }

    /**
     * Only the type 2 page is matched by size; pages of other types are handled by
     * removePathFromFragments.
     */
    public void removeSizeFromFragments(double size) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).type == 2) {
                fragments.get(i).removeBySize(size);
            }
        }
    }

    /**
     * Skips type 2 pages and matches the rest by path.
     */
    public void removePathFromFragments(String path) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).type != 2) {
                fragments.get(i).removeByPath(path);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail_folder);
        // Both extras are read before setupViewPager, because createFragments builds paths from
        // folderPath and setupToolbar shows folderName.
        folderPath = getIntent().getStringExtra("folderPath");
        folderName = getIntent().getStringExtra("folderName");
        setupViewPager();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_file_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.checkAll: {
                checkAllCurrent();
                break;
            }
            case R.id.delete: {
                deleteCurrent();
                break;
            }
            case R.id.game: {
                startActivity(new Intent(this, AllGameActivity.class));
                break;
            }
        }
        // As in the folder list screen, the super result is returned even for items handled above.
        return super.onOptionsItemSelected(menuItem);
    }
}
