package com.message.backup.cleanWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiUrls;
import app.core.base.App;
import app.utils.AppPreferences;

import com.galneRel.backup.cleaner.Activity.AllGameActivity;
import com.galneRel.backup.cleaner.Activity.Recover.HomeActivty;
import com.galneRel.backup.cleaner.Activity.Recover.MainActivity;
import com.galneRel.backup.cleaner.Activity.Recover.PrivacyPolicyActivity;
import com.galneRel.backup.cleaner.Activity.Recover.SettingActivity;
import com.galneRel.backup.cleaner.Activity.Recover.TutorialActivity;
import com.galneRel.backup.cleaner.service.MessageListenerService;
import com.galneRel.backup.cleaner.service.OnClearFromRecentService;
import com.google.gson.Gson;
import com.zenvevia.data.model.AppResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;

import stubs.server.GamesServer;

public class ScreensTest extends AppTestCase {
    private final Locale deviceLocale = Locale.getDefault();
    private final String gameApiUrl = ApiUrls.gameApiUrl;

    @After
    public void restore() {
        Locale.setDefault(deviceLocale);
        ApiUrls.gameApiUrl = gameApiUrl;
    }

    @Test
    public void tutorialLeadsToNotificationAccessThenHomeForGood() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity tutorial = controller.get();
        assertTrue(visible(tutorial, R.id.tutorial1));
        assertEquals("English", AppPreferences.getCurrentLanguage(tutorial));

        tutorial.findViewById(R.id.next1).performClick();
        assertFalse(visible(tutorial, R.id.tutorial1));
        assertTrue(visible(tutorial, R.id.tutorial3));
        assertEquals("1:1:1:1:1", AppPreferences.getInstance(tutorial).getConfigPage());
        tutorial.findViewById(R.id.giveAuthorization).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());

        controller.pause().resume();
        assertFalse("no access yet, the tutorial stays", tutorial.isFinishing());
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + MessageListenerService.class.getName());
        controller.pause().resume();
        assertEquals(HomeActivty.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        TutorialActivity later = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(HomeActivty.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void languageFollowsTheDeviceElseTheFirstEntry() {
        Locale.setDefault(Locale.FRENCH);
        TutorialActivity french = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals("Français", AppPreferences.getCurrentLanguage(french));
        assertEquals("fr", french.getResources().getConfiguration().getLocales().get(0).getLanguage());

        AppPreferences.setCurrentLanguage(app(), "");
        Locale.setDefault(Locale.JAPANESE);
        TutorialActivity unknown = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals("English", AppPreferences.getCurrentLanguage(unknown));
    }

    @Test
    public void homeOpensEachScreenAndShowsThePlaceholderWithoutAds() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(visible(home, R.id.image));
        assertFalse(visible(home, R.id.myNativeAdsLayout));

        home.OnClickBackUp(null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.OnClickPolicy(null);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.OnClickSetting(null);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static AlertDialog exitDialog(HomeActivty home) {
        home.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsTheExitDialogWithCancelExitAndRate() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        AlertDialog dialog = exitDialog(home);
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());

        exitDialog(home).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getData().toString());
        assertTrue(home.isFinishing());

        HomeActivty other = Robolectric.buildActivity(HomeActivty.class).setup().get();
        exitDialog(other).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void settingsSaveTheNoticeSwitchAndOpenTheShortcuts() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        CheckBox notice = settings.findViewById(R.id.checkBoxnotification);
        assertTrue(notice.isChecked());
        notice.performClick();
        assertEquals(0, AppPreferences.getInstance(settings).getNotificationSetting());

        settings.OnclickAccessibility(null);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
        settings.OnclickGame(null);
        assertEquals(AllGameActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppPreferences.getInstance(settings).setConfigPage("1:1:1:1:1");
        settings.onBackPressed();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void choosingAnotherLanguageRestartsIntoTheTutorialInIt() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("English", ((TextView) settings.findViewById(R.id.choiseLanguage)).getText().toString());
        Field field = SettingActivity.class.getDeclaredField("languageMenu");
        field.setAccessible(true);
        PopupMenu menu = (PopupMenu) field.get(settings);
        assertEquals("English and the one language shipped", 2, menu.getMenu().size());
        MenuItem french = menu.getMenu().getItem(1);

        ((MenuBuilder) menu.getMenu()).performItemAction(french, 0);

        assertEquals("Français", AppPreferences.getCurrentLanguage(settings));
        assertEquals(1, AppPreferences.getInstance(settings).getShowTutorial());
        assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertTrue(visible(tutorial, R.id.tutorial1));
        assertEquals("fr", tutorial.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Suivant", ((TextView) tutorial.findViewById(R.id.next1)).getText().toString());
    }

    @Test
    public void policyShowsTheBundledPage() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/policy.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(app().getAssets().open("policy.html"));
    }

    private static TextView errorText(AllGameActivity games) {
        return games.findViewById(R.id.tv_error_message);
    }

    @Test
    public void gamesShowLoadingThenTheErrorPanelAndRetryAsksAgain() throws Exception {
        try (GamesServer server = new GamesServer("{\"header\":\"h\",\"categories\":[{\"title\":\"Puzzle\",\"url_play\":\"https://games.example/p\"}]}")) {
            ApiUrls.gameApiUrl = server.gameUrl();
            AllGameActivity games = Robolectric.buildActivity(AllGameActivity.class).setup().get();
            waitFor(() -> visible(games, R.id.ll_connection_lost));
            assertEquals("the payload does not decrypt", app().getString(R.string.check_network_connection), errorText(games).getText().toString());
            assertEquals(1, server.requestCount());

            games.findViewById(R.id.myLayoutRetry).performClick();
            assertTrue(visible(games, R.id.myLayoutLoading));
            assertEquals(app().getString(R.string.msg_loading), ((TextView) games.findViewById(R.id.mytextViewLoading)).getText().toString());
            waitFor(() -> visible(games, R.id.ll_connection_lost));
            assertEquals(2, server.requestCount());

            server.close();
            games.findViewById(R.id.myLayoutRetry).performClick();
            waitFor(() -> visible(games, R.id.ll_connection_lost));
            assertEquals("an unreachable server ends the same way", app().getString(R.string.check_network_connection), errorText(games).getText().toString());
        }
    }

    @Test
    public void gamesAlreadyFetchedShowWithoutAskingAndATapOpensTheGame() {
        AppResponse data = new Gson().fromJson("{\"header\":\"h\",\"categories\":[{\"title\":\"Puzzle\",\"url_play\":\"https://games.example/p\"}]}", AppResponse.class);
        ((App) app()).setAppData(data);
        ApiUrls.gameApiUrl = "http://127.0.0.1:9/unused";
        AllGameActivity games = Robolectric.buildActivity(AllGameActivity.class).setup().get();
        RecyclerView list = games.findViewById(R.id.recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("the ad header and one category", 2, list.getAdapter().getItemCount());
        assertFalse(visible(games, R.id.myLoadingWidget));
        RecyclerView.ViewHolder category = list.findViewHolderForAdapterPosition(1);
        assertEquals("Puzzle", ((TextView) category.itemView.findViewById(R.id.myTextViewCategory)).getText().toString());
        ((App) app()).setAppData(new Gson().fromJson("{\"categories\":[]}", AppResponse.class));
        category.itemView.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("the tapped game, though the data was replaced since", "https://games.example/p", open.getData().toString());

        AllGameActivity empty = Robolectric.buildActivity(AllGameActivity.class).setup().get();
        assertEquals(app().getString(R.string.empty_list), errorText(empty).getText().toString());
    }
}
