/*
 * Carries a server list of games, each with an id, a name and a play count, through plain getters
 * and setters that check nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

import java.util.List;

/**
 * A list of the BaoQu mini-games, as the server sends it.
 */
public class BaoQuGameResponse {

    /**
     * Null until setGameList runs; the getter hands back the very list that was set.
     */
    private List<Game> gameList;

    public List<Game> getGameList() {
        return gameList;
    }

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public static class Game {
        private String id;
        private String name;
        /**
         * Reads 0 for a game whose play count was never set.
         */
        private int plays;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPlays() {
            return plays;
        }

        public void setPlays(int plays) {
            this.plays = plays;
        }
    }
}
