/*
 * Holds an SVM category as an ID, a name, a description and a model hash, all set once by the
 * public constructor. It renders them either as a short "ID, name" label or as a multi-line info
 * text.
 */
package svm;

/**
 * SVM category with its ID, name, description and model hash
 */
public class SvmCategory {

    //##########################################################################
    //##### members                                                        #####
    //##########################################################################
    
    private int ID = -1;
    private String name = null;
    private String description = null;
    private long modelHash = -1;
    
    
    //##########################################################################
    //##### toString, getInfoString                                        #####
    //##########################################################################
    
    @Override
    public String toString()
    {
        // Short label, for example ID 4 and name "spam" give "4, spam"; a null name appears as
        // "null".
        return (new StringBuffer().append(this.ID).append(", ").append(this.name)).toString();
    }
    
    /**
     * Lines are joined with "\n", with a blank line after the model hash and the description last,
     * with no trailing break. A null name or description is printed as "null".
     */
    public String getInfoString()
    {
        StringBuffer sb = new StringBuffer();
        String newLine = "\n";
        sb.append("ID: " + this.ID + newLine);
        sb.append("name: " + this.name + newLine);
        sb.append("model hash: " + this.modelHash + newLine + newLine);
        sb.append("description: " + newLine);
        sb.append(this.description);
        
        return sb.toString();
    }
    
    //##########################################################################
    //##### constructors                                                   #####
    //##########################################################################
    
    private SvmCategory()
    {
    
    }
    
    /**
     * Stores the values as given without checks. Only the private constructor keeps the defaults
     * of ID -1, model hash -1 and null texts.
     */
    public SvmCategory(int ID, String name, String description, long modelHash)
    {
        this.ID = ID;
        this.name = name;
        this.description = description;
        this.modelHash = modelHash;
    }

    //##########################################################################
    //##### getter attributes                                              #####
    //##########################################################################
    
    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
    
    public long getModelHash() {
        return modelHash;
    }

}
