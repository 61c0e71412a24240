/*
 * Holds the resource ids and click activity name that the notification builder reads, set either
 * through setters or through the fluent Builder.
 */
package app.notify2;

/**
 * @Description:通知的配置信息
 */
public class NotifyConfig {

    /**
     * Resource ids; both stay 0 unless set, and the default config built by NotifyManager sets
     * neither.
     */
    public int smallIcon;
    public int largeIcon;
    /**
     * Fully qualified activity name; when it is empty or null, notifications get no click intent.
     */
    public String activityClass;


    public int getSmallIcon() {
        return smallIcon;
    }

    public NotifyConfig() {
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public String getActivityClass() {
        return activityClass;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setActivityClass(String activityClass) {
        this.activityClass = activityClass;
    }


    /**
     * Fluent setup that writes straight into one NotifyConfig.
     */
    public static class Builder {

        public NotifyConfig m;

        public Builder() {
            m = new NotifyConfig();
        }

        public Builder largeIcon(int largeIcon) {
            m.largeIcon = largeIcon;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            m.smallIcon = smallIcon;
            return this;
        }

        public Builder activityClass(String activityClass) {
            m.activityClass = activityClass;
            return this;
        }


        /**
         * Returns the same object each time, so setter calls made on the Builder after build still
         * change that config.
         */
        public NotifyConfig build() {
            return m;
        }
    }
}
