/*
 * Nests three levels: a list of data entries, each with a filteredContent string and a list of
 * results, and each result holding one suggestion string.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class QiNiuMessageBean implements Serializable {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String filteredContent;
        /**
         * Any level can be null or empty, so reaching a suggestion means checking data, then the
         * entry's results, then the string itself.
         */
        private List<ResultsEntity> results;

        public String getFilteredContent() {
            return filteredContent;
        }

        public List<ResultsEntity> getResults() {
            return results;
        }

        public static class ResultsEntity implements Serializable {
            private String suggestion;

            public String getSuggestion() {
                return suggestion;
            }
        }
    }
}
