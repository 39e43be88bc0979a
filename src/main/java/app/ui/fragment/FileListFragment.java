/*
 * Shows the files of one folder in a two-column grid and deletes the ones the user selects. When
 * type is 2 it works in duplicate mode: a background scan of the folder and its Sent subfolder
 * fills the shared files list and groups files of equal size. The delete methods later search that
 * same list to find the copies behind each group. In the other mode each visible file that is not
 * a directory becomes one item. Every deletion is reported to the host FolderDetailActivity, which
 * must be the hosting activity, and removeBySize and removeByPath let outside code drop entries
 * the same way.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FileAdapter;
import app.utils.ToastHelper;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.Cleaner.FolderDetailActivity;
import com.galneRel.backup.cleaner.model.FileItem;

import java.io.File;
import java.util.ArrayList;

public class FileListFragment extends Fragment {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private FileAdapter adapter;
    /**
     * 2 selects duplicate mode; any other value lists the folder's files. It is set from the
     * arguments in onCreate.
     */
    public int type;
    String path;
    TextView errorView;
    ProgressBar loadingView;
    /**
     * Every scanned file in duplicate mode. scanDuplicateFiles fills it on the background thread,
     * and the delete methods trim it as files are removed.
     */
    ArrayList<File> files = new ArrayList<>();

    private void deleteSelected() {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).isSelected()) {
                String path = adapter.getFiles().get(i).getPath();
                // Only a file that is deleted has its size reported and leaves the adapter; the
                // size is read while index i still names it.
                if (new File(path).delete()) {
                    notifySizeRemoved(adapter.getSize(i));
                    adapter.removeFile(i);
                    // Step back so the item that shifted into slot i is checked next.
                    i--;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * In duplicate mode, deletes every copy behind each selected group, including the one on
     * display, and reports each deleted path. The group leaves the adapter even if some deletions
     * fail.
     */
    private void deleteAllSelected() {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).isSelected()) {
                for (int j = 0; j < files.size(); j++) {
                    // A file belongs to the group when its length equals the group's size. The
                    // delete runs only after the size matches, so files of other sizes are left
                    // alone.
                    if (files.get(j).length() == adapter.getSize(i) && files.get(j).delete()) {
                        notifyPathRemoved(files.get(j).getPath());
                        files.remove(j);
                        j--;
                    }


                }
                adapter.removeFile(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes all but one copy of each selected group. Copies are deleted in the order of the
     * scanned list, so the last ones survive. For a group of 3 with copies A, B and C, A and B are
     * deleted, count drops to 1 and C stays.
     */
    private void deleteDuplicatesSelected() {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).isSelected()) {
                int count = adapter.getFiles().get(i).getCount();
                for (int j = 0; j < files.size(); j++) {
                    if (files.get(j).length() == adapter.getSize(i) && files.get(j).delete()) {
                        notifyPathRemoved(files.get(j).getPath());
                        files.remove(j);
                        j--;
                        count--;
                    }
                    // The check runs after every file, so a group whose count is already 1 or less
                    // loses nothing.
                    if (count <= 1) {
                        break;
                    }
                }
                // The group leaves the adapter whether or not any copy was deleted.
                adapter.removeFile(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private ArrayList<FileItem> scanDuplicateFiles() {
        ArrayList<FileItem> groups = new ArrayList<>();
        // Cleared first so a rescan does not add the same files twice.
        files.clear();
        File folder = new File(path);
        // The Sent subfolder is scanned too, so a copy there can pair with one in the main folder.
        File folder2 = new File(path + File.separator + "Sent");
        File[] list = folder.listFiles();
        File[] list2 = folder2.listFiles();

        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // Only regular files whose names do not start with a dot are kept.
                if (list[i].isFile() && !list[i].getName().startsWith(".")) {
                    files.add(list[i]);
                }
            }
        }
        if (list2 != null) {
            for (int i = 0; i < list2.length; i++) {
                if (list2[i].isFile() && !list2[i].getName().startsWith(".")) {
                    files.add(list2[i]);
                }
            }
        }

        // Files of equal size are grouped as duplicates
        ArrayList<File> remaining = new ArrayList<>(files);
        long size = 0;
        int count = 0;
        // Later files of the same size are removed from the working copy, so each size is counted
        // once, while files itself stays whole for the delete methods. For sizes 10, 20, 10, 10
        // the first pass counts 3 and leaves 10, 20; the second pass counts 1; the result is one
        // group of 3.
        for (int i = 0; i < remaining.size(); i++) {
            count = 1;
            size = remaining.get(i).length();
            for (int j = i + 1; j < remaining.size(); j++) {
                if (size == remaining.get(j).length()) {
                    count++;
                    remaining.remove(j);
                    j--;
                }
            }
            if (count > 1) {
                // The first file of each size stands for the group and carries how many files
                // share that size.
                FileItem group = new FileItem(remaining.get(i), count);

                groups.add(group);
            }
        }
        return groups;
    }

    private void setupRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerview);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FileAdapter(getActivity(), new FileAdapter.FileClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = ((FolderDetailActivity) getActivity()).getFileType();
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(adapter.getPath(position))), type + "/*");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app accepts the intent.
                    ToastHelper.getInstance(getActivity()).showMessage(getString(R.string.can_not_open));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The values are stored as arguments and read back in onCreate, so they survive the fragment
     * being recreated.
     */
    public static FileListFragment newInstance(int type, String path) {

        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyPathRemoved(String path) {
        ((FolderDetailActivity) getActivity()).removePathFromFragments(path);
    }

    private void notifySizeRemoved(double size) {
        ((FolderDetailActivity) getActivity()).removeSizeFromFragments(size);
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.message_delete_file_selected);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteSelected();
            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.create().show();
    }

    /**
     * In duplicate mode the dialog offers three choices: keep one copy of each group, delete every
     * copy, or cancel.
     */
    private void confirmDeleteDuplicates() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.message_delete_file_duplicate);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteDuplicatesSelected();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNeutralButton(R.string.delete_all, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteAllSelected();
            }
        });

        builder.create().show();
    }

    /**
     * Shows a toast when nothing is selected; otherwise asks for confirmation, using the duplicate
     * dialog in mode 2.
     */
    public void onDeleteClicked() {
        boolean isNoneSelected = true;
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).isSelected()) {
                isNoneSelected = false;
                break;
            }
        }
        if (isNoneSelected) {
            ToastHelper.getInstance(getActivity()).showMessage("Please chosse some files to delete");
        } else {
            if (type == 2) {
                confirmDeleteDuplicates();
            } else {
                confirmDelete();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values newInstance stored; without arguments getArguments() returns null and
        // this line throws.
        type = getArguments().getInt("type");
        path = getArguments().getString("path");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_file, container, false);
        errorView = (TextView) v.findViewById(R.id.messageError);
        loadingView = (ProgressBar) v.findViewById(R.id.loading);
        setupRecyclerView(v);

        // The scan runs off the main thread, and the grid is filled when it finishes.
        new LoadFilesTask().execute();
        return v;
    }

    /**
     * Each group whose size equals size loses one from its count. The first group that falls to
     * one or fewer is removed and the scan stops, since a single remaining file is not a
     * duplicate. A group of 3 needs two calls before it disappears.
     */
    public void removeBySize(double size) {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            FileItem item = adapter.getFiles().get(i);
            if (item.getSize() == size) {
                item.setCount(item.getCount() - 1);
                if (item.getCount() <= 1) {
                    adapter.removeFile(i);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every entry with this path; i steps back after each removal so the next entry is not
     * skipped.
     */
    public void removeByPath(String path) {
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getPath(i).equals(path)) {
                adapter.removeFile(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        adapter.selectAll();
    }

    class LoadFilesTask extends AsyncTask<String, String, ArrayList<FileItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

        }

        @Override
        protected ArrayList<FileItem> doInBackground(String... strings) {
            ArrayList<FileItem> items = new ArrayList<>();
            // Runs on a worker thread and reads type and path, which onCreate set before the task
            // starts.
            if (type == 2) {
                items = scanDuplicateFiles();
            } else {
                File folder = new File(path);
                File[] list = folder.listFiles();
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        if (!list[i].isDirectory() && !list[i].getName().startsWith(".")) {
                            FileItem item = new FileItem();
                            item.setName(list[i].getName());
                            item.setPath(list[i].getPath());
                            item.setSize(list[i].length());
                            items.add(item);
                        }
                    }
                }
            }

            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<FileItem> items) {
            loadingView.setVisibility(View.GONE);
            adapter.addFiles(items);
            adapter.notifyDataSetChanged();
            // An empty result hides the grid and shows the error text instead.
            if (items.isEmpty()) {
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
