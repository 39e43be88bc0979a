/*
 * Lists stored chat messages for one messaging app, or for all apps when type is 0, and reads them
 * from MessageDao in a background task. Before loading, updateState checks that the app is
 * installed and enabled in the saved config; if not, errorView shows an explanation. errorView
 * also acts as a button whose action depends on the text it shows. Loads are incremental: lastTime
 * holds the adapter's last timestamp, and each load asks only for rows strictly newer than it.
 * Outside code can push single messages, clear the list or remove messages by type and name.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueCallback;
import app.ui.adapter.MessageAdapter;
import app.cache.db.MessageDao;
import app.utils.AppPreferences;
import app.utils.CommonUtils;
import app.utils.WhatsAppPackages;

import com.message.backup.cleanWA.R;
import com.galneRel.backup.cleaner.Activity.Recover.DetailMessageActivity;
import com.galneRel.backup.cleaner.Activity.Recover.MainActivity;
import com.galneRel.backup.cleaner.Activity.Recover.SettingActivity;
import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;

public class MessageListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter adapter;
    private MessageDao dao;
    TextView errorView;
    ProgressBar loadingView;
    int type;
    /**
     * Lower bound for the next query. At 0 the first load fetches every row, and each finished
     * load moves it to the adapter's last timestamp.
     */
    private long lastTime = 0;

    /**
     * Type 0 stands for all apps and is always enabled. For other types the config string is split
     * on colons, and entry type - 1 must be 1. With 1:0:1, types 1 and 3 are enabled and type 2 is
     * not.
     */
    private boolean isAppEnabled() {
        if (type == 0) {
            return true;
        }
        String configPage = AppPreferences.getInstance(getActivity()).getConfigPage();
        String[] state = configPage.split(":");
        if (state[type - 1].equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses between the list and one of two error texts; messages are loaded only when the app
     * is installed and enabled.
     */
    private void updateState() {
        if (WhatsAppPackages.isInstalled(type, getActivity().getPackageManager())) {
            if (isAppEnabled()) {
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadMessages();

            } else {
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(R.string.app_disable);
                errorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_disable, 0, 0);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.app_not_install);
            errorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_playst, 0, 0);
        }
    }

    private void loadMessages() {
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new LoadMessagesTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    private void setupRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(getActivity(), new MessageAdapter.MessageClickListener() {
            @Override
            public void onMessageClick(final int position) {
                ((MainActivity) getActivity()).getAdManager().showInterstitial(new ValueCallback() {
                    @Override
                    public void onValueChanged(boolean success) {
                        startActivity(new Intent(getContext(), DetailMessageActivity.class).putExtra("name", adapter.getTitle(position)).putExtra("type", adapter.getType(position)));
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static MessageListFragment newInstance(int type) {

        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same checks as updateState, but for an installed and enabled app it shows the empty-list
     * text instead of loading.
     */
    private void showEmptyState() {
        if (WhatsAppPackages.isInstalled(type, getActivity().getPackageManager())) {
            if (isAppEnabled()) {
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(R.string.list_empty);
                errorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(R.string.app_disable);
                errorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_disable, 0, 0);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.app_not_install);
            errorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_playst, 0, 0);
        }
    }

    /**
     * The type argument is not used; the message is always stored as type 2, and the older entry
     * with the same title is removed before the new one goes on top.
     */
    public void addMessage(String message, String title, int type, long time) {
        adapter.removeFirstMessage(2, title);
        ChatLabel msg = new ChatLabel(2, message, title, time);
        adapter.insertMessage(msg, 0);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    public void clearMessages() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        }
    }

    /**
     * Unlike removeByTypeAndName, this does not compare the type with the one this tab shows.
     */
    public void removeByType(int type) {
        adapter.removeMessagesOfType(type);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        }
    }

    public void removeByTypeAndName(int type, String name) {
        // Acts only when the type is the one this tab shows or when the tab shows all apps.
        if (type == this.type || this.type == 0) {
            adapter.removeMessage(type, name);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {
                showEmptyState();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is created here but opened only inside each background load.
        dao = new MessageDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_message, container, false);
        errorView = (TextView) v.findViewById(R.id.messageError);
        loadingView = (ProgressBar) v.findViewById(R.id.loading);
        setupRecyclerView(v);
        // type is read before updateState, which depends on it.
        type = getArguments().getInt("type");
        updateState();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the displayed text with the two error strings.
                // Any other text, such as the empty-list message, retries the load.
                if (errorView.getText().toString().equals(getString(R.string.app_disable))) {
                    openSettings();
                } else if (errorView.getText().toString().equals(getString(R.string.app_not_install))) {
                    CommonUtils.openPlayStore(getActivity(), WhatsAppPackages.getPackageName(type));
                } else {
                    loadMessages();
                }

            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks only while an error is shown. A user who returns after installing the app or
        // changing settings then sees the list, and a visible list is not reloaded.
        if (errorView.getVisibility() == View.VISIBLE) {
            updateState();
        }
    }

    class LoadMessagesTask extends AsyncTask<String, String, ArrayList<ChatLabel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

        }

        @Override
        protected ArrayList<ChatLabel> doInBackground(String... strings) {
            // On later runs getWritableDatabase returns the database that is already open.
            dao.open();
            ArrayList<ChatLabel> messages;
            if (type == 0) {
                messages = dao.queryAfterTime(lastTime);
            } else {
                messages = dao.queryByTypeAfterTime(type, lastTime);
            }
            return messages;
        }

        @Override
        protected void onPostExecute(ArrayList<ChatLabel> messages) {
            loadingView.setVisibility(View.GONE);
            adapter.addMessages(CommonUtils.mergeDuplicates(getActivity(), messages));
            adapter.notifyDataSetChanged();
            // Moving lastTime forward makes the next load fetch only newer rows.
            lastTime = adapter.getLastTimestamp();
            if (adapter.getItemCount() == 0) {
                showEmptyState();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        }
    }
}
