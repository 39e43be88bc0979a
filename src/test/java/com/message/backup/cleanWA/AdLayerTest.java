package com.message.backup.cleanWA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.core.data.config.AppInfoConfig;
import app.ads.core.data.config.FbConfig;
import app.ads.core.data.config.GgConfig;
import app.ads.core.data.config.MoPubConfig;
import app.ads.core.data.config.MyAssConfig;
import app.ads.core.data.config.among.AppAmongConfig;
import app.common.core.AdManager;
import app.core.AdPicker;
import app.core.PrefsStore;
import app.core.callback.AdLoadListener;
import app.dialog.SuggestAppDialogFragment;
import app.dialog.UpdateDialogFragment;

import com.galneRel.backup.cleaner.Activity.Recover.HomeActivty;
import com.google.gson.Gson;
import com.zenvevia.data.model.AdType;
import com.zenvevia.data.model.DudeModel;
import com.zenvevia.ui.screen.fragment.AppFragment;
import com.zenvevia.ui.screen.owner.DudeActivity;
import com.zenvevia.ui.screen.owner.UtilizeActivity;
import com.zenvevia.ui.widget.GiftAnimationLayout;
import com.zenvevia.ui.widget.list.CategoryListFragment;
import com.zenvevia.ui.widget.medium.AdaptiveNativeAdsLayout;
import com.zenvevia.ui.widget.medium.BaseNativeAdsLayout;
import com.zenvevia.ui.widget.medium.NativeAdsLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

public class AdLayerTest extends AppTestCase {
    private static final Gson GSON = new Gson();
    private static final String OWN_AD = "{\"title\":\"Chess\",\"description\":\"Play chess\",\"body\":\"Free chess\","
            + "\"link\":\"https://ads.example/chess?s={SOURCE}&t={ADS_TYPE}\",\"click_url\":\"https://ads.example/c?s={SOURCE}&t={ADS_TYPE}\","
            + "\"button_text\":\"Install\",\"action_text\":\"Get\",\"call_to_action\":\"Open\",\"rating\":4.5}";

    private static PrefsStore prefs() {
        return PrefsStore.getInstance(app());
    }

    /** Own ads cached and switched on, as the ad server would have left them. */
    private static void cacheOwnAds() {
        prefs().setInitDone(true);
        prefs().setToopMax("{\"ads\":[" + OWN_AD + "]}");
        prefs().setMyAssConfig(GSON.fromJson("{\"status\":1,\"count\":1}", MyAssConfig.class));
    }

    /** Facebook and MoPub switched on but unable to serve: ad mode 0 and no MoPub unit. */
    private static void failingNetworks() {
        prefs().setAppInfoConfig(GSON.fromJson("{\"adsStatus\":1,\"adMode\":0}", AppInfoConfig.class));
        prefs().setFbConfig(GSON.fromJson("{\"status\":1,\"nativeEnabled\":true,\"nativeIds\":[\"fb\"]}", FbConfig.class));
        prefs().setMoPubConfig(GSON.fromJson("{\"status\":1}", MoPubConfig.class));
    }

    private static class Result implements AdLoadListener {
        int successes;
        int failures;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailed() {
            failures++;
        }
    }

    private static Result load(BaseNativeAdsLayout slot) {
        Result result = new Result();
        slot.setOnLoadedResponse(result);
        slot.loadAds();
        idle();
        return result;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void slotWithoutAdsShowsThePlaceholderAndSaysSo() {
        HomeActivty host = host();
        NativeAdsLayout slot = new NativeAdsLayout(host, null);
        Result result = new Result();
        slot.setOnLoadedResponse(result);

        slot.loadAdsWithPlaceholder(R.drawable.bg_ads_place_holder);

        assertEquals(1, result.failures);
        ImageView placeholder = slot.findViewById(R.id.myImageViewAdsHolder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.getDrawable() != null);
    }

    @Test
    public void failingNetworksAreSkippedUntilTheOwnAdShows() {
        failingNetworks();
        cacheOwnAds();
        HomeActivty host = host();
        NativeAdsLayout slot = new NativeAdsLayout(host, null);

        Result result = load(slot);

        assertEquals(1, result.successes);
        assertEquals(0, result.failures);
        TextView cta = findText(slot, "Open");
        assertTrue(findText(slot, "Chess") != null && findText(slot, "Free chess") != null);
        cta.performClick();
        assertEquals("https://ads.example/c?s=1&t=TYPE_OWNER", nextStarted().getData().toString());
    }

    @Test
    public void lastFailureFallsBackToThePlaceholder() {
        failingNetworks();
        HomeActivty host = host();
        AdaptiveNativeAdsLayout slot = new AdaptiveNativeAdsLayout(host, null);

        Result result = load(slot);

        assertEquals(1, result.failures);
        assertEquals(0, result.successes);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.myImageViewAdsHolder).getVisibility());
    }

    @Test
    public void homeShowsTheOwnAdInItsSlot() {
        cacheOwnAds();
        HomeActivty home = host();
        idle();
        assertTrue(visible(home, R.id.myNativeAdsLayout));
        assertFalse(visible(home, R.id.image));
        assertTrue(findText(home.findViewById(R.id.myNativeAdsLayout), "Chess") != null);
    }

    private static void ownAdsInterstitial() {
        cacheOwnAds();
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":1}", AppAmongConfig.class));
    }

    @Test
    public void gateShowsTheOwnAdScreenAndGoesOnWhenTheUserLeavesIt() {
        ownAdsInterstitial();
        boolean[] passed = new boolean[1];
        new AdManager(app()).showInterstitial(value -> passed[0] = value);

        Intent shown = nextStarted();
        assertEquals(UtilizeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("SOURCE", 0));
        assertFalse("waits for the ad", passed[0]);
        assertEquals(1, prefs().getCountInType(AdType.TYPE_OWNER));

        ActivityController<UtilizeActivity> ad = Robolectric.buildActivity(UtilizeActivity.class, shown).setup();
        ad.pause().stop().destroy();
        assertTrue(passed[0]);
    }

    @Test
    public void gateGoesOnAtOnceWithoutAnOwnAdFirstOrCached() {
        boolean[] called = new boolean[2];
        new AdManager(app()).showInterstitial(value -> called[0] = true);
        assertTrue("ads off", called[0]);

        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ggRatio\":1}", AppAmongConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        new AdManager(app()).showInterstitial(value -> called[1] = true);
        assertTrue("no interstitial for other networks", called[1]);
        assertNull(nextStarted());

        for (String cache : new String[]{"", "{not json"}) {
            ownAdsInterstitial();
            prefs().setToopMax(cache);
            boolean[] passed = new boolean[1];
            new AdManager(app()).showInterstitial(value -> passed[0] = true);
            assertTrue("no own ad cached: '" + cache + "'", passed[0]);
            assertNull(nextStarted());
        }
    }

    @Test
    public void gateKeepsTakingTurnsByRatio() {
        ownAdsInterstitial();
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":1,\"ggRatio\":1}", AppAmongConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        int ownAdScreens = 0;
        for (int i = 0; i < 40; i++) {
            new AdManager(app()).showInterstitial(value -> { });
            if (nextStarted() != null) {
                ownAdScreens++;
            }
        }
        assertEquals("own ads get half the turns", 20, ownAdScreens);
    }

    @Test
    public void ownAdScreenShowsTheCardsOrTheGamesList() {
        cacheOwnAds();
        boolean sawCards = false;
        boolean sawGames = false;
        for (int i = 0; i < 40 && !(sawCards && sawGames); i++) {
            Intent intent = new Intent(app(), UtilizeActivity.class).putExtra("SOURCE", 2);
            Fragment shown = Robolectric.buildActivity(UtilizeActivity.class, intent).setup().get()
                    .getSupportFragmentManager().getFragments().get(0);
            if (shown instanceof AppFragment) {
                sawCards = true;
                assertTrue(findText(shown.getView(), "Chess") != null);
            } else {
                sawGames = shown instanceof CategoryListFragment;
            }
        }
        assertTrue(sawCards && sawGames);
    }

    private static DudeModel ownAd() {
        return GSON.fromJson(OWN_AD, DudeModel.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownAdActivityOpensTheFilledLinkAndGoesBackOnReturn() {
        Intent intent = new Intent(app(), DudeActivity.class).putExtra("SOURCE", 1).putExtra("key_Data", ownAd());
        ActivityController<DudeActivity> controller = Robolectric.buildActivity(DudeActivity.class, intent).setup();
        DudeActivity activity = controller.get();
        assertTrue(findText(activity.getWindow().getDecorView(), "Chess") != null);

        TextView button = findText(activity.getWindow().getDecorView(), "Install");
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        int fill = drawn.getPixel(button.getWidth() / 2, button.getHeight() / 4);
        assertTrue("coloured as the cards' buttons, not grey", java.util.Arrays.asList(app().getColor(R.color.ads_button_1),
                app().getColor(R.color.ads_button_2), app().getColor(R.color.ads_button_3)).contains(fill));
        button.performClick();
        assertEquals("https://ads.example/chess?s=1&t=TYPE_OWNER", nextStarted().getData().toString());
        assertFalse(activity.isFinishing());
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    private static HomeActivty host() {
        return Robolectric.buildActivity(HomeActivty.class).setup().get();
    }

    private static void update(String json) {
        prefs().setAppInfoConfig(GSON.fromJson(json, AppInfoConfig.class));
    }

    @Test
    public void giftBoxAnimationEndsInTheSuccessCallback() {
        HomeActivty host = host();
        GiftAnimationLayout gift = new GiftAnimationLayout(host, null);
        boolean[] opened = new boolean[1];
        gift.setOnAnimSuccessListener(() -> opened[0] = true);
        host.setContentView(gift);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(opened[0]);
    }

    @Test
    public void updateDialogSuggestsOrForcesAndOpensTheLinkOrStore() {
        update("{\"updateType\":0,\"updateUrl\":\"https://example.com/update\"}");
        HomeActivty home = host();
        UpdateDialogFragment dialog = UpdateDialogFragment.getInstance();
        dialog.show(home.getSupportFragmentManager(), "update");
        idle();
        View view = dialog.getDialog().findViewById(R.id.myTextViewMsg);
        assertEquals(app().getString(R.string.suggest_update), ((TextView) view).getText().toString());

        dialog.getDialog().findViewById(R.id.myButtonUpdate).performClick();
        idle();
        assertEquals("https://example.com/update", nextStarted().getData().toString());
        assertNull(dialog.getDialog());

        dialog.clearInstance();
        update("{\"updateType\":0}");
        UpdateDialogFragment closable = UpdateDialogFragment.getInstance();
        closable.show(home.getSupportFragmentManager(), "update");
        idle();
        closable.getDialog().findViewById(R.id.myButtonUpdate).performClick();
        idle();
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getData().toString());

        closable.clearInstance();
        update("{\"updateType\":1}");
        UpdateDialogFragment forced = UpdateDialogFragment.getInstance();
        forced.show(home.getSupportFragmentManager(), "forced");
        idle();
        assertEquals(app().getString(R.string.force_update),
                ((TextView) forced.getDialog().findViewById(R.id.myTextViewMsg)).getText().toString());
    }

    @Test
    public void updateDialogCloseDismissesAnOptionalUpdate() {
        update("{\"updateType\":0}");
        UpdateDialogFragment dialog = UpdateDialogFragment.getInstance();
        dialog.show(host().getSupportFragmentManager(), "update");
        idle();
        dialog.getDialog().findViewById(R.id.myImageButtonClose).performClick();
        idle();
        assertNull(dialog.getDialog());
    }

    @Test
    public void suggestDialogShowsTheAppAndOpensItsLink() {
        HomeActivty home = host();
        SuggestAppDialogFragment dialog = SuggestAppDialogFragment.newInstance(ownAd(), false);
        dialog.show(home.getSupportFragmentManager(), "suggest");
        idle();
        assertEquals("Chess", ((TextView) dialog.getDialog().findViewById(R.id.myTextViewTitle)).getText().toString());
        assertEquals("Play chess", ((TextView) dialog.getDialog().findViewById(R.id.myTextViewDes)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.myImageViewIcon).getVisibility());

        dialog.getDialog().findViewById(R.id.myButtonAction).performClick();
        idle();
        assertEquals("https://ads.example/chess?s=1&t=TYPE_OWNER", nextStarted().getData().toString());
        assertNull(dialog.getDialog());

        SuggestAppDialogFragment forced = SuggestAppDialogFragment.newInstance(ownAd(), true);
        forced.show(home.getSupportFragmentManager(), "forced");
        idle();
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.myImageViewIcon).getVisibility());
        forced.getDialog().findViewById(R.id.myButtonAction).performClick();
        idle();
        assertEquals("https://ads.example/chess?s={SOURCE}&t={ADS_TYPE}", nextStarted().getData().toString());
    }

    @Test
    public void pickerIncludesOnlyEnabledTypesWithARatio() {
        assertNull("ads off", AdPicker.pickAds(app()));
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":2,\"fbRatio\":3,\"ggRatio\":0}", AppAmongConfig.class));
        assertNull("no provider config is on", AdPicker.pickAds(app()));

        prefs().setMyAssConfig(GSON.fromJson("{\"status\":1}", MyAssConfig.class));
        prefs().setFbConfig(GSON.fromJson("{\"status\":0}", FbConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        assertEquals(java.util.Collections.singletonList(AdType.TYPE_OWNER), AdPicker.pickAds(app()));
    }

    @Test
    public void pickerResetsTheCountsAtFifty() {
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":1,\"ggRatio\":1}", AppAmongConfig.class));
        prefs().setMyAssConfig(GSON.fromJson("{\"status\":1}", MyAssConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        prefs().setCountInType(AdType.TYPE_OWNER, 30);
        prefs().setCountInType(AdType.TYPE_GG, 20);
        prefs().setCountInType(AdType.TYPE_FB, 7);

        AdPicker.pickAds(app());

        assertEquals(0, prefs().getCountInType(AdType.TYPE_OWNER));
        assertEquals(0, prefs().getCountInType(AdType.TYPE_GG));
        assertEquals("a disabled type keeps its count", 7, prefs().getCountInType(AdType.TYPE_FB));
    }

    @Test
    public void pickerWeighsTheFirstPickByRatioWhileFewAdsWereShown() {
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":1,\"ggRatio\":3}", AppAmongConfig.class));
        prefs().setMyAssConfig(GSON.fromJson("{\"status\":1}", MyAssConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        int googleFirst = 0;
        for (int i = 0; i < 1000; i++) {
            List<AdType> order = AdPicker.pickAds(app());
            assertEquals(2, order.size());
            if (order.get(0) == AdType.TYPE_GG) {
                googleFirst++;
            }
        }
        assertTrue("about three in four, was " + googleFirst, googleFirst > 650 && googleFirst < 850);
    }

    @Test
    public void pickerOrdersByShowsPerRatioOnceSixWereShown() {
        prefs().setAppAmongConfig(GSON.fromJson("{\"status\":1,\"ownerRatio\":1,\"fbRatio\":1,\"ggRatio\":4}", AppAmongConfig.class));
        prefs().setMyAssConfig(GSON.fromJson("{\"status\":1}", MyAssConfig.class));
        prefs().setFbConfig(GSON.fromJson("{\"status\":1}", FbConfig.class));
        prefs().setGgConfig(GSON.fromJson("{\"status\":1}", GgConfig.class));
        prefs().setCountInType(AdType.TYPE_OWNER, 5);
        prefs().setCountInType(AdType.TYPE_FB, 1);
        prefs().setCountInType(AdType.TYPE_GG, 2);

        assertEquals(java.util.Arrays.asList(AdType.TYPE_GG, AdType.TYPE_FB, AdType.TYPE_OWNER), AdPicker.pickAds(app()));
    }
}
