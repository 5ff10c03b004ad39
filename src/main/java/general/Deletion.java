package general;

/**
 * A node hidden from the client's views, as GenData.getHiddenNodes returns it by name.
 */
public class Deletion {
}
