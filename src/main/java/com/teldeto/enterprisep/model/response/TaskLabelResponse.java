/*
 * Wraps a reply whose data carries four Integer flags, on top of the shared fields of
 * BaseResponse.
 */
package com.teldeto.enterprisep.model.response;

public class TaskLabelResponse extends BaseResponse {

    private TaskLabelData data;

    public TaskLabelData getData() {
        return data;
    }

    public void setData(TaskLabelData data) {
        this.data = data;
    }

    public class TaskLabelData {

        /**
         * These are boxed Integer rather than int, so a flag missing from the payload stays null.
         * In that case, unboxing it into an int, or comparing it with == against an int, throws a
         * NullPointerException.
         */
        private Integer showQyfp;
        private Integer showZntj;
        private Integer showWdkh;
        private Integer showQygh;

        public Integer getShowQyfp() {
            return showQyfp;
        }

        public void setShowQyfp(Integer showQyfp) {
            this.showQyfp = showQyfp;
        }

        public Integer getShowZntj() {
            return showZntj;
        }

        public void setShowZntj(Integer showZntj) {
            this.showZntj = showZntj;
        }

        public Integer getShowWdkh() {
            return showWdkh;
        }

        public void setShowWdkh(Integer showWdkh) {
            this.showWdkh = showWdkh;
        }

        public Integer getShowQygh() {
            return showQygh;
        }

        public void setShowQygh(Integer showQygh) {
            this.showQygh = showQygh;
        }

    }
}
