package com.zenvevia.data.model;

/**
 * One ad type as AdPicker weighs it: its configured ratio, how often it was shown, and the score
 * (count over ratio) it is ordered by.
 */
public class AdSlot {
    private final AdType type;
    private final int ratio;
    private int count;
    private float score;

    public AdSlot(AdType type, int ratio, int count) {
        this.type = type;
        this.ratio = ratio;
        this.count = count;
    }

    public AdType getType() {
        return type;
    }

    public int getRatio() {
        return ratio;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
