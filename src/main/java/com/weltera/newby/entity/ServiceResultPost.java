/*
 * Request body pairing an operation date string with a data section of three optional groups:
 * initial checks, insemination and estrus. Each group is its own nested holder. A group left unset
 * stays null, so readers must check data and each group before reading its fields.
 */
package com.weltera.newby.entity;

public class ServiceResultPost {

    private DataBean data;
    /**
     * The operation date is stored as plain text with no format check.
     */
    private String operateDate;

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private InitialBean initial;
        private InseminationBean insemination;
        private EstrusBean estrus;

        public InitialBean getInitial() {
            return initial;
        }

        public void setInitial(InitialBean initial) {
            this.initial = initial;
        }

        public InseminationBean getInsemination() {
            return insemination;
        }

        public void setInsemination(InseminationBean insemination) {
            this.insemination = insemination;
        }

        public EstrusBean getEstrus() {
            return estrus;
        }

        public void setEstrus(EstrusBean estrus) {
            this.estrus = estrus;
        }

        public static class InitialBean {

            /**
             * Unset booleans default to false and mouth defaults to 0, so an unset value cannot be
             * told apart from an explicit false or 0.
             */
            private boolean worm;
            private boolean feed;
            private boolean check;
            private int mouth;

            public boolean isWorm() {
                return worm;
            }

            public void setWorm(boolean worm) {
                this.worm = worm;
            }

            public boolean isFeed() {
                return feed;
            }

            public void setFeed(boolean feed) {
                this.feed = feed;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public int getMouth() {
                return mouth;
            }

            public void setMouth(int mouth) {
                this.mouth = mouth;
            }
        }

        public static class InseminationBean {

            private String inseminationCode;
            /**
             * Variety is an int code here, while the sheep add request holds livestockVariety as a
             * string, so the two are not directly assignable.
             */
            private int variety;

            public String getInseminationCode() {
                return inseminationCode;
            }

            public void setInseminationCode(String inseminationCode) {
                this.inseminationCode = inseminationCode;
            }

            public int getVariety() {
                return variety;
            }

            public void setVariety(int variety) {
                this.variety = variety;
            }
        }

        public static class EstrusBean {

            /**
             * A single flag that is false both when unset and when explicitly cleared.
             */
            private boolean estrusSuppository;

            public boolean isEstrusSuppository() {
                return estrusSuppository;
            }

            public void setEstrusSuppository(boolean estrusSuppository) {
                this.estrusSuppository = estrusSuppository;
            }
        }
    }
}
