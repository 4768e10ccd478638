/*
 * Carries four display flags set through a fluent Builder; any flag left unset stays false.
 */
package com.eltabex;

public class HippoAdditionalInfo {

    private  boolean canSavePlan;
    private  boolean showPaymentButton;
    private  boolean showBusinessPlan;
    private  boolean  announcementCount;

    /**
     * Every setter writes straight into the one instance made in the constructor, and build
     * returns that same object. Calls made after build therefore still change it, and repeated
     * builds return the same instance.
     */
    public static class Builder {

        private HippoAdditionalInfo info;

        public Builder() {
            info = new HippoAdditionalInfo();
        }

        public Builder canSavePlan(boolean canSave) {
            info.canSavePlan = canSave;
            return this;
        }

        public Builder showPaymentButton(boolean shouldShow) {
            info.showPaymentButton = shouldShow;
            return this;
        }

        public Builder showBusinessPlan(boolean shouldShow) {
            info.showBusinessPlan = shouldShow;
            return this;
        }

        public Builder setAnnouncementCount(boolean announcementCount) {
            info.announcementCount = announcementCount;
            return this;
        }

        public HippoAdditionalInfo build() {
            return info;
        }
    }

    //getters


    public boolean canSavePlan() {
        return canSavePlan;
    }

    public boolean showBusinessPlan() {
        return showBusinessPlan;
    }

    public boolean showPaymentButton() {
        return showPaymentButton;
    }

    /**
     * False unless setAnnouncementCount(true) was called on the builder.
     */
    public boolean isAnnouncementCount(){
        return announcementCount;
    }
}
