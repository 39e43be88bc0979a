/*
 * Lists the messages of one chat as rows showing message text and a formatted time. Labels flagged
 * as placeholders are shown as native ad slots instead. Items are appended with addMessage or
 * addMessages, and neither notifies the RecyclerView. The rows have no click handling.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.callback.AdLoadListener;

import app.utils.CommonUtils;

import com.zenvevia.ui.widget.medium.NativeAdsLayout;
import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;

public class MessageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Labels in display order, indexed by position for both the view type and the binding.
     */
    private ArrayList<ChatLabel> messages;

    public MessageDetailAdapter (Context context, DetailCallback callback) {
        messages = new ArrayList<ChatLabel>();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_detail,parent,false);
        DetailViewHolder rowHolder = new DetailViewHolder(rowView);

        View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_ads,parent,false);
        DetailAdsViewHolder adsHolder = new DetailAdsViewHolder(adsView);

        // Any non-zero view type gives a message row, and type 0 gives an ad row.
        if (viewType != 0) {
            return rowHolder;
        }

        return adsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type was fixed when the holder was created, so the cast matches the holder
        // class.
        if (holder.getItemViewType() ==  0){
            final DetailAdsViewHolder adsViewHolder = (DetailAdsViewHolder) holder;
            // Starts an ad load on each bind. The listener set in DetailAdsViewHolder then shows
            // or hides the row.
            adsViewHolder.adsLayout.loadAds();
        } else {
            final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.messageText.setText(messages.get(position).getMessage());
            detailViewHolder.timeText.setText(CommonUtils.formatTime(messages.get(position).getTime()));
        }
    }

    // View type 0 is an ad slot, 1 a regular message.
    @Override
    public int getItemViewType(int position) {
        // Placeholder labels become ad slots, so their message text and time are never displayed.
        if (messages.get(position).isPlaceholder()){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Appends one label at the end, and duplicates are kept.
     */
    public void addMessage(ChatLabel chatLabel) {
        messages.add(chatLabel);
    }

    public void addMessages(ArrayList<ChatLabel> chatLabels) {
        messages.addAll(chatLabels);
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText;

        public TextView timeText;

        public DetailViewHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.message);
            timeText = itemView.findViewById(R.id.time);

        }
    }

    public static class DetailAdsViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsLayout adsLayout;

        public DetailAdsViewHolder(View itemView) {
            super(itemView);

            adsLayout = itemView.findViewById(R.id.myNativeAdsLayout);
            // A failed load sets the parent view to GONE so the slot takes no space. A success
            // sets it to VISIBLE.
            adsLayout.setOnLoadedResponse(new AdLoadListener() {
                @Override
                public void onFailed() {
                    ((View)adsLayout.getParent()).setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    ((View)adsLayout.getParent()).setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Declares no methods, so an implementation passed to the constructor receives no calls from
     * this adapter.
     */
    public interface DetailCallback {

    }
}
