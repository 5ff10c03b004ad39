/*
 * Mutable holder of three integer rights values, with a getter and setter for each and a Jackson
 * type reference for reading a whole config object.
 */
package api.config;

import com.fasterxml.jackson.core.type.TypeReference;

public class InmapClientConfig
{
    /**
     * The anonymous subclass keeps the type available at run time so Jackson can bind JSON to this
     * class.
     */
    public static final TypeReference<InmapClientConfig> TR_INMAP_CLIENT_CONFIG = new TypeReference<InmapClientConfig>() { };

    private int rightsBnm;
    private int rightsBni;
    private int rightsCoding;

    /**
     * No range is checked for any rights value; each is stored as passed.
     */
    public InmapClientConfig(int rightsBnm, int rightsBni, int rightsCoding)
    {
        this.rightsBnm = rightsBnm;
        this.rightsBni = rightsBni;
        this.rightsCoding = rightsCoding;
    }

    /**
     * PRIVATE DUMMY CONSTRUCTOR, DO NOT DELETE!!!
     */
    private InmapClientConfig()
    {

    }

    public int getRightsBnm()
    {
        return rightsBnm;
    }

    public void setRightsBnm(int rightsBnm)
    {
        this.rightsBnm = rightsBnm;
    }

    public int getRightsBni()
    {
        return rightsBni;
    }

    public void setRightsBni(int rightsBni)
    {
        this.rightsBni = rightsBni;
    }

    public int getRightsCoding()
    {
        return rightsCoding;
    }

    public void setRightsCoding(int rightsCoding)
    {
        this.rightsCoding = rightsCoding;
    }
}
