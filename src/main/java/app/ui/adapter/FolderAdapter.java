/*
 * Lists media categories as rows with an icon, a type name and a summary of file count and total
 * size. Taps on the row and on its delete button are forwarded to a FolderClickListener. The list
 * is filled by addFolder, reordered in place by sortBySize and emptied by clear. None of these
 * notify the RecyclerView, so callers do that afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.StorageUtils;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.model.MediaCategory;

import java.util.ArrayList;
import java.util.Collections;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Rows in display order. sortBySize swaps entries within this same list.
     */
    private ArrayList<MediaCategory> folders;

    /**
     * Used to read the summary strings in buildSummary.
     */
    private Context context;

    public FolderAdapter(Context context, FolderClickListener listener) {
        this.context = context;
        this.listener = listener;

        folders = new ArrayList<MediaCategory>();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder,parent,false);
        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        MediaCategory folderItem = folders.get(position);
        holder.icon.setImageResource(folderItem.getIconRes());
        holder.nameView.setText(folderItem.getType());
        holder.fileSizeView.setText(buildSummary(folderItem));

        ((View)holder.icon.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at this bind, and that value stays until the row
                // is bound again.
                listener.onItemClick(position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void clear() {
        folders.clear();
    }

    // Orders folders by size, largest first.
    public void sortBySize() {
        // For each slot i, every later folder that is larger gets swapped into slot i, so slot i
        // ends up holding the largest remaining folder. For example, sizes [2,5,3] become [5,2,3]
        // and then [5,3,2]. Equal sizes are never swapped. The view is not notified.
        for (int i = 0; i < folders.size(); i++) {
            for (int j = i + 1; j < folders.size(); j++) {
                if (folders.get(i).getFileSize() < folders.get(j).getFileSize()) {
                    Collections.swap(folders, i, j);
                }
            }
        }
    }

    public String getName (int position){
        return folders.get(position).getType();
    }

    public String getPath (int position){
        return folders.get(position).getPath();
    }

    /**
     * Returns the adapter's own list, so changes made through it change what is displayed.
     */
    public ArrayList<MediaCategory> getFolders() {
        return folders;
    }

    public void addFolder(MediaCategory folder) {
        folders.add(folder);
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView nameView;

        public TextView fileSizeView;

        public TextView deleteButton;

        public FolderViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            fileSizeView = itemView.findViewById(R.id.fileSize);
            deleteButton = itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Set once in the constructor and used by both the row handler and the delete handler.
     */
    FolderClickListener listener;

    public interface FolderClickListener {
        void onItemClick (int position);
        void onDeleteClick (int position);
    }

    private String buildSummary(MediaCategory folderItem) {
        // Examples: 0 files gives only the emptyFolder string. 1 file gives "1" plus one_file. 4
        // files give "4" plus multiFile. Both non-empty cases then add " - " and the formatted
        // size.
        int fileCount = folderItem.getFileCount();

        if (fileCount == 0)
            return context.getString(R.string.emptyFolder);

        // The number is joined directly to the string resource, so any space between the number
        // and the word has to be part of that resource.
        String text =fileCount > 1 ? fileCount + context.getString(R.string.multiFile) : fileCount + context.getString(R.string.one_file);

        // An empty folder returns before this line, so the size is shown only when there is at
        // least one file.
        text += " - " + StorageUtils.formatSize(folderItem.getFileSize());

        return text;
    }

}
