/*
 * Carries a package name and a flag for showing a preview screen. It is built either straight from
 * the name or through a Builder, and the Builder can start from an existing instance to make a
 * changed copy.
 */
package com.privolor.livewallpaper.events;

public class OnApplyPackage {
    public String packageName;
    public boolean showPreviewScreen;

    /**
     * Leaves showPreviewScreen at its default of false.
     */
    public OnApplyPackage(String packageName) {
        this.packageName = packageName;
    }

    private OnApplyPackage(Builder builder) {
        packageName = builder.packageName;
        showPreviewScreen = builder.showPreviewScreen;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies both fields, so setting one of them on the builder and calling build gives an altered
     * copy while the source object stays unchanged.
     */
    public static Builder newBuilder(OnApplyPackage copy) {
        Builder builder = new Builder();
        builder.packageName = copy.packageName;
        builder.showPreviewScreen = copy.showPreviewScreen;
        return builder;
    }

    public static final class Builder {
        private String packageName;
        private boolean showPreviewScreen;

        private Builder() {
        }

        public OnApplyPackage build() {
            return new OnApplyPackage(this);
        }

        public Builder packageName(String val) {
            packageName = val;
            return this;
        }

        public Builder showPreviewScreen(boolean val) {
            showPreviewScreen = val;
            return this;
        }
    }
}
