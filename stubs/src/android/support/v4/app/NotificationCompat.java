/*
 * Stand-in for the Android support library's NotificationCompat (com.android.support:support-v4): a builder
 * over the framework's Notification.Builder with the setters the app calls.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Wraps the framework Notification.Builder and BigTextStyle, forwarding each call.
 */
public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder iBuilder;

        public Builder(Context pContext) {
            iBuilder = new Notification.Builder(pContext);
        }

        /**
         * Needs API 26 here, since it calls the framework's channel constructor; the support
         * library's builder also runs on older APIs.
         */
        public Builder(Context pContext, String pChannelId) {
            iBuilder = new Notification.Builder(pContext, pChannelId);
        }

        public Builder setSmallIcon(int pIcon) {
            iBuilder.setSmallIcon(pIcon);
            return this;
        }

        public Builder setContentTitle(CharSequence pTitle) {
            iBuilder.setContentTitle(pTitle);
            return this;
        }

        public Builder setContentText(CharSequence pText) {
            iBuilder.setContentText(pText);
            return this;
        }

        public Builder setAutoCancel(boolean pAutoCancel) {
            iBuilder.setAutoCancel(pAutoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent pIntent) {
            iBuilder.setContentIntent(pIntent);
            return this;
        }

        public Builder setVibrate(long[] pPattern) {
            iBuilder.setVibrate(pPattern);
            return this;
        }

        public Builder setStyle(BigTextStyle pStyle) {
            iBuilder.setStyle(pStyle.iStyle);
            return this;
        }

        public Notification build() {
            return iBuilder.build();
        }
    }

    public static class BigTextStyle {

        private final Notification.BigTextStyle iStyle = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence pText) {
            iStyle.bigText(pText);
            return this;
        }
    }
}
