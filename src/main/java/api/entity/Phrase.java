/*
 * Wraps a word list with an optional id and part-of-speech tag. Equality and hash depend only on
 * the words, so two phrases with the same words but different ids or tags count as the same key in
 * hash sets and maps.
 */
package api.entity;

import java.util.List;

import utils.StringUtils;

public class Phrase {
    private int phraseID = -1;
    private List<String> phrase = null;
    private String posTag = null;
    public Phrase(List<String> phrase, String posTag){
        // -1 marks a phrase with no id.
        this(-1, phrase, posTag);
    }
    public int size(){
        if(phrase == null) return 0;
        return phrase.size();
    }

    public String toString(){
        // A null word list prints as "NULL" instead of failing.
        if(phrase == null) return "NULL".intern();
        return StringUtils.intern(phrase.toString());
    }

    @Override
    public int hashCode() {
        // A null word list hashes to 0, in line with equals, where two null lists count as equal.
        if(phrase == null) return 0;
        return phrase.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Equal like the hash: by the words alone.
        if(!(o instanceof Phrase)) return false;
        return java.util.Objects.equals(phrase, ((Phrase)o).phrase);
    }

    public Phrase(int phraseID, List<String> phrase, String posTag){
        this.phraseID = phraseID;
        this.phrase = phrase;
        this.posTag = posTag;
    }

    public int getPhraseID() {
        return phraseID;
    }

    public List<String> getPhrase() {
        return phrase;
    }

    public String getPosTag() {
        return posTag;
    }
}
