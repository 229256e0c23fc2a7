/*
 * One notice record: text, an optional external title, content and link, an image link, two long
 * ids, status and validity ints, the time as both a string and a long, and an Android intent
 * string.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class Notice {
    public String content;
    public String externalContent;
    public String externalTitle;
    public String externalLink;
    public String imgLink;
    public long lndId;
    public long notiId;
    public int status;
    public String strTime;
    public long time;
    public String title;
    public int valid;
    public String intentAndroid;

    /**
     * Prints every field and wraps each string in single quotes, so a null shows as 'null' and an
     * empty value as ''; the two can be told apart in logs.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "content='" + content + '\'' +
                ", externalContent='" + externalContent + '\'' +
                ", externalTitle='" + externalTitle + '\'' +
                ", externalLink='" + externalLink + '\'' +
                ", imgLink='" + imgLink + '\'' +
                ", lndId=" + lndId +
                ", notiId=" + notiId +
                ", status=" + status +
                ", strTime='" + strTime + '\'' +
                ", time=" + time +
                ", title='" + title + '\'' +
                ", valid=" + valid +
                ", intentAndroid='" + intentAndroid + '\'' +
                '}';
    }
}
