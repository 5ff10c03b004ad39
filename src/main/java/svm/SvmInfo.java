/*
 * Keeps the metadata stored alongside a trained SVM model: the category ID, name and description,
 * database, users, date, SVM type and kernel, and the cross-validation accuracy with per-class
 * precision and recall. It turns this into readable text or into a line-based file. saveInfo
 * writes thirteen entries, each a "####" header plus one value line, then a "<***>" end marker.
 * loadInfo rebuilds an object through the private constructor by counting headers, so the n-th
 * header always fills the field that saveInfo wrote as entry n. The two methods must keep the same
 * entry order, because the header names are written but never read back.
 */
package svm;

import api.DefaultJavaTypeReferences;
import api.database.DbSchema;

import general.GenData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import utils.SerializeUtils;

/**
 * object to store and save/load training informations along with SVM models
 * data:
 *  database, user-name (database and OS), date
 *  category (ID, name, description)
 *  SVM type and kernel
 *  accuracy, precision/recall
 */
public class SvmInfo {

    //##########################################################################
    //##### members                                                        #####
    //##########################################################################
    
    // predictor categories
    private int ID = -1;
    /**
     * Category name and description. A null value is saved as the text "NULL" and read back as
     * that text, trimmed.
     */
    private String name = null;
    private String description = null;
    
    // identification meta data for the whole training data
    private String database = null;
    private String userDB = null;
    private String userOS = null;
    /**
     * Creation time in milliseconds since the epoch. It is shown and saved through
     * GenData.df_date_time and parsed back by loadInfo, which falls back to 0 when the text does
     * not parse.
     */
    private long date = 0;
    
    // training parameter
    /** hash identifying the model */
    private long modelHash = 0;
    private double accuracy = 0;
    /**
     * Per-class maps keyed by class name. getInfoString walks the precision keys and looks each
     * one up in recall, so a class missing from recall prints "null".
     */
    private Map<String, Double> precision = null;
    private Map<String, Double> recall = null;
    /**
     * Only 0 is shown as C_SVC; any other type, including the default -1, shows as NU_SVC. For the
     * kernel, 0 is LINEAR and any other value is RBF.
     */
    private int svmType = -1;
    private int svmKernel = -1;
    
    //##########################################################################
    //##### constructors                                                   #####
    //##########################################################################
    
    /**
     * constructor without an ID (ID is set to -1)
     */
    public SvmInfo(long hash, String name, String description, Object schema, String dbUser, String osUser, long date, 
            int svmType, int svmKernel, double accuracy, Map<String, Double> precision, Map<String, Double> recall)
    {
        // Delegates with ID -1, the same value the field starts with; setID can assign the real ID
        // later.
        this(-1, hash, name, description, schema, dbUser, osUser, date, svmType, svmKernel, accuracy, precision, recall);
    }
    
    /**
     * constructor for the usual case
     */
    public SvmInfo(int id, long hash, String name, String description, Object schema, String dbUser, String osUser, long date, 
            int svmType, int svmKernel, double accuracy, Map<String, Double> precision, Map<String, Double> recall)
    {
        this.ID = id;
        this.modelHash = hash;
        this.name = name;
        this.description = description;
        // The schema may be a plain name or a DbSchema, whose schema field is used. Null or any
        // other type leaves database null at this point.
        if(schema == null) this.database = null;
        else if(schema instanceof String) this.database = (String) schema;
        else if(schema instanceof DbSchema)  this.database = ((DbSchema)schema).schema;
        // After this step database is never null: a missing name becomes the text "NULL", for
        // example when a DbSchema holds a null schema.
        if(this.database == null) this.database = "NULL";
        this.userDB = dbUser;
        this.userOS = osUser;
        this.date = date;
        this.svmType = svmType;
        this.svmKernel = svmKernel;
        this.accuracy = accuracy;
        // The maps are stored by reference, so later changes the caller makes to them show up in
        // this object.
        this.precision = precision;
        this.recall = recall;
    }

    
    //##########################################################################
    //##### toString, getInfoString                                        #####
    //##########################################################################
    
    @Override
    public String toString()
    {
        // For example, ID 3 and name "spam" give "3, spam".
        return (new StringBuffer().append(this.ID).append(", ").append(this.name)).toString();
    }
    
    /**
     * 
     * @param html creates a HTML based string with HTML line break tags instead of "\n"
     */
    public String getInfoString(boolean html)
    {
        StringBuffer sb = new StringBuffer();
        
        if(html) sb.append("<html>");
        
        String newLine = "\n";
        // In HTML mode the text opens with "<html>", and every line break below becomes "<br>"
        // instead of "\n".
        if(html) newLine = "<br>";
        
        sb.append("ID: " + this.ID + newLine);
        sb.append("hash: " + this.modelHash + newLine);
        sb.append("name: " + this.name + newLine);
        sb.append("database: " + this.database + newLine);
        sb.append("DB user: " + this.userDB + newLine);
        sb.append("OS user: " + this.userOS + newLine);
        // The stored milliseconds become a Date formatted with the shared GenData.df_date_time
        // format.
        sb.append("date: " + GenData.df_date_time.format(new Date(this.date)) + newLine);
        String sType = null;
        String sKernel = null;
        // For example, a type of 1, or the unset -1, prints NU_SVC; the kernel below follows the
        // same rule with LINEAR and RBF.
        if(this.svmType == 0) sType = "C_SVC";
        else sType = "NU_SVC";
        if(this.svmKernel == 0) sKernel = "LINEAR";
        else sKernel = "RBF";
        sb.append("SVM type: " + sType + newLine);
        sb.append("SVM kernel: " + sKernel + newLine + newLine);
        sb.append("cross validation results:" + newLine);
        sb.append("accuracy = " + this.accuracy + newLine);
        // precision must be non-null here. Each of its keys gives one line, and recall is read by
        // the same key.
        for(String className : this.precision.keySet())
        {
            sb.append(className + ": precision = " + this.precision.get(className)
                    + "; recall = " + this.recall.get(className) + newLine);
        }
        sb.append(newLine);
        sb.append("description:" + newLine);
        // The description comes last and has no line break after it.
        sb.append(this.description);
        
        return sb.toString();
    }
    
    //##########################################################################
    //##### save / load                                                    #####
    //##########################################################################
    
    public static final boolean saveInfo(SvmInfo si, Writer w)
    {
        // A null info or writer writes nothing and gives false.
        if((si == null) || (w == null)) return false;
        // Closing the BufferedWriter also closes the Writer passed in, also when writing fails.
        try(BufferedWriter bw = new BufferedWriter(w)){
            boolean end = false;
            int lineCount = 0;
            String paramName = null, param = null;
            while(!end){
                // lineCount starts at 0, so the first pass falls into default and skips ahead.
                // Entries are therefore numbered 1 to 13, matching the header count that loadInfo
                // keeps.
                switch(lineCount++){
                case 1:
                    paramName = "ID";                   param = Integer.toString(si.ID); 
                    break;
                case 2:
                    paramName = "hash";                 param = Long.toString(si.modelHash);  
                    break;
                case 3:
                    paramName = "name";                 param = si.name;
                    break;
                case 4:
                    paramName = "description";          param = si.description;
                    break;
                case 5:
                    paramName = "database";             param = si.database;
                    break;
                case 6:
                    paramName = "DB user";              param = si.userDB;
                    break;
                case 7:
                    paramName = "OS user";              param = si.userOS;
                    break;
                case 8:
                    paramName = "date";                 param = GenData.df_date_time.format(new Date(si.date));
                    break;
                case 9:
                    paramName = "SVM type";             param = Integer.toString(si.svmType); 
                    break;
                case 10:
                    paramName = "SVM kernel";           param = Integer.toString(si.svmKernel);
                    break;
                case 11:
                    paramName = "accuracy";             param = Double.toString(si.accuracy);
                    break;
                case 12:
                    // Each map is written as one serialized text value; loadInfo reads it back
                    // with the Map<String, Double> type reference.
                    paramName = "precision";            param = SerializeUtils.serializeObject(si.precision);
                    break;
                case 13:
                    paramName = "recall";               param = SerializeUtils.serializeObject(si.recall);
                                                        // Setting end on recall stops the loop after this
                                                        // entry, so exactly thirteen entries are written.
                                                        end = true;
                    break;
                default:
                    // no parameter for this index, nothing to write
                    continue;
                }
                // Each entry is one "#### name" header plus one value line. A value containing
                // line breaks is split, and loadInfo keeps only its last line. A null text is
                // written as "NULL", as a null database is.
                bw.write("#### " + paramName); bw.newLine();
                bw.write(param == null ? "NULL" : param); bw.newLine();
            }
            // The end marker is one of the stop signals in loadInfo, which also stops right after
            // reading recall.
            bw.write("<***>"); bw.newLine();
            bw.flush();
            return true;
        } catch(IOException e){
            // IOException is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }
    
    public static final SvmInfo loadInfo(Reader r)
    {
        // A null reader or a read error gives null. Otherwise entries that were not read keep the
        // private constructor's defaults.
        if(r == null) return null;
        // Starts from the private constructor's defaults: ID -1, hash 0, date 0, svmType and
        // svmKernel -1, and null texts and maps.
        SvmInfo si = new SvmInfo();
        // Also closes the Reader passed in, also when reading fails.
        try(BufferedReader br = new BufferedReader(r)){
            boolean end = false;
            int lineCount = 0;
            String line = null;
            // Reading ends at the end of the stream, at the "<***>" marker, or right after the
            // recall value.
            while((end == false) && ((line = br.readLine()) != null)){
                // Only the number of headers counts, not the name after "####". Value lines before
                // the first header leave lineCount at 0 and match no case.
                if(line.startsWith("####")){
                    // start of a new parameter
                    lineCount++;
                } else if(line.startsWith("<***>")){
                    // end of the file
                    end = true;
                } else {
                    // the line belongs to a parameter: could be a number, a string or a serialized Map/Object
                    switch(lineCount){
                    case 1:
                        // Numeric lines are parsed without trimming. A line that does not parse
                        // throws NumberFormatException, which this method does not catch.
                        si.ID = Integer.parseInt(line);                 break;
                    case 2:
                        si.modelHash = Long.parseLong(line);            break;
                    case 3:
                        // Text values are trimmed, and a saved null comes back as the text "NULL".
                        si.name = line.trim();                          break;
                    case 4:
                        si.description = line.trim();                   break;
                    case 5:
                        si.database = line.trim();                      break;
                    case 6:
                        si.userDB = line.trim();                        break;
                    case 7:
                        si.userOS = line.trim();                        break;
                    case 8:
                        Date d = null;
                        try{
                            d = GenData.df_date_time.parse(line.trim());
                        } catch(ParseException e){
                            // An unparseable date becomes the epoch (0 ms) instead of ending the
                            // load.
                            d = new Date(0);
                            e.printStackTrace();
                        }
                        si.date = d.getTime();                          break;
                    case 9:
                        si.svmType = Integer.parseInt(line);            break;
                    case 10:
                        si.svmKernel = Integer.parseInt(line);          break;
                    case 11:
                        si.accuracy = Double.parseDouble(line);         break;
                    case 12:
                        // Deserialized with the Map<String, Double> type reference, the inverse of
                        // what saveInfo wrote.
                        si.precision = SerializeUtils.deserializeObject(line, DefaultJavaTypeReferences.TR_MAP_STRING_DOUBLE);
                                                                        break;
                    case 13:
                        si.recall = SerializeUtils.deserializeObject(line, DefaultJavaTypeReferences.TR_MAP_STRING_DOUBLE);
                                                                        // Recall is the last entry, so end stops reading
                                                                        // before the "<***>" line.
                                                                        end = true;
                                                                        break;
                    }
                }
            }
        } catch(IOException e){
            e.printStackTrace();
            return null;
        }
        // A stream without any header still gives an object that holds only the defaults.
        return si;
    }
    
    
    //##########################################################################
    //##### constructors                                                   #####
    //##########################################################################
    
    private SvmInfo()
    {
        // this constructor will be used during loading
    }
    
    //##########################################################################
    //##### getter/setter attributes                                       #####
    //##########################################################################
    
    public int getID() {
        return ID;
    }

    /**
     * The only setter here; it lets an ID be assigned after construction, for example to an info
     * built with ID -1.
     */
    public void setID(int ID)
    {
        this.ID = ID;
    }
    
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
    
    public String getDatabase() {
        return database;
    }

    public String getUserDB() {
        return userDB;
    }

    public String getUserOS() {
        return userOS;
    }

    public long getDate() {
        return date;
    }
    
    public long getModelHash() {
        return modelHash;
    }


}
