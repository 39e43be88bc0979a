/*
 * Shows file items as rows with a thumbnail loaded by Glide, a name, a duplicate-count badge and a
 * selection checkbox. The adapter owns one list. Callers grow it with addFiles and shrink it with
 * removeFile, and getFiles returns that same list. Checkbox toggles write straight into the bound
 * FileItem's selected flag, and selectAll sets every flag and then redraws all rows. Row taps go
 * to the FileClickListener passed to the constructor. Only selectAll notifies the RecyclerView, so
 * callers must notify it after the other changes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.model.FileItem;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * Items in display order, indexed by adapter position. It is created once in the constructor
     * and after that is only changed in place, never replaced.
     */
    private ArrayList<FileItem> files;

    /**
     * Used only as the Glide context when thumbnails are loaded.
     */
    private Context context;

    public FileAdapter(Context context, FileClickListener listener) {
        this.context = context;
        this.listener = listener;

        files = new ArrayList<FileItem>();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from item_file take effect.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file,parent,false);
        return new FileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, final int position) {
        final FileItem fileItem = files.get(position);
        loadThumbnail(holder,fileItem);

        holder.nameView.setText(fileItem.getName());

        ((View)holder.thumb.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return NO_POSITION (-1) if the row is being removed at
                // the moment of the tap, and the listener receives that value unchanged.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });

        // The badge shows only for counts of two or more. For example, a count of 3 displays "3",
        // while a count of 0 or 1 sets the badge to GONE so it takes no layout space.
        if (fileItem.getCount() > 1) {
            holder.duplicateView.setVisibility(View.VISIBLE);
            // Joining the count with an empty string makes it text. An int passed on its own would
            // be read as a string resource id.
            holder.duplicateView.setText(fileItem.getCount()+"");
        } else {
            holder.duplicateView.setVisibility(View.GONE);
        }

        // Detach the recycled holder's listener so it does not change the previously bound item
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(fileItem.isSelected());

        holder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener()
                {
                    public void onCheckedChanged(CompoundButton cb, boolean b)
                    {
                        // fileItem is the item captured at this bind, so each toggle updates that
                        // row's own item until the holder is bound again.
                        fileItem.setSelected(b);
                    }
                });

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public ArrayList<FileItem> getFiles() {
        return files;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public double getSize (int position) {
        return files.get(position).getSize();
    }
    public String getPath (int position){
        return files.get(position).getPath();
    }

    /**
     * Appends after the existing items without clearing them, and duplicates are kept.
     */
    public void addFiles(ArrayList<FileItem> fileItems) {
        files.addAll(fileItems);
    }

    /**
     * The item is removed by index; click listeners read the holder's current position, so they
     * still match.
     */
    public void removeFile(int position) {
        files.remove(position);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public TextView duplicateView;

        public TextView nameView;

        public CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.thumb);
            duplicateView = itemView.findViewById(R.id.duplicate);
            nameView = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }

    private void loadThumbnail (FileViewHolder holder, FileItem fileItem) {
        // Glide clears any earlier request on the same ImageView, so a recycled row never ends up
        // showing the previous item's image. The same drawable serves as both the placeholder and
        // the error image.
        Glide.with(context)
                .load(fileItem.getPath())
                .placeholder(R.drawable.unkown)
                .error(R.drawable.unkown)
                .into(holder.thumb);
    }

    public void selectAll () {
        for (int i = 0; i < files.size(); i++) {
            files.get(i).setSelected(true);
        }
        // Rebinding every visible row makes each checkbox read its new flag in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Set once in the constructor and shared by the click handlers of all rows.
     */
    FileClickListener listener;

    public interface FileClickListener {
        void onItemClick (int position);
    }
}
