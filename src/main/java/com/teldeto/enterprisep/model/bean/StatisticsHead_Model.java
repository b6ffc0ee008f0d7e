/*
 * Holds the three counts shown at the top of the statistics page as separate nullable Integer
 * values, set one by one through setters and read back unchanged.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 统计页头部的三个数
 */
public class StatisticsHead_Model {
    /**
     * The counts are Integer, not int, so a count that was never set reads as null; unboxing it
     * into an int throws, so check for null first.
     */
    private Integer follow7Count;
    private Integer followAllCount;
    private Integer planCompleteCount;

    public Integer getFollow7Count() {
        return follow7Count;
    }

    public void setFollow7Count(Integer follow7Count) {
        this.follow7Count = follow7Count;
    }

    public Integer getFollowAllCount() {
        return followAllCount;
    }

    public void setFollowAllCount(Integer followAllCount) {
        this.followAllCount = followAllCount;
    }

    public Integer getPlanCompleteCount() {
        return planCompleteCount;
    }

    public void setPlanCompleteCount(Integer planCompleteCount) {
        this.planCompleteCount = planCompleteCount;
    }
}
