/*
 * Event kinds, each carrying the wire name used as eventType and as payload key, and each
 * dispatching to the matching handler method so callers branch through the handler instead of a
 * switch.
 */
package com.zalvotor.tracking.event;

public enum TrackEventType {
    USER_DEFINED("custom_event") {
        @Override
        void handle(TrackEventTypeHandler handler) {
            handler.userDefined();
        }
    },
    SCREEN_VIEW("screen_view") {
        @Override
        void handle(TrackEventTypeHandler handler) {
            handler.screenView();
        }
    },
    ORDER("order") {
        @Override
        void handle(TrackEventTypeHandler handler) {
            handler.order();
        }
    },
    APP_START("app_start") {
        @Override
        void handle(TrackEventTypeHandler handler) {
            handler.appStart();
        }
    },
    APP_STOP("app_stop") {
        @Override
        void handle(TrackEventTypeHandler handler) {
            handler.appStop();
        }
    };

    /**
     * getName returns this wire string, e.g. "custom_event" for USER_DEFINED, while the inherited
     * name() returns the constant's name.
     */
    private String name;

    TrackEventType(String name) {
        this.name = name;
    }

    /**
     * Package-private, so only code in this package can dispatch.
     */
    abstract void handle(TrackEventTypeHandler handler);

    public String getName() {
        return name;
    }

    public interface TrackEventTypeHandler {
        void userDefined();

        void screenView();

        void order();

        void appStart();

        void appStop();
    }
}
