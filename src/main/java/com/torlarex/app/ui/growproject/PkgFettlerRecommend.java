/*
 * Holds the four figures of the channel-income response: an earned amount, a priority count and
 * two user counts, each zero until set. JsonUtil fills it from the response data, and
 * GrowProjectActivity formats each getter into its own label.
 */
package com.torlarex.app.ui.growproject;

public class PkgFettlerRecommend {
    private float amount = 0;
    private int priorityCount = 0;
    private int recommendUserCount = 0;
    private int priorityUserCount = 0;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPriorityCount() {
        return priorityCount;
    }

    public void setPriorityCount(int priorityCount) {
        this.priorityCount = priorityCount;
    }

    public int getRecommendUserCount() {
        return recommendUserCount;
    }

    public void setRecommendUserCount(int recommendUserCount) {
        this.recommendUserCount = recommendUserCount;
    }

    public int getPriorityUserCount() {
        return priorityUserCount;
    }

    public void setPriorityUserCount(int priorityUserCount) {
        this.priorityUserCount = priorityUserCount;
    }

}
