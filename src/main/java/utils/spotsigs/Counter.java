package utils.spotsigs;

/**
 * The spot signature counts of a review, as GenData stores and reads them.
 */
public class Counter {
}
