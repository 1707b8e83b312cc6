/*
 * Holds one operation record as a tree of plain mutable beans: the outer object carries a single
 * DataBean, and DataBean carries one optional sub-record for each kind of operation (feed,
 * gestation, produce, initial, insemination, estrus, prevention). Nothing here validates, parses
 * or links the parts. Every field starts as null, 0 or false until a setter runs, and each getter
 * returns exactly what was last set. Callers build the record top-down: they create the inner
 * beans, fill them, and attach them through the DataBean setters, then read them back the same
 * way.
 */
package com.weltera.newby_common.entity;

public class OperateResultPost {

    /**
     * Null until setData is called, so on a fresh object getData() returns null and a chained call
     * such as getData().getFeed() throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing OperateResultPost and can be built on their
     * own before being attached with setData.
     */
    public static class DataBean {

        /**
         * Each of these seven references is independent and may stay null; filling one sub-record
         * neither requires nor clears any other.
         */
        private Feed feed;
        private Gestation gestation;
        private Produce produce;
        private InitialBean initial;
        private InseminationBean insemination;
        private EstrusBean estrus;
        private Prevention prevention;

        public Feed getFeed() {
            return feed;
        }

        public void setFeed(Feed feed) {
            this.feed = feed;
        }

        public Gestation getGestation() {
            return gestation;
        }

        public void setGestation(Gestation gestation) {
            this.gestation = gestation;
        }

        public Produce getProduce() {
            return produce;
        }

        public void setProduce(Produce produce) {
            this.produce = produce;
        }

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

        public Prevention getPrevention() {
            return prevention;
        }

        public void setPrevention(Prevention prevention) {
            this.prevention = prevention;
        }

        /**
         * The two name fields and the date are all kept as free text; no date format is checked or
         * parsed here.
         */
        public static class Prevention {
            private String preventionName;

            private String preventionOperateName;
            private String preventionOperateDate;

            public String getPreventionName() {
                return preventionName;
            }

            public void setPreventionName(String preventionName) {
                this.preventionName = preventionName;
            }

            public String getPreventionOperateName() {
                return preventionOperateName;
            }

            public void setPreventionOperateName(String preventionOperateName) {
                this.preventionOperateName = preventionOperateName;
            }

            public String getPreventionOperateDate() {
                return preventionOperateDate;
            }

            public void setPreventionOperateDate(String preventionOperateDate) {
                this.preventionOperateDate = preventionOperateDate;
            }
        }

        /**
         * Has no fields, so an attached Produce carries no data of its own; only whether the
         * reference is null or not can be told apart.
         */
        public static class Produce {
        }

        public static class Gestation {

            /**
             * Start and end are stored as unrelated strings; nothing enforces that both are set or
             * that start comes before end.
             */
            private String startDate;
            private String endDate;

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }

        public static class EstrusBean {
            /**
             * The accessors are named after this field as it is spelled, getEstusText and
             * setEstusText, unlike the estrus prefix used on the flag below.
             */
            private String estusText;
            private boolean estrusSuppository;

            public String getEstusText() {
                return estusText;
            }

            public void setEstusText(String estusText) {
                this.estusText = estusText;
            }

            /**
             * Boolean accessors use the is prefix, so the property reads as estrusSuppository and
             * is false when never set.
             */
            public boolean isEstrusSuppository() {
                return estrusSuppository;
            }

            public void setEstrusSuppository(boolean estrusSuppository) {
                this.estrusSuppository = estrusSuppository;
            }
        }

        public static class InseminationBean {

            private String inseminationCode;
            /**
             * The numeric code is stored beside varietyText, but neither is derived from or
             * checked against the other, so an unset variety reads 0 whatever the text holds.
             */
            private int variety;
            private String varietyText;

            public String getVarietyText() {
                return varietyText;
            }

            public void setVarietyText(String varietyText) {
                this.varietyText = varietyText;
            }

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

        public static class Feed {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class InitialBean {

            /**
             * Each boolean flag is paired with a text field (check with checkText, worm with
             * wormText), and the pairs are not kept in step, so a flag can be false while its text
             * is set, or the reverse.
             */
            private boolean check;
            private String checkText;
            private int mouth;
            private boolean worm;
            private String wormText;

            public boolean isWorm() {
                return worm;
            }

            public void setWorm(boolean worm) {
                this.worm = worm;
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

            public String getWormText() {
                return wormText;
            }

            public void setWormText(String wormText) {
                this.wormText = wormText;
            }

            public String getCheckText() {
                return checkText;
            }

            public void setCheckText(String checkText) {
                this.checkText = checkText;
            }
        }
    }
}
