package com.kochava.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Kochava attribution service's tracker (not rebuilt here): sendEvent keeps and
 * logs each event's name.
 */
public class Tracker {
    public static final List<String> SENT_EVENTS = new ArrayList<>();

    public static class Event {
        private final String name;

        public Event(String name) {
            this.name = name;
        }
    }

    public static void sendEvent(Event event) {
        Log.i("Kochava", "event " + event.name);
        SENT_EVENTS.add(event.name);
    }
}
