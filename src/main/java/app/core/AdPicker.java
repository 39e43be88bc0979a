package app.core;

import android.content.Context;

import app.ads.core.data.config.FbConfig;
import app.ads.core.data.config.GgConfig;
import app.ads.core.data.config.MoPubConfig;
import app.ads.core.data.config.MyAssConfig;
import app.ads.core.data.config.UnityConfig;
import app.ads.core.data.config.among.AppAmongConfig;

import com.zenvevia.data.model.AdSlot;
import com.zenvevia.data.model.AdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Utility class for picking ad types based on configuration.
 * 
 * Features:
 * - Weighted random selection of ad types
 * - Ratio-based distribution
 * - Resets per-type counts once their total reaches 50
 * 
 * Decides the order in which ad types are tried.
 */
public class AdPicker {

    /**
     * Pick and order ad types based on configuration.
     * 
     * @param context Application context
     * @return Ordered list of AdType to try
     */
    public static List<AdType> pickAds(Context context) {
        PrefsStore prefs = PrefsStore.getInstance(context);
        List<AdSlot> adSlots = new ArrayList<>();
        AppAmongConfig appAmongConfig = prefs.getAppAmongConfig();
        
        // Return null if ads are disabled
        if (appAmongConfig == null || appAmongConfig.getStatus() != 1) {
            // Null, not an empty list, signals that ads are off, so callers must check for null.
            return null;
        }
        
        // Own ads
        MyAssConfig myAssConfig = prefs.getMyAssConfig();
        // The ratio comes from the among config, but only while that provider's own config exists
        // and has status 1. Otherwise the ratio is 0.
        int myAssRatio = (myAssConfig == null || myAssConfig.getStatus() != 1) ? 0 : appAmongConfig.getOwnerRatio();
        AdSlot myAssSlot = new AdSlot(AdType.TYPE_OWNER, myAssRatio, prefs.getCountInType(AdType.TYPE_OWNER));
        // Only positive ratios get a slot, so negative ratios are excluded as well as zero.
        if (myAssSlot.getRatio() > 0) {
            adSlots.add(myAssSlot);
        }
        
        // Facebook Ads
        FbConfig fbConfig = prefs.getFbConfig();
        int fbRatio = (fbConfig == null || fbConfig.getStatus() != 1) ? 0 : appAmongConfig.getFbRatio();
        AdSlot fbSlot = new AdSlot(AdType.TYPE_FB, fbRatio, prefs.getCountInType(AdType.TYPE_FB));
        if (fbSlot.getRatio() > 0) {
            adSlots.add(fbSlot);
        }
        
        // Google Ads
        GgConfig ggConfig = prefs.getGgConfig();
        int ggRatio = (ggConfig == null || ggConfig.getStatus() != 1) ? 0 : appAmongConfig.getGgRatio();
        AdSlot ggSlot = new AdSlot(AdType.TYPE_GG, ggRatio, prefs.getCountInType(AdType.TYPE_GG));
        if (ggSlot.getRatio() > 0) {
            adSlots.add(ggSlot);
        }
        
        // Unity Ads
        UnityConfig unityConfig = prefs.getUnityConfig();
        int unityRatio = (unityConfig == null || unityConfig.getStatus() != 1) ? 0 : appAmongConfig.getUnityRatio();
        AdSlot unitySlot = new AdSlot(AdType.TYPE_UNITY, unityRatio, prefs.getCountInType(AdType.TYPE_UNITY));
        if (unitySlot.getRatio() > 0) {
            adSlots.add(unitySlot);
        }
        
        // MoPub Ads
        MoPubConfig moPubConfig = prefs.getMoPubConfig();
        int moPubRatio = (moPubConfig == null || moPubConfig.getStatus() != 1) ? 0 : appAmongConfig.getMoPubRatio();
        AdSlot moPubSlot = new AdSlot(AdType.TYPE_MOPUB, moPubRatio, prefs.getCountInType(AdType.TYPE_MOPUB));
        if (moPubSlot.getRatio() > 0) {
            adSlots.add(moPubSlot);
        }
        
        // No enabled ad types
        if (adSlots.isEmpty()) {
            return null;
        }
        
        // Calculate total count
        int totalCount = 0;
        for (int i = 0; i < adSlots.size(); i++) {
            // Only enabled types count toward the total.
            totalCount += adSlots.get(i).getCount();
        }
        
        // Reset counts if total exceeds cap
        if (totalCount >= 50) {
            // When the total reaches 50, enabled types are reset to 0 in memory and in prefs. For
            // example, counts 20, 20 and 10 all become 0. Disabled types keep their stored counts.
            for (int i = 0; i < adSlots.size(); i++) {
                adSlots.get(i).setCount(0);
                prefs.setCountInType(adSlots.get(i).getType(), 0);
            }
        }
        
        return orderAds(context, adSlots);
    }

    /**
     * Generate random number in range [min, max].
     * 
     * @param min Minimum value
     * @param max Maximum value
     * @return Random number
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        // Both bounds are inclusive, and min == max returns min. If max < min the bound passed to
        // nextInt is 0 or less, and nextInt then throws IllegalArgumentException.
        return min + random.nextInt((max - min) + 1);
    }

    /**
     * Order ad slots by priority using weighted random selection.
     * 
     * @param context Application context
     * @param adSlots List of configured ad slots
     * @return Ordered list of ad types
     */
    public static List<AdType> orderAds(Context context, List<AdSlot> adSlots) {
        if (adSlots.isEmpty()) {
            return null;
        }
        
        List<AdType> orderedAds = new ArrayList<>();
        // This sorts the caller's list in place by ratio, lowest first.
        Collections.sort(adSlots, new WeightComparator());
        
        // Calculate totals
        int totalRatio = 0;
        int totalCount = 0;
        for (int i = 0; i < adSlots.size(); i++) {
            totalRatio += adSlots.get(i).getRatio();
            totalCount += adSlots.get(i).getCount();
        }
        
        if (totalRatio > 0) {
            // Below 6 total shows, the first ad is a weighted random pick. From 6 on, the order is
            // fixed by score.
            if (totalCount < 6) {
                // Use weighted random selection for first ad
                AdType firstAdType = AdType.TYPE_EMPTY;
                int randomValue = randomInRange(1, totalRatio);
                
                // Build cumulative ratio array
                int[] cumulativeRatios = new int[adSlots.size()];
                for (int i = 0; i < cumulativeRatios.length; i++) {
                    for (int j = 0; j <= i; j++) {
                        cumulativeRatios[i] += adSlots.get(j).getRatio();
                    }
                }
                
                // Select first ad using random value
                if (randomValue > cumulativeRatios[0]) {
                    for (int i = 0; i < cumulativeRatios.length; i++) {
                        if (i > 0 && randomValue > cumulativeRatios[i - 1] && randomValue <= cumulativeRatios[i]) {
                            firstAdType = adSlots.get(i).getType();
                            break;
                        }
                    }
                } else {
                    firstAdType = adSlots.get(0).getType();
                }
                
                // Add selected ad first
                if (firstAdType != AdType.TYPE_EMPTY) {
                    orderedAds.add(firstAdType);
                    // Add remaining ads in reverse order
                    for (int i = adSlots.size() - 1; i >= 0; i--) {
                        if (adSlots.get(i).getType() != firstAdType && adSlots.get(i).getRatio() > 0) {
                            orderedAds.add(adSlots.get(i).getType());
                        }
                    }
                } else {
                    // Add all ads in reverse order
                    for (int i = adSlots.size() - 1; i >= 0; i--) {
                        if (adSlots.get(i).getRatio() > 0) {
                            orderedAds.add(adSlots.get(i).getType());
                        }
                    }
                }
            } else {
                // Calculate count-to-ratio scores and sort by them
                for (int i = 0; i < adSlots.size(); i++) {
                    if (adSlots.get(i).getRatio() > 0) {
                        // The score is count divided by ratio; for example, count 3 and ratio 30
                        // give 0.1. The lowest score comes first, so the types furthest behind
                        // their share are tried first.
                        adSlots.get(i).setScore((float) adSlots.get(i).getCount() / adSlots.get(i).getRatio());
                    } else {
                        // A zero ratio gets a large score so it sorts after every weighted slot.
                        adSlots.get(i).setScore(10000.0f);
                    }
                }
                Collections.sort(adSlots, new RatioComparator());
                
                // Add ads in score order
                for (int i = 0; i < adSlots.size(); i++) {
                    if (adSlots.get(i).getRatio() > 0) {
                        orderedAds.add(adSlots.get(i).getType());
                    }
                }
            }
        }
        
        return orderedAds;
    }

    /**
     * Comparator for sorting ad slots by score (lowest first).
     */
    private static class RatioComparator implements Comparator<AdSlot> {
        @Override
        public int compare(AdSlot slot1, AdSlot slot2) {
            return Float.compare(slot1.getScore(), slot2.getScore());
        }
    }

    /**
     * Comparator for sorting ad slots by ratio (lowest first).
     */
    private static class WeightComparator implements Comparator<AdSlot> {
        @Override
        public int compare(AdSlot slot1, AdSlot slot2) {
            // Subtracting is enough here because the slots passed in by pickAds all have positive
            // ratios.
            return slot1.getRatio() - slot2.getRatio();
        }
    }
}
