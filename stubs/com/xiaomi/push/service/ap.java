/*
 * Stand-in for the Xiaomi push SDK's registry of client logins (obfuscated ap): a login's user and
 * channel ids, its bind state, and the listeners told when the state changes.
 */
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class ap {

    public enum c_2 {
        binding, binded, unbind
    }

    /**
     * One client login.
     */
    public static class u4bf {

        /** The user id. */
        public String ҿ;
        /** The channel id. */
        public String ཟ;

        private c_2 state = c_2.binding;
        private final List<u14dc> listeners = new ArrayList<>();

        public synchronized void ঢ(u14dc listener) {
            listeners.add(listener);
        }

        public synchronized void ᕠ(u14dc listener) {
            listeners.remove(listener);
        }

        /**
         * Moves to a new state and tells the listeners, with the reason of the change.
         */
        public void setState(c_2 newState, int reason) {
            c_2 oldState;
            List<u14dc> told;
            synchronized (this) {
                oldState = state;
                state = newState;
                told = new ArrayList<>(listeners);
            }
            for (u14dc listener : told) {
                listener.ᓜ(oldState, newState, reason);
            }
        }

        /**
         * Told of a login's state changes.
         */
        public interface u14dc {
            void ᓜ(c_2 oldState, c_2 newState, int reason);
        }
    }
}
