/*
 * Read-only record of a word with its absolute count and relative frequency. The TypeReference
 * constant keeps the generic List<WordStatistic> type so Jackson can read a JSON array into such a
 * list.
 */
package reporting;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class WordStatistic {
    public static final TypeReference<List<WordStatistic>> TR_LIST_WORDSTATISTIC = new TypeReference<List<WordStatistic>>() {};

    private String word = null;
    private int absoluteFrequency = 0;
    private double relativeFrequency = 0.0;

    /**
     * There are no setters, so an instance made here keeps the defaults null, 0 and 0.0.
     */
    private WordStatistic() {
        super();
    }

    public WordStatistic(String word, int absoluteFrequency, double relativeFrequency) {
        super();
        this.word = word;
        this.absoluteFrequency = absoluteFrequency;
        this.relativeFrequency = relativeFrequency;
    }

    public String getWord() {
        return word;
    }

    public int getAbsoluteFrequency() {
        return absoluteFrequency;
    }

    public double getRelativeFrequency() {
        return relativeFrequency;
    }
}
