package svm;

import api.DefaultJavaTypeReferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import svm.features.FeatureFilter;

import utils.SerializeUtils;

/**
 * <p>
 * Class for representing and storing the wordmap of unique words that function
 * as the features for the SVM.</p>
 *
 */

public class SvmWordmap
{
        /*******************************
         ******* DEFAULT VALUES ********
         *******************************/

        public static final int DEFAULT_WORD_LENGTH = 8;
        /**
         * Multiplied by each class's document count and floored to get a minimum count of
         * documents containing the word.
         */
        public static final double DEFAULT_DOC_FREQ = 0.015;
        public static final double DEFAULT_DOC_FREQ_RATIO = 0.75;

        /*******************************
         ****** INSTANCE VARIABLES *****
         *******************************/

        /** Maximum word length to take into account for each token in the SVM process. */
        private int maxWordLength = DEFAULT_WORD_LENGTH;
        /** Minimum doc frequency of a word in at least one class for it to be included in the wordmap. */
        private double minDocumentFrequency = DEFAULT_DOC_FREQ;
        /** Minimum doc frequency ratio of a word in at least two classes for it to be included in the wordmap. */
        private double minDocumentFrequencyRatio = DEFAULT_DOC_FREQ_RATIO;
        /** Whether or not words should be taken into account to be case sensitive. */
        private boolean caseSensitive = false;
        /** Whether or not words are considered features. */
        private boolean useWords = true;
        /** Whether or not 2-gram words are considered features. */
        private boolean use2Grams = false;
        /** Whether or not 3-gram words are considered features. */
        private boolean use3Grams = true;
        /** Whether or not 4-gram words are considered features. */
        private boolean use4Grams = false;
        /** Whether or not 5-gram words are considered features. */
        private boolean use5Grams = false;

        /** This svm classification is one-class vs. rest and this is the target class name. */
        private String oneClassTarget = null;
        /** This svm model can also be used to delete a doc if it scores below this score. */
        private Double deleteScore = null;
        
        /**
         * A map from each tagName to the className it falls under.
         */
        private Map<String,String> tagClasses = null;
        /**
         * Map from className to the set of tagNames that fall under it.
         */
        private Map<String,Set<String>> classTags = null;
        /**
         * Map from numeric classID (used internally as numbers) to string className.
         */
        private Map<Integer,String> classNames = null;
        /**
         * Map from string className to numeric classID (used internally as numbers).
         */
        private Map<String,Integer> classIDs = null;
        /**
         * Map from a numeric
         * classID to a set of all docIDs that are classified under it.
         */
        private Map<Integer,Set<Integer>> classDocIDs = null;
        
        /**
         * Map from a token string to its numeric tokenID.
         */
        private Map<String,Integer> tokenIDs = null;
        /**
         * Map from
         * tokenID to set of integer docIDs that contain that token.
         */
        private Map<Integer,Set<Integer>> tokenDocIDs = null;
        /**
         * Map from tokenID to the number of time that token appears
         * in all documents.
         */
        private Map<Integer,Integer> tokenCounts = null;
        /**
         * Map from
         * each tokenID to its associated feature words.
         */
        private Map<Integer,Set<String>> tokenFeatureWords = null;
        
        /**
         * Map from feature word string to its wordID.
         */
        private Map<String,Integer> wordIDs = null;
        /**
         * Map from wordID to the
         * set of all docIDs that contain that feature word.
         */
        private Map<Integer,Set<Integer>> wordDocIDs = null;
        /**
         * Map defining the final, combined wordmap for the feature words from
         * each word token covering all classes. The map is from the string word
         * to the integer that is used as its index.
         */
        private Map<String,Integer> wordmap = null;
        /**
         * Reverse of wordmap, where keys are word indexes in the wordmap (index). Values
         * are the words themselves.
         *
         */
        private Map<Integer, String> inverseWordmap = null;
        
        /**
         * User-set special mapping feature words to specific tokens.
         * Map is from tokenID to set of user-set strings to use as feature words.
         */
        private Map<Integer,Set<String>> userTokenFeatureWords = null;
        /** User-set words to remove from the wordmap. */
        private Set<String> userRemoved = null;
        /** User-set words to add to the wordmap. */
        private Set<String> userAdded = null;

        /** Feature filter. */
        private FeatureFilter filter = null;

        /** Version of the wordmap file format saved to disk. */
        private final static int wmVersion = 1;

        /**
         * Constructor
         * @param maxWordLength The maximum number of characters of each token to be used as features.
         * @param minDocFreq The minimum document frequency of a word in at least one of the classes.
         * @param minDocFreqRatio The minimum ratio of the difference of the document frequencies of a word
         * between any two of the classes.
         * @param caseSensitive Flag for whether or not to consider tokens as case-sensitive.
         * @param tagClasses Map from tag name to class name.
         */
        public SvmWordmap(
                int maxWordLength,
                double minDocFreq,
                double minDocFreqRatio,
                boolean caseSensitive,
                Map<String,String> tagClasses,
                boolean useWords,
                boolean use2Grams, boolean use3Grams, boolean use4Grams, boolean use5Grams
        ) {
                // Passes a null oneClassTarget to the String overload, which in turn leaves
                // deleteScore null.
                this(
                        maxWordLength,
                        minDocFreq,
                        minDocFreqRatio,
                        caseSensitive,
                        tagClasses,
                        null,
                        useWords,
                        use2Grams, use3Grams, use4Grams, use5Grams
                );
        }

        /**
          *<p> Constructor
          *@param maxWordLength The maximum number of characters of each token to be used as features.
          *@param minDocFreq The minimum document frequency of a word in at least one of the classes.
          *@param minDocFreqRatio The minimum ratio of the difference of the document frequencies of a word
          *between any two of the classes.
          *@param caseSensitive Flag for whether or not to consider tokens as case-sensitive.
          *@param tagClasses Map from tag name to class name.
          *@param oneClassTarget If this SVM is a one-class model and the class is this string.
          */
        public SvmWordmap(
                int maxWordLength,
                double minDocFreq,
                double minDocFreqRatio,
                boolean caseSensitive,
                Map<String,String> tagClasses,
                String oneClassTarget,
                boolean useWords,
                boolean use2Grams, boolean use3Grams, boolean use4Grams, boolean use5Grams
        ) {
                // A null deleteScore cannot bind to the primitive double overload, so this call
                // reaches the private constructor and leaves the delete score unset.
                this(
                        maxWordLength,
                        minDocFreq,
                        minDocFreqRatio,
                        caseSensitive,
                        tagClasses,
                        oneClassTarget,
                        null,
                        useWords,
                        use2Grams, use3Grams, use4Grams, use5Grams
                );
        }

        /**
         * <p> Constructor
         * @param maxWordLength The maximum number of characters of each token to be used as features.
         * @param minDocFreq The minimum document frequency of a word in at least one of the classes.
         * @param minDocFreqRatio The minimum ratio of the difference of the document frequencies of a word
         * between any two of the classes.
         * @param caseSensitive Flag for whether or not to consider tokens as case-sensitive.
         * @param tagClasses Map from tag name to class name.
         * @param oneClassTarget If this SVM is a one-class model and the class is this string.
         * @param deleteScore Score below which a doc may be deleted.
         */
        public SvmWordmap(
                int maxWordLength,
                double minDocFreq,
                double minDocFreqRatio,
                boolean caseSensitive,
                Map<String,String> tagClasses,
                String oneClassTarget,
                double deleteScore,
                boolean useWords,
                boolean use2Grams, boolean use3Grams, boolean use4Grams, boolean use5Grams
        ) {
                // The cast selects the private Double constructor. Without it the call would
                // resolve to this same constructor.
                this(
                        maxWordLength,
                        minDocFreq,
                        minDocFreqRatio,
                        caseSensitive,
                        tagClasses,
                        oneClassTarget,
                        (Double)deleteScore,
                        useWords,
                        use2Grams, use3Grams, use4Grams, use5Grams
                );
        }

        /**
         * <p>
         * Constructor that the public constructors delegate to.
         * </p>
         *
         */
        private SvmWordmap(
                int maxWordLength,
                double minDocFreq,
                double minDocFreqRatio,
                boolean caseSensitive,
                Map<String,String> tagClasses,
                String oneClassTarget,
                Double deleteScore,
                boolean useWords,
                boolean use2Grams, boolean use3Grams, boolean use4Grams, boolean use5Grams
        ) {
                // Initializing variables.
                this.caseSensitive = caseSensitive;
                this.maxWordLength = maxWordLength;
                this.minDocumentFrequency = minDocFreq;
                this.minDocumentFrequencyRatio = minDocFreqRatio;
                // tagClasses is copied, so later changes to the caller's map do not affect the
                // class fields.
                this.tagClasses = tagClasses == null ? null : new HashMap<>(tagClasses);
                this.userTokenFeatureWords = new HashMap<>();
                this.userRemoved = new HashSet<>();
                this.userAdded = new HashSet<>();
                this.oneClassTarget = oneClassTarget;
                this.deleteScore = deleteScore;
                
                this.useWords = useWords;
                this.use2Grams = use2Grams;
                this.use3Grams = use3Grams;
                this.use4Grams = use4Grams;
                this.use5Grams = use5Grams;
                
                // Must run after tagClasses is set, because the class maps are derived from it.
                computeClassFields();
        }

        /**
         * Empty constructor for deserializing word map files.
         */
        private SvmWordmap(){
            // These n-gram defaults differ from the field initializers, where use3Grams is true. A
            // file without the flag lines loads with word features only.
            this.useWords = true;
            this.use2Grams = false;
            this.use3Grams = false;
            this.use4Grams = false;
            this.use5Grams = false;
        }

        public int getWordmapSize() {
            return this.wordmap == null ? 0 : this.wordmap.size();
        }
        
        /*******************************
         **********  PRIVATE **********
         *******************************/

        /**
          *<p>
          *Computes the classTags and classNames maps from the passed tagClasses
          *map. Should only be called from the constructor.</p>
          */
        private void computeClassFields(){
                this.classTags = new HashMap<>();
                this.classNames = new HashMap<>();
                this.classIDs = new HashMap<>();
                if( this.tagClasses == null ){
                        this.tagClasses = new HashMap<>();
                        return;
                }
                // Iterate through tagClasses using the tags as keys to create classTags and classNames.
                for( Map.Entry<String,String> e : this.tagClasses.entrySet() ){
                        if( e == null || e.getKey() == null || e.getValue() == null ){
                                continue;
                        }
                        String tagName = e.getKey();
                        String className = e.getValue();
                        // classIDs are handed out in the iteration order of the copied tagClasses
                        // map. A class gets its ID when its first tag is seen.
                        int classID = createClassID(className);
                        this.classNames.put( classID, className );
                        // Construct classTags.
                        Set<String> tags = this.classTags.get(className);
                        // Several tags can map to one class, so each tag is added to that class's
                        // existing set.
                        if( tags == null ){
                                tags = new HashSet<>();
                        }
                        tags.add(tagName);
                        this.classTags.put(className,tags);
                } // Done iterating through tagClasses.
        }

        /**
          *<p> Returns the numeric classID for the passed className.</p>
          */
        private int createClassID(String className){
                if( className == null ){
                        return -1;
                }
                if( this.classIDs == null ){
                        this.classIDs = new HashMap<>();
                }
                if( !this.classIDs.containsKey(className) ){
                        // IDs are dense, starting at 0, in order of first request. null maps to -1
                        // and is never stored.
                        this.classIDs.put(className, this.classIDs.size());
                }
                return this.classIDs.get(className);
        }

        /**
          *<p> Sets the SVM data key maps.</p>
          */
        public void setKeyData(
                Map<Integer,Set<Integer>> classDocIDs,
                Map<String,Integer> tokenIDs,
                Map<Integer,Set<Integer>> tokenDocIDs,
                Map<Integer,Integer> tokenCounts
        ) {
                // The maps are stored by reference, not copied. Changing them later without
                // calling this method again leaves the feature words and the wordmap stale.
                this.classDocIDs = classDocIDs;
                this.tokenIDs = tokenIDs;
                this.tokenDocIDs = tokenDocIDs;
                this.tokenCounts = tokenCounts;
                updateFeatureWords();
        }

        /**
          *<p> Returns true if supplied word matches the feature filter.</p>
          *@param word word to check for match.
          */
        private boolean matchFilter(String word){
                if( word == null ){
                        return false;
                }
                return this.filter == null ? true : this.filter.acceptFeature(word,0);
        }

        /**
         * (Private) Rebuilds the feature word maps from tokenIDs and tokenDocIDs:
         * each token with docs is mapped to its feature words, and each feature word
         * collects the docIDs of its tokens. Then the wordmap is updated.
         *
         */
        private void updateFeatureWords() {
                // All three maps are rebuilt, so wordIDs are renumbered from 0 on every call. A
                // null or empty tokenIDs or tokenDocIDs leaves them empty without touching the
                // wordmap.
                this.wordIDs = new HashMap<>();
                this.wordDocIDs = new HashMap<>();
                this.tokenFeatureWords = new HashMap<>();
                if( this.tokenIDs == null || this.tokenDocIDs == null || this.tokenIDs.size() == 0 || this.tokenDocIDs.size() == 0 ){
                        return;
                }
                // Iterate through tokenIDs.
                for( String token : this.tokenIDs.keySet() ){
                        int tokenID = this.tokenIDs.get(token);
                        Set<Integer> tDocIDs = this.tokenDocIDs.get(tokenID);
                        // Tokens with no documents get no feature words and never contribute to
                        // the wordmap.
                        if( tDocIDs == null || tDocIDs.size() == 0 ){
                                continue;
                        }
                        // tokenFeatureWords is a map from tokenID to getTokenFeatureWords(token).
                        Set<String> featureWords = getTokenFeatureWords( token );
                        if( featureWords == null || featureWords.size() == 0 ){
                                continue;
                        }
                        this.tokenFeatureWords.put( tokenID, featureWords );
                        for( String word : featureWords ){
                                int wordID = createWordID(word);
                                Set<Integer> wDocIDs = this.wordDocIDs.get(wordID);
                                if( wDocIDs == null ){
                                        wDocIDs = new HashSet<>();
                                }
                                // Several tokens can share one feature word. Its docIDs are then
                                // the union of theirs. For example, with maxWordLength 8,
                                // "Classification" and "classified" both become "classifi".
                                wDocIDs.addAll(tDocIDs);
                                this.wordDocIDs.put(wordID, wDocIDs);
                        } // Done iterating through word list.
                } // Done iterating through tokenIDs.
                updateWordmap();
        }

        /**
          *<p> Returns the numeric integerID for the a unique feature word String.</p>
          */
        private int createWordID(String word){
                if( word == null ){
                        return -1;
                }
                if( this.wordIDs == null ){
                        this.wordIDs = new HashMap<>();
                }
                if( !this.wordIDs.containsKey(word) ){
                        // Word IDs are dense in order of first request during the current rebuild.
                        this.wordIDs.put(word, this.wordIDs.size());
                }
                return this.wordIDs.get(word);
        }

        /**
          *<p> Returns the feature word set for this token string.</p>
          */
        private Set<String> getTokenFeatureWords(String token){
                if( this.tokenIDs == null || !this.tokenIDs.containsKey(token) ){
                        return null;
                }
                int tokenID = this.tokenIDs.get(token);
                // A user mapping replaces the computed feature word for this token entirely. The
                // stored set itself is returned and is then kept in tokenFeatureWords.
                if( this.userTokenFeatureWords.containsKey(tokenID) ){
                        return this.userTokenFeatureWords.get(tokenID);
                }
                Set<String> result = new HashSet<>();
                result.add( getFeatureWord(token) );
                return result;
        }

        /**
          *<p> Returns the feature word string for the token string. Returns null if token is null.</p>
          */
        public String getFeatureWord(String token){
                if( token == null ){
                        return null;
                }
                // The token is lowercased first and then cut to maxWordLength. For example,
                // "Classification" with length 8 gives "classifi". toLowerCase uses the default
                // locale.
                String result = new String(token);
                if( !this.caseSensitive ){
                        result = result.toLowerCase();
                }
                if( result.length() > this.maxWordLength ){
                        result = result.substring(0,this.maxWordLength);
                }
                return result;
        }

        /**
         * Return -1 if this class doesn't exist and the classID otherwise.
          */
        public int getClassID(String className){
                // Returns -1 for null or unknown class names.
                return (this.classIDs == null || !this.classIDs.containsKey(className)) ? -1 : this.classIDs.get(className);
        }
        
        /**
         * (Private) Updates the map from feature words to integer indices based on the
         * current words found in the word map of wordDocIDs taking into account a minimum
         * doc frequency threshold and a minimum difference of doc frequencies between any
         * two classes.
         *
         */
        private void updateWordmap() {
                // wordmap and inverseWordmap are rebuilt from scratch on every call, so indices
                // can change after any setter that calls this. Both maps always receive the same
                // word and index pairs.
                this.wordmap = new HashMap<>();
                // Also, keep a reverse of wordmap, so that this.inverseWordmap is a
                // map from index -> word
                this.inverseWordmap = new HashMap<>();
                
                if( this.wordIDs == null ){
                        this.wordIDs = new HashMap<>();
                }
                // For each feature word in wordIDs, count the number of docIDs it matches for every class.
                for( String word : this.wordIDs.keySet() ){
                        // The filter applies only to candidate words from wordIDs. A null filter
                        // accepts every non-null word.
                        if( word == null || !matchFilter(word) ){
                                continue;
                        }
                        int wordID = this.wordIDs.get(word);
                        Map<Integer,Integer> classWordFreq = new HashMap<>();
                        // Get the set of docIDs that contain this feature word from wordDocIDs.
                        Set<Integer> wDocIDs = this.wordDocIDs.get(wordID);
                        // Fills classWordFreq with an entry for every classID, including zero
                        // counts. The threshold loops below unbox these values without a null
                        // check.
                        for( String className : this.classIDs.keySet() ){
                                if( className == null ){
                                        continue;
                                }
                                int classID = this.classIDs.get(className);
                                // Get the set of all docIDs for this class label.
                                Set<Integer> cDocIDs = this.classDocIDs.get(classID);
                                // Get the intersection of wordDocIDs and this class docIDs set.
                                Set<Integer> intersection = getIntersection(cDocIDs,wDocIDs);
                                // Update add to the wordFreq map this class ID frequency for this word.
                                classWordFreq.put( classID, intersection.size() );
                        } // Done iterating through classes.
                        // Determine if a word meets all our thresholds.
                        for( String class1Name : this.classIDs.keySet() ){
                                // A word gets at most one index. Once any pair admits it, the
                                // remaining pairs are not checked.
                                if( this.wordmap.containsKey(word) )
                                {
                                        break;
                                }
                                if( class1Name == null ){
                                        continue;
                                }
                                int class1ID = this.classIDs.get(class1Name);
                                int class1Freq = classWordFreq.get(class1ID);
                                // classDocIDs must hold an entry for every classID in classIDs. A
                                // missing entry makes get() return null here and in the class2
                                // lookup below. classWordFreq has every classID, because the loop
                                // above filled it.
                                int class1Size = this.classDocIDs.get(class1ID).size();
                                // Calculate the document frequencies.
                                int class1FreqThreshold = (int)Math.floor( this.minDocumentFrequency * class1Size );
                                // Thresholds are floored document counts. For example, with 100
                                // docs in the class and the defaults, 0.015*100 = 1.5 gives 1, and
                                // 0.75*100 = 75 gives 75.
                                int class1RatioThreshold = (int)Math.floor( this.minDocumentFrequencyRatio * class1Size );
                                // Compare against every other class.
                                for( String class2Name : this.classIDs.keySet() ){
                                        if( this.wordmap.containsKey(word) )
                                        {
                                                break;
                                        }
                                        if( class2Name == null ){
                                                continue;
                                        }
                                        int class2ID = this.classIDs.get(class2Name);
                                        // Each unordered class pair is tested only once, with the
                                        // lower classID as class1. With a single class no pair
                                        // exists, so no word passes the thresholds and the wordmap
                                        // holds only user-added words.
                                        if( class1ID >= class2ID ){
                                                // To save on double calculations, only compare lower classIDs with higher classIDs.
                                                continue;
                                        }
                                        int class2Freq = classWordFreq.get(class2ID);
                                        int class2Size = this.classDocIDs.get(class2ID).size();
                                        int class2FreqThreshold = (int)Math.floor( this.minDocumentFrequency * class2Size);
                                        int class2RatioThreshold = (int)Math.floor( this.minDocumentFrequencyRatio * class2Size);
                                        // Make sure at least one of the classes meets the frequency threshold.
                                        if( class1Freq < class1FreqThreshold && class2Freq < class2FreqThreshold  ){
                                                // A pair is skipped only when both classes are below
                                                // their own frequency threshold. One class reaching
                                                // it is enough to go on to the ratio test.
                                                continue;
                                        }
                                        // Make sure the words show up at a minimum ratio in different classes.
                                        // (The ratio threshold is multiplied by the number of documents in that class
                                        // to acquire the numeric difference between the word frequencies.)
                                        long freqDiff = Math.abs( ((long)class1Freq * class2Size) - ((long)class2Freq * class1Size) );
                                        // freqDiff and ratioBound compare the two doc-frequency
                                        // ratios f1/n1 and f2/n2 by cross-multiplying, so no
                                        // division is done and an empty class size causes no
                                        // divide-by-zero. The pair passes when |f1*n2 - f2*n1| >=
                                        // f1*floor(r*n2) + f2*floor(r*n1). For example, with
                                        // n1=100, n2=200, r=0.75, f1=30 and f2=10: the difference
                                        // is |6000-1000| = 5000 and the bound is 30*150 + 10*75 =
                                        // 5250, so the word fails on this pair. With f2=0 the
                                        // difference is 6000 and the bound is 4500, so it passes.
                                        long ratioBound = ((long)class1Freq * class2RatioThreshold) + ((long)class2Freq * class1RatioThreshold);
                                        // Check the user-defined removals to exclude them from this wordmap list.
                                        if( freqDiff >= ratioBound && (this.userRemoved == null || !this.userRemoved.contains(word)) && !this.wordmap.containsKey(word) ){
                                                // Indices are the current map size, so they run 0,
                                                // 1, 2 and so on in insertion order. That order
                                                // follows HashMap iteration over wordIDs and
                                                // classIDs. userRemoved only blocks words that
                                                // entered through the thresholds.
                                                int index = this.wordmap.size();
                                                this.wordmap.put( word, index );
                                                this.inverseWordmap.put( index, word );
                                        }
                                } // Done iterating through class 2 of 2.
                        } // Done iterating through class 1 of 2.
                } // Done iterating through all words.
                // User-added words are appended after all threshold words. They bypass the filter,
                // the thresholds and userRemoved, so a word in both userAdded and userRemoved
                // still ends up in the wordmap.
                if( this.userAdded != null ){
                        for( String word : this.userAdded ){
                                if( word == null || this.wordmap.containsKey(word) ){
                                        continue;
                                }
                                int index = this.wordmap.size();
                                this.wordmap.put( word, index );
                                this.inverseWordmap.put(index, word);
                        }
                }
        } // done updateWordmap


        /**
         * (Protected) Returns the intersection of the two integer docID sets.
         *
         */
        protected static Set<Integer> getIntersection(Set<Integer> set1, Set<Integer> set2) {
                if( set1 == null || set2 == null ){
                        return new HashSet<>();
                }
                Set<Integer> smaller;   // Iteration set will be the smaller set.
                Set<Integer> larger;    // Contains set will be the larger set.
                // Iterating the smaller set keeps the work at its size. For example, sets of 1000
                // and 10 elements need 10 lookups. Null elements are dropped, and a null set
                // yields an empty result.
                if( set1.size() > set2.size() ){
                        smaller = set2;
                        larger = set1;
                }
                else{
                        smaller = set1;
                        larger = set2;
                }
                // The result is a new set, so neither input is modified.
                Set<Integer> result = new HashSet<>();
                for( Integer i : smaller ){
                        if( i != null && larger.contains(i) ){
                                result.add(i);
                        }
                }
                return result;
        }

        /*******************************
         ********** SETTERS ************
         *******************************/

        /**
          *<p> Sets the max word length and updates the feature words and wordmap.</p>
          */
        public void setMaxWordLength(int maxWordLength){
                // Negative lengths and unchanged values are ignored. A change rebuilds the feature
                // words, which also rebuilds the wordmap.
                if( maxWordLength < 0 || maxWordLength == this.maxWordLength ){
                        return;
                }
                this.maxWordLength = maxWordLength;
                updateFeatureWords();
        }

        /**
          *<p> Sets the case sensitivity and updates feature words and wordmap.</p>
          */
        public void setCaseSensitive(boolean caseSensitive){
                if( caseSensitive == this.caseSensitive ){
                        return;
                }
                this.caseSensitive = caseSensitive;
                updateFeatureWords();
        }

        /**
         *
         *@param filter The feature filter. If null, filter is off and all words are accepted.
         */
        public void setFeatureFilter(FeatureFilter filter){
                this.filter = filter;
                updateWordmap();
        }

        /**
          *<p> Sets the min document frequency threshold and updates the wordmap.</p>
          */
        public void setMinDocumentFrequency(double minDocFreq){
                // Only values in [0, 1] that differ from the current value are accepted; anything
                // else is silently ignored.
                if( minDocFreq < 0 || minDocFreq > 1 || minDocFreq == this.minDocumentFrequency ){
                        return;
                }
                this.minDocumentFrequency = minDocFreq;
                updateWordmap();
        }

        /**
          *<p> Sets the min document frequency ratio threshold and updates the wordmap.</p>
          */
        public void setMinDocumentFrequencyRatio(double minDocFreqRatio){
                // Only values in [0, 1] that differ from the current value are accepted; anything
                // else is silently ignored.
                if( minDocFreqRatio < 0 || minDocFreqRatio > 1 || minDocFreqRatio == this.minDocumentFrequencyRatio ){
                        return;
                }
                this.minDocumentFrequencyRatio = minDocFreqRatio;
                updateWordmap();
        }

        /**
          *<p> Sets the user-added and user-removed words and then updates wordmap.</p>
          */
        public void setUserModifications( Set<String> userAdded, Set<String> userRemoved ){
                // The sets are kept by reference and may be null, because updateWordmap checks
                // both for null.
                this.userAdded = userAdded;
                this.userRemoved = userRemoved;
                updateWordmap();
        }

        /*******************************
         ********** GETTERS ************
         *******************************/

        public Set<String> getUserAddedWords(){
                return this.userAdded;
        }
        public Set<String> getUserRemovedWords(){
                return this.userRemoved;
        }
        /**
         * @return Returns the list of unique words, sorted alphabetically.
         */
        public List<String> getWordList(){
                if( this.wordmap == null ){
                        return new ArrayList<>();
                }
                // Sorting uses String natural order, which is case-sensitive, so uppercase letters
                // sort before lowercase.
                List<String> list = new ArrayList<>(this.wordmap.keySet());
                Collections.sort(list);
                return list;
        }

        /**
          *<p> Returns the word feature index number of the word string. Returns -1 if word is null or is not in the wordmap.</p>
          */
        public int getWordIndex(String word){
                if( this.wordmap == null || word == null || !this.wordmap.containsKey(word) ){
                        return -1;
                }
                return this.wordmap.get(word);
        }
        public boolean isCaseSensitive() {
                return caseSensitive;
        }
        public boolean useWordFeatures(){ return this.useWords; }
        public boolean use2GramFeatures(){ return this.use2Grams; }
        public boolean use3GramFeatures(){ return this.use3Grams; }
        public boolean use4GramFeatures(){ return this.use4Grams; }
        public boolean use5GramFeatures(){ return this.use5Grams; }

        public String getClassName(int classID){
                return this.classNames == null ? null : this.classNames.get(classID);
        }
        public int getNumberOfClasses(){
                // Counts classes that have at least one tag, taken from classTags.
                return this.classTags == null ? 0 : this.classTags.size();
        }
        public Set<String> getClassTags(String strClass){
                return this.classTags == null ? null : this.classTags.get(strClass);
        }
        public Set<String> getClassNames(){
                return this.classTags == null ? null : this.classTags.keySet();
        }
        /**
          *<p> Returns true if this word is in the wordmap, false otherwise.</p>
          */
        public boolean contains(String word){
                return this.wordmap == null ? false : this.wordmap.containsKey(word);
        }

        /**
          *<p> Writes all of the instance variables to a text file in a well-defined format.</p>
          */
        public static final boolean saveWordmap(SvmWordmap wm,Writer w){
                if( wm == null || w == null ){
                        return false;
                }
                // Every map and set is dereferenced for its size() below. tokenIDs, tokenDocIDs,
                // tokenCounts and classDocIDs are only set by setKeyData, and userAdded and
                // userRemoved must not have been set to null.
                // Closing the BufferedWriter also closes the caller's Writer, also when writing fails.
                try( BufferedWriter bw = new BufferedWriter(w) ){
                        boolean end = false;
                        int lineCount = 0;
                        String paramName = null;
                        String param = null;
                        while( !end ){
                                // lineCount starts at 0 and case 0 falls to default, so the first
                                // header written is number 1. The loader counts headers the same
                                // way, so both methods must keep the same case numbering.
                                switch( lineCount++ ){
                                        case 1:
                                                paramName = "wordmap version";
                                                param = Integer.toString(wmVersion);
                                                break;
                                        case 2:
                                                paramName = "case sensitive";
                                                param = Boolean.toString( wm.caseSensitive );
                                                break;
                                        case 3:
                                                // Fixed placeholder values kept in the file format.
                                                paramName = "normalize";
                                                param = Boolean.toString( false );
                                                break;
                                        case 4:
                                                paramName = "use composita";
                                                param = Boolean.toString( false );
                                                break;
                                        case 5:
                                                paramName = "max word length";
                                                param = Integer.toString( wm.maxWordLength );
                                                break;
                                        case 6:
                                                paramName = "min doc frequency";
                                                param = Double.toString( wm.minDocumentFrequency );
                                                break;
                                        case 7:
                                                paramName = "min doc frequency ratio";
                                                param = Double.toString( wm.minDocumentFrequencyRatio );
                                                break;
                                        case 8:
                                                // Handle tagClasses Map.
                                                paramName = "tagClasses ("+wm.tagClasses.size()+")";
                                                param = SerializeUtils.serializeObject(wm.tagClasses);
                                                break;
                                        case 9:
                                                // Handle classIDs Map.
                                                paramName = "classIDs ("+wm.classIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.classIDs);
                                                break;
                                        case 10:
                                                // Handle classDocIDs Map.
                                                paramName = "classDocIDs ("+wm.classDocIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.classDocIDs);
                                                break;
                                        case 11:
                                                // Handle classNames Map.
                                                paramName = "classNames ("+wm.classNames.size()+")";
                                                param = SerializeUtils.serializeObject(wm.classNames);
                                                break;
                                        case 12:
                                                // Handle classTags Map.
                                                paramName = "classTags ("+wm.classTags.size()+")";
                                                param = SerializeUtils.serializeObject(wm.classTags);
                                                break;
                                        case 13:
                                                // Handle tokenIDs Map.
                                                paramName = "tokenIDs ("+wm.tokenIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.tokenIDs);
                                                break;
                                        case 14:
                                                // Handle tokenDocIDs Map.
                                                paramName = "tokenDocIDs ("+wm.tokenDocIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.tokenDocIDs);
                                                break;
                                        case 15:
                                                // Handle tokenCounts Map.
                                                paramName = "tokenCounts ("+wm.tokenCounts.size()+")";
                                                param = SerializeUtils.serializeObject(wm.tokenCounts);
                                                break;
                                        case 16:
                                                // Handle tokenFeatureWords Map.
                                                paramName = "tokenFeatureWords ("+wm.tokenFeatureWords.size()+")";
                                                param = SerializeUtils.serializeObject(wm.tokenFeatureWords);
                                                break;
                                        case 17:
                                                // Handle wordIDs Map.
                                                paramName = "wordIDs ("+wm.wordIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.wordIDs);
                                                break;
                                        case 18:
                                                // Handle wordDocIDs Map.
                                                paramName = "wordDocIDs ("+wm.wordDocIDs.size()+")";
                                                param = SerializeUtils.serializeObject(wm.wordDocIDs);
                                                break;
                                        case 19:
                                                // Handle wordmap Map.
                                                paramName = "wordmap ("+wm.wordmap.size()+")";
                                                param = SerializeUtils.serializeObject(wm.wordmap);
                                                break;
                                        case 20:
                                                // Handle userTokenFeatureWords Map.
                                                paramName = "userTokenFeatureWords ("+wm.userTokenFeatureWords.size()+")";
                                                param = SerializeUtils.serializeObject(wm.userTokenFeatureWords);
                                                break;
                                        case 21:
                                                // Handle userRemoved Set.
                                                paramName = "userRemoved ("+wm.userRemoved.size()+")";
                                                param = SerializeUtils.serializeObject(wm.userRemoved);
                                                break;
                                        case 22:
                                                // Handle userAdded Set.
                                                paramName = "userAdded ("+wm.userAdded.size()+")";
                                                param = SerializeUtils.serializeObject(wm.userAdded);
                                                break;
                                        case 23:
                                                // Save the oneClass model and target.
                                                paramName = "one class target";
                                                param = SerializeUtils.serializeObject(wm.oneClassTarget);
                                                break;
                                        case 24:
                                                // Save the deleteScore of the model.
                                                paramName = "delete score";
                                                param = SerializeUtils.serializeObject(wm.deleteScore);
                                                break;
                                        case 25:
                                                // Save the model's useWords flag.
                                                paramName = "use word features";
                                                param = Boolean.toString(wm.useWords);
                                                break;
                                        case 26:
                                                // Save the model's use2Grams flag.
                                                paramName = "use 2gram features";
                                                param = Boolean.toString(wm.use2Grams);
                                                break;
                                        case 27:
                                                // Save the model's use3Grams flag.
                                                paramName = "use 3gram features";
                                                param = Boolean.toString(wm.use3Grams);
                                                break;
                                        case 28:
                                                // Save the model's use4Grams flag.
                                                paramName = "use 4gram features";
                                                param = Boolean.toString(wm.use4Grams);
                                                break;
                                        case 29:
                                                // Save the model's use5Grams flag.
                                                paramName = "use 5gram features";
                                                param = Boolean.toString(wm.use5Grams);
                                                // Field 29 is the last one written. Adding a field
                                                // means moving the end flag and adding a matching
                                                // case to loadWordmap.
                                                end = true;
                                                break;
                                        default:
                                                continue;
                                } // done switch
                                // Each field is written as a "#### name" header line followed by
                                // exactly one value line.
                                bw.write("#### "+paramName);bw.newLine();
                                bw.write(param);bw.newLine();
                        } // done while loop
                        // This terminator stops the loader before it reads any further lines from
                        // the reader.
                        bw.write("<***>");bw.newLine();
                        bw.flush();
                        return true;
                }
                catch(IOException e){
                        // A failed write is printed and reported as false.
                        e.printStackTrace();
                        return false;
                }
        }

        /**
         * Reads a wordmap in the format written by saveWordmap.
         *@param r The reader to read from.
         *@return The loaded wordmap, or null if r is null, the version does not match or reading fails.
         */
        public static final SvmWordmap loadWordmap(Reader r){
                // Cancel out if params not specified.
                if( r == null ){
                        return null;
                }
                SvmWordmap wm = new SvmWordmap();
                // Closing the BufferedReader also closes the caller's Reader, also when reading fails.
                try( BufferedReader br = new BufferedReader(r) ){
                        boolean end = false;
                        int lineCount = 0;
                        String line = null;
                        while( !end && (line=br.readLine()) != null ){
                                // Only header lines advance the field counter; their names are
                                // never checked. Every following non-header line is assigned to
                                // the current field, so each saved value must fit on one line. If
                                // extra lines appear, the last one wins.
                                if( line.startsWith("####") ){
                                        ++lineCount;
                                        continue;
                                }
                                if( line.startsWith("<***>") ){
                                        end = true;
                                        continue;
                                }
                                switch( lineCount ){
                                        case 1:
                                                // A malformed number here or in the later parseInt
                                                // and parseDouble calls throws
                                                // NumberFormatException, which is not caught by this
                                                // method.
                                                int version = Integer.parseInt(line);
                                                if( version != wmVersion ){
                                                        // A version mismatch returns null before any later
                                                        // fields are read.
                                                        return null;
                                                }
                                                break;
                                        case 2:
                                                wm.caseSensitive = Boolean.parseBoolean(line);
                                                break;
                                        // Fields 3 and 4 are written as fixed false values and are
                                        // never read back.
                                        case 5:
                                                wm.maxWordLength = Integer.parseInt(line);
                                                break;
                                        case 6:
                                                wm.minDocumentFrequency = Double.parseDouble(line);
                                                break;
                                        case 7:
                                                wm.minDocumentFrequencyRatio = Double.parseDouble(line);
                                                break;
                                        case 8:
                                                // Handle tagClasses Map.
                                                wm.tagClasses = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_STRING_STRING);
                                                break;
                                        case 9:
                                                // Handle classIDs Map.
                                                wm.classIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER);
                                                break;
                                        case 10:
                                                // Handle classDocIDs Map.
                                                wm.classDocIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_SET_INTEGER);
                                                break;
                                        case 11:
                                                // Handle classNames Map.
                                                wm.classNames = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_STRING);
                                                break;
                                        case 12:
                                                // Handle classTags Map.
                                                wm.classTags = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_STRING_SET_STRING);
                                                break;
                                        case 13:
                                                // Handle tokenIDs Map.
                                                wm.tokenIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER);
                                                break;
                                        case 14:
                                                // Handle tokenDocIDs Map.
                                                wm.tokenDocIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_SET_INTEGER);
                                                break;
                                        case 15:
                                                // Handle tokenCounts Map.
                                                wm.tokenCounts = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_INTEGER);
                                                break;
                                        case 16:
                                                // Handle tokenFeatureWords Map.
                                                wm.tokenFeatureWords = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_SET_STRING);
                                                break;
                                        case 17:
                                                // Handle wordIDs Map.
                                                wm.wordIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER);
                                                break;
                                        case 18:
                                                // Handle wordDocIDs Map.
                                                wm.wordDocIDs = SerializeUtils.deserializeObject(line,DefaultJavaTypeReferences.TR_MAP_INTEGER_SET_INTEGER);
                                                break;
                                        case 19:
                                                // Handle wordmap Map.
                                                wm.wordmap = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER );
                                                break;
                                        case 20:
                                                // Handle userTokenFeatureWords Map.
                                                wm.userTokenFeatureWords = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_MAP_INTEGER_SET_STRING );
                                                break;
                                        case 21:
                                                // Handle userRemoved Set.
                                                wm.userRemoved = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_SET_STRING );
                                                break;
                                        case 22:
                                                // Handle userAdded Set.
                                                wm.userAdded = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_SET_STRING );
                                                break;
                                        case 23:
                                                wm.oneClassTarget = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_STRING );
                                                break;
                                        case 24:
                                                wm.deleteScore = SerializeUtils.deserializeObject( line, DefaultJavaTypeReferences.TR_DOUBLE );
                                                break;
                                        case 25:
                                                wm.useWords = Boolean.parseBoolean(line);
                                                break;
                                        case 26:
                                                wm.use2Grams = Boolean.parseBoolean(line);
                                                break;
                                        case 27:
                                                wm.use3Grams = Boolean.parseBoolean(line);
                                                break;
                                        case 28:
                                                wm.use4Grams = Boolean.parseBoolean(line);
                                                break;
                                        case 29:
                                                wm.use5Grams = Boolean.parseBoolean(line);
                                                break;
                                        default:
                                                break;
                                } // done switch
                        } // done while loop
                }
                catch(IOException e){
                        // After an IOException no half-read wordmap is returned.
                        e.printStackTrace();
                        return null;
                }
                // The wordmap read under header 19 keeps its words and indices; only its inverse is
                // rebuilt. Without a saved wordmap it is recomputed from the loaded data.
                if( wm.wordmap == null ){
                        wm.updateWordmap();
                } else {
                        wm.inverseWordmap = new HashMap<>();
                        for( Map.Entry<String,Integer> e : wm.wordmap.entrySet() ){
                                wm.inverseWordmap.put( e.getValue(), e.getKey() );
                        }
                }
                return wm;
        }

        /**
          *<p> Public convenience method to get a word string from a known index.</p>
          */
        public String getWord(int index){
                // Returns null for indices not in the current wordmap, including after any rebuild
                // that shrank it.
                return this.inverseWordmap == null ? null : this.inverseWordmap.get(index);
        }

        /**
         *
         *@param oneClassTarget The one-class target class name.
         *@param deleteScore The model's deletion threshold.
         */
        public void setOneClassSVM(String oneClassTarget,Double deleteScore){
                this.oneClassTarget = oneClassTarget;
                this.deleteScore = deleteScore;
        }
        public void setDeleteScore(Double deleteScore){
                this.deleteScore = deleteScore;
        }
        public void setOneClassTarget(String oneClassTarget)
        {
            this.oneClassTarget = oneClassTarget;
        }
        public int getMaxWordLength() {
            return this.maxWordLength;
        }
        public double getMinDocumentFrequency() {
            return this.minDocumentFrequency;
        }
        public double getMinDocumentFrequencyRatio() {
            return this.minDocumentFrequencyRatio;
        }
        public Map<String, String> getTagClasses() {
            return this.tagClasses;
}
        public boolean isOneClassSVM()
        {
            return this.oneClassTarget != null;
        }
        public String getOneClassTarget()
        {
            return this.oneClassTarget;
        }
        public boolean hasDeleteScore()
        {
            return this.deleteScore != null;
        }
        public double getDeleteScore()
        {
            // Returns -999 when no delete score is set. Call hasDeleteScore to tell that apart
            // from a stored value.
            return this.deleteScore == null ? -999 : this.deleteScore.doubleValue();
        }
        public boolean useWords()
        {
            return this.useWords;
        }
        public boolean use2Grams()
        {
            return this.use2Grams;
        }
        public boolean use3Grams()
        {
            return this.use3Grams;
        }
        public boolean use4Grams()
        {
            return this.use4Grams;
        }
        public boolean use5Grams()
        {
            return this.use5Grams;
        }
        public Map<String, Integer> getTokenIDs()
        {
            return this.tokenIDs;
        }
        public Map<Integer, Set<String>> getTokenFeatureWords()
        {
            return this.tokenFeatureWords;
        }
        public Map<String, Integer> getWordIDs()
        {
            return this.wordIDs;
        }
        public Map<String, Integer> getClassIDs()
        {
            return this.classIDs;
        }
        public Map<Integer, Set<Integer>> getClassDocIDs()
        {
            return this.classDocIDs;
        }
        public Map<Integer, Set<Integer>> getWordDocIDs()
        {
            return this.wordDocIDs;
        }
        public Map<String, Integer> getWordmap()
        {
            return this.wordmap;
        }
}
