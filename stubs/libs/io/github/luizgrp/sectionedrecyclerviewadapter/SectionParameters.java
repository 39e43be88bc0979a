/*
 * Stand-in for the SectionedRecyclerViewAdapter library, which no registry here serves. Written
 * from this app's calls only.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The layouts of a section's rows: its items, and its header (-1 for none).
 */
public class SectionParameters {
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int itemResourceId = -1;
        private int headerResourceId = -1;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
