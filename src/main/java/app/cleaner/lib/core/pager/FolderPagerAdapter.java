package app.cleaner.lib.core.pager;

import androidx.fragment.app.FragmentManager;

import app.messages.backup.core.pager.MessagePagerAdapter;
import app.ui.fragment.FileListFragment;

import java.util.List;

/**
 * A folder's file pages (received, sent, duplicated), shown like the message pages.
 */
public class FolderPagerAdapter extends MessagePagerAdapter {

    public FolderPagerAdapter(FragmentManager fragmentManager, List<FileListFragment> pages) {
        super(fragmentManager, pages);
    }
}
