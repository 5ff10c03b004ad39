package valroTro;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * Data object for review headers for manual review classification/submission
 */
public class ReviewHeader {
    /**
     * Keeps the full generic type List<ReviewHeader> for Jackson. A plain List.class would lose
     * the element type.
     */
    public static final TypeReference<List<ReviewHeader>> TR_LIST_REVIEWHEADER = new TypeReference<List<ReviewHeader>>() {};

    /**
     * -1 marks id and order as unset. The public constructor never sets order, so it stays -1
     * until setOrder is called.
     */
    private int id = -1;
    private String title = null;
    private String source = null;
    private boolean isUgc = false;
    private boolean isOntopic = false;
    private String hash = null;
    private int order = -1;

    public ReviewHeader(int id, String title, String source, boolean isUgc, boolean isOntopic, String hash) {
        super();
        this.id = id;
        this.title = title;
        this.source = source;
        this.isUgc = isUgc;
        this.isOntopic = isOntopic;
        this.hash = hash;
    }

    /**
     * Fields keep the defaults above unless the JSON supplies them.
     */
    private ReviewHeader() {
        // private empty constructor for the json deserializer
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @return the isUgc
     */
    public boolean isUgc() {
        return isUgc;
    }

    /**
     * @param isUgc the isUgc to set
     */
    public void setUgc(boolean isUgc) {
        this.isUgc = isUgc;
    }

    /**
     * @return the isOntopic
     */
    public boolean isOntopic() {
        return isOntopic;
    }

    /**
     * @param isOntopic the isOntopic to set
     */
    public void setOntopic(boolean isOntopic) {
        this.isOntopic = isOntopic;
    }

    /**
     * @return the hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(int order) {
        this.order = order;
    }
}
