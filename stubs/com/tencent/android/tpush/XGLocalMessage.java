/* Stand-in for Tencent XG push's XGLocalMessage: what XGPushManager schedules. */
package com.tencent.android.tpush;

public class XGLocalMessage {
    int type;
    String title;
    String content;
    String date;
    String hour;
    String min;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** @param date yyyyMMdd */
    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
