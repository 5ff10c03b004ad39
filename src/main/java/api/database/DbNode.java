/*
 * Serializable, Jackson-readable record of a node: ID, name, display name, type, review degree and
 * its normalized value, processed and driver flags, and a map from language to translations. The
 * shorter constructors fill in false flags and an empty HashMap. addTranslation keeps each
 * language's list free of duplicates and puts assigned translations first. The setters for name,
 * type and display name pass values through StringUtils.intern, while the full constructor stores
 * them as given.
 */
package api.database;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.StringUtils;

public class DbNode implements Serializable
{
    public static final TypeReference<DbNode> TR_DBNODE = new TypeReference<DbNode>() { };
    /**
     * This list type reference lets Jackson read a JSON array of nodes without losing the element
     * type.
     */
    public static final TypeReference<List<DbNode>> TR_LIST_DBNODE = new TypeReference<List<DbNode>>() { };

    private int id;
    private String name;
    private String displayName;
    private String type;
    private int reviewDegree;
    private double normReviewDegree;
    private boolean processed;
    private boolean isDriver;
    private Map<String, List<String>> translations;

    public DbNode(int id, String name, String displayName, String type, int reviewDegree, double normReviewDegree, boolean processed, boolean isDriver)
    {
        // Each node built here gets its own mutable HashMap, which addTranslation can write into.
        this(id, name, displayName, type, reviewDegree, normReviewDegree, processed, isDriver, new HashMap<String, List<String>>());
    }

    public DbNode(int id, String name, String displayName, String type, int reviewDegree, double normReviewDegree)
    {
        // Nodes built here start unprocessed and not marked as drivers.
        this(id, name, displayName, type, reviewDegree, normReviewDegree, false, false);
    }

    @Override
    public String toString()
    {
        return new String(id + ", " + name + ", " + displayName + ", " + type + ", " + reviewDegree + ", " + normReviewDegree + ", " + translations);
    }

    public void setProcessed(boolean processed)
    {
        this.processed = processed;
    }

    public void setReviewDegree(int reviewDegree)
    {
        this.reviewDegree = reviewDegree;
    }

    public void setNormReviewDegree(double normReviewDegree)
    {
        this.normReviewDegree = normReviewDegree;
    }

    /**
     * PRIVATE DUMMY CONSTRUCTOR, DO NOT DELETE!!!
     */
    private DbNode()
    {

    }

    /**
     * The translations map is kept by reference, not copied; addTranslation writes into this map,
     * so it must be mutable and non-null.
     */
    public DbNode(int id, String name, String displayName, String type, int reviewDegree, double normReviewDegree, boolean processed, boolean isDriver, Map<String, List<String>> translations)
    {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.type = type;
        this.reviewDegree = reviewDegree;
        this.normReviewDegree = normReviewDegree;
        this.processed = processed;
        this.isDriver = isDriver;
        this.translations = translations;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getType()
    {
        return type;
    }

    public int getReviewDegree()
    {
        return reviewDegree;
    }

    public double getNormReviewDegree()
    {
        return normReviewDegree;
    }

    public boolean isProcessed()
    {
        return processed;
    }

    public boolean isDriver()
    {
        return isDriver;
    }

    public void setDriver(boolean isDriver)
    {
        this.isDriver = isDriver;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = StringUtils.intern(name);
    }

    public void setType(String type)
    {
        this.type = StringUtils.intern(type);
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = StringUtils.intern(displayName);
    }

    public Map<String, List<String>> getTranslations()
    {
        return translations;
    }

    public void addTranslation(String lang, String translation, boolean assigned)
    {
        // A language seen for the first time gets a new LinkedList, which enters the map only
        // through the put at the end.
        List<String> trans = this.translations.get(lang);
        if ( trans == null ) {
            trans = new LinkedList<>();
        }

        // Duplicates are ignored even when assigned is true, so an existing entry is not moved to
        // the front.
        if ( trans.contains(translation) ) return;

        // Example: list [x, y] with assigned z becomes [z, x, y]; with unassigned z it becomes [x,
        // y, z].
        if ( assigned ) {
            // add as first element because this is an assigned translation
            trans.add(0, translation);
        } else {
            trans.add(translation);
        }

        // For an existing list this puts the same list back; it matters only for a newly created
        // list.
        this.translations.put(lang, trans);
    }

}
