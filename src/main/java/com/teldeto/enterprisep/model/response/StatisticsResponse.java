/*
 * Models a statistics reply on top of BaseResponse. A header model, a progress-count model and a
 * list of per-day entries sit inside the nested StatisticsData.
 */
package com.teldeto.enterprisep.model.response;

import com.google.gson.annotations.SerializedName;
import com.teldeto.enterprisep.model.bean.StatisticsHead_Model;
import com.teldeto.enterprisep.model.bean.Statistics_Model;
import com.teldeto.enterprisep.model.bean.progressCount_Model;

import java.util.List;

public class StatisticsResponse extends BaseResponse {
    private StatisticsData data;

    public StatisticsData getData() {
        return data;
    }

    public void setData(StatisticsData data) {
        this.data = data;
    }


    /**
     * As a non-static inner class, each instance is tied to an enclosing StatisticsResponse.
     */
    public class StatisticsData {
        private StatisticsHead_Model tongjiHeader;
        private progressCount_Model progressCount;

        public StatisticsHead_Model getTongjiHeader() {
            return tongjiHeader;
        }

        public void setTongjiHeader(StatisticsHead_Model tongjiHeader) {
            this.tongjiHeader = tongjiHeader;
        }

        public progressCount_Model getProgressCount() {
            return progressCount;
        }

        public void setProgressCount(progressCount_Model progressCount) {
            this.progressCount = progressCount;
        }

        /**
         * The payload key starts with a digit, which no Java identifier may do, so the Gson
         * annotation maps that key onto this field.
         */
        @SerializedName("7daysCount")
        private List<Statistics_Model> CustomerCount7Days;

        public List<Statistics_Model> getCustomerCount7Days() {
            return CustomerCount7Days;
        }

        public void setCustomerCount7Days(List<Statistics_Model> customerCount7Days) {
            CustomerCount7Days = customerCount7Days;
        }
    }
}
