/*
 * Read-only description of a platform: its identifying string plus lists of categories and product
 * filters, stored as the constructor receives them.
 */
package api.contentCollector;

import java.util.List;

public class PlatformConfig
{
    private String platformString = null;
    private List<String> categories = null;
    private List<String> productFilter = null;

    /**
     * DUMMY CONSTRUCTOR, DO NOT DELETE!!
     */
    private PlatformConfig()
    {

    }

    /**
     * The lists are kept by reference, so later changes by the caller show through the getters;
     * null lists stay null.
     */
    public PlatformConfig(String platformString, List<String> categories, List<String> productFilter)
    {
        this.platformString = platformString;
        this.categories = categories;
        this.productFilter = productFilter;
    }

    public String getPlatformString()
    {
        return platformString;
    }

    public List<String> getCategories()
    {
        return categories;
    }

    public List<String> getProductFilter()
    {
        return productFilter;
    }


}
