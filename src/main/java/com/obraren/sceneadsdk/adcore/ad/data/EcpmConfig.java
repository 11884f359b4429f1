package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.Comparator;
import java.util.List;

/**
 * The eCPMs that the server sets for sources that tell none: by source and placement, and by kind of
 * position.
 */
public class EcpmConfig {

    public List<SourceEcpm> sourceEcpmList;
    public List<PositionEcpm> positionEcpmList;

    /**
     * The eCPM of one placement of a source. Ordered by source, then placement.
     */
    public static class SourceEcpm implements Comparable<SourceEcpm> {
        private static final Comparator<String> ORDER = Comparator.nullsFirst(Comparator.naturalOrder());

        public String sourceType;
        public String positionId;
        public String ecpm;

        @Override
        public int compareTo(SourceEcpm other) {
            int bySource = ORDER.compare(sourceType, other.sourceType);
            return bySource != 0 ? bySource : ORDER.compare(positionId, other.positionId);
        }
    }

    /**
     * The eCPM of a kind of position. Ordered by kind.
     */
    public static class PositionEcpm implements Comparable<PositionEcpm> {
        public int positionType;
        public String ecpm;

        @Override
        public int compareTo(PositionEcpm other) {
            return Integer.compare(positionType, other.positionType);
        }
    }
}
