/*
 * Holds an activity message: a text line, a list of params each carrying vname, nickname and uid,
 * and an ext block with icon, color, its own text, int type, link, scale and record id.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class NormalActivityBean implements Serializable {
    /**
     * Elements are the nested ParamsEntity. This class never substitutes them into text, so any
     * such merge is the caller's job.
     */
    private List<NormalActivityBean.ParamsEntity> params;
    private ExtEntity ext;
    private String text;

    public List<NormalActivityBean.ParamsEntity> getParams() {
        return params;
    }

    public ExtEntity getExt() {
        return ext;
    }

    public String getText() {
        return text;
    }

    public static class ParamsEntity implements Serializable {
        private String vname;
        private String nickname;
        private String uid;

        public String getVname() {
            return vname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class ExtEntity implements Serializable {
        private String icon;
        /**
         * color is text in whatever format the source uses, and it is not validated here.
         */
        private String color;
        /**
         * ext has its own text, separate from the outer text field; the two are never merged here.
         */
        private String text;
        private int type;
        private String url;
        private String scale;
        private String record_id;

        public String getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getScale() {
            return scale;
        }

        public String getRecord_id() {
            return record_id;
        }
    }
}
