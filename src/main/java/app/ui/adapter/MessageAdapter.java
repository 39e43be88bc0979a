/*
 * Shows chat labels in a list that mixes chat rows with native ad rows, and picks the row kind per
 * position. A chat row gets a rounded text avatar built from the label's initial and colour, plus
 * the title, the message text, an app-type tag and a formatted time. Taps on a chat row reach the
 * MessageClickListener with the bound position. The adapter owns one list: addMessages appends,
 * insertMessage puts a label at the front, and the remove methods drop labels by app type and
 * title. None of these changes notify the RecyclerView.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.callback.AdLoadListener;

import app.utils.CommonUtils;
import app.utils.WhatsAppPackages;

import com.zenvevia.ui.widget.medium.NativeAdsLayout;
import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;

/**
 * Each ChatLabel that is a placeholder is shown as a native ad row. Every other label is
 * shown as a chat row.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Labels in display order. Both getItemViewType and onBindViewHolder index this list by
     * position.
     */
    private ArrayList<ChatLabel> messages;

    /**
     * Receives taps on chat rows only, because ad rows get no click handler.
     */
    MessageClickListener listener;

    public MessageAdapter (Context context, MessageClickListener listener) {
        this.listener = listener;

        messages = new ArrayList<ChatLabel>();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message,parent,false);
        MessageViewHolder rowHolder = new MessageViewHolder(rowView);

        View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_ads,parent,false);
        MessageAdsViewHolder adsHolder = new MessageAdsViewHolder(adsView);

        // The view type comes from getItemViewType, so it is 0 only for placeholder labels. Any
        // other value gives a chat row holder.
        if (viewType != 0) {
            return rowHolder;
        }

        return adsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's own view type was fixed when onCreateViewHolder built it, so the cast below
        // always matches the holder class.
        if (holder.getItemViewType() ==  0){
            final MessageAdsViewHolder adsViewHolder = (MessageAdsViewHolder) holder;
            // A new load starts on every bind of an ad row, including a recycled one. Visibility
            // is then set by the listener attached in MessageAdsViewHolder.
            adsViewHolder.adsLayout.loadAds();
        } else {
            final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            // The third argument to buildRoundRect is the corner radius.
            Drawable drawable = com.amulyakhare.textdrawable.TextDrawable.builder()
                    .buildRoundRect(messages.get(position).getInitial(), messages.get(position).getColor(), 1000);
            messageViewHolder.avatar.setImageDrawable(drawable);
            messageViewHolder.nameView.setText(messages.get(position).getTitle());
            messageViewHolder.messageText.setText(messages.get(position).getMessage());
            // The tag text and tag background colour are both chosen from the label's app type.
            messageViewHolder.typeTag.setText(WhatsAppPackages.getAppLabel(messages.get(position).getAppType()));
            messageViewHolder.typeTag.setBackgroundColor(WhatsAppPackages.getThemeColor(messages.get(position).getAppType()));
            messageViewHolder.timeText.setText(CommonUtils.formatTime(messages.get(position).getTime()));

            ((View)messageViewHolder.avatar.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at this bind, not the holder's current one.
                    listener.onMessageClick(position);
                }
            });
        }
    }

    // View type 0 is an ad slot, 1 a regular message.
    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before it creates or binds a holder, so the result decides which
        // holder class the cast in onBindViewHolder expects.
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

    public void insertMessage(ChatLabel chatLabel, int position) {
        // The label always goes to index 0, so every existing row shifts down by one.
        messages.add(0,chatLabel);
    }

    public void addMessages(ArrayList<ChatLabel> chatLabels) {
        messages.addAll(chatLabels);
    }

    /**
     * This is the same app type value that the remove methods match against.
     */
    public int getType(int position) {
        return messages.get(position).getAppType();
    }

    public String getTitle(int position) {
        return messages.get(position).getTitle();
    }

    public void clear() {
        messages.clear();
    }

    /**
     * The index steps back after each removal so the element shifted into slot i is checked too.
     * For app types [2,2,3] and type 2, both 2s are removed. A label whose app type matches must
     * have a non-null title.
     */
    public void removeMessage(int type, String title) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getAppType() == type && messages.get(i).getTitle().equals(title)) {
                messages.remove(i);
                i--;
            }
        }
    }

    public void removeMessagesOfType(int type) {
        // Uses the same step-back loop as removeMessage but matches on app type alone. For
        // example, types [1,1,2] with type 1 leave [2].
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getAppType() == type) {
                messages.remove(i);
                i--;
            }
        }
    }

    /**
     * Only the first label matching both type and title is removed.
     */
    public void removeFirstMessage (int type, String title) {
        for (int i = 0; i < messages.size(); i++) {
            // The title is called on the stored label, so a label of the matching type needs a
            // non-null title. A null title argument simply never matches.
            if (messages.get(i).getAppType() == type && messages.get(i).getTitle().equals(title)) {
                messages.remove(i);
                break;
            }
        }
    }

    public long getLastTimestamp() {
        // Returns 0 when there are no labels. Otherwise it returns the time of the label at the
        // end of the list, whatever the times of the other labels.
        if (messages.isEmpty()) {
            return 0;
        }

        return messages.get(messages.size()-1).getTime();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView nameView;

        public TextView typeTag;

        public TextView messageText;

        public TextView timeText;

        public MessageViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            typeTag = itemView.findViewById(R.id.typeTag);
            messageText = itemView.findViewById(R.id.message);
            timeText = itemView.findViewById(R.id.time);

        }
    }

    public static class MessageAdsViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsLayout adsLayout ;

        public MessageAdsViewHolder(View itemView) {
            super(itemView);

            adsLayout = itemView.findViewById(R.id.myNativeAdsLayout);
            // A failed load sets the ad's parent view to GONE so the slot takes no space. A later
            // success sets it back to VISIBLE.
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

    public interface MessageClickListener {
        void onMessageClick (int position);
    }
}
