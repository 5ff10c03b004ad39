package general;

/**
 * Object for holding the intersection degree of a pair of concepts. Divide
 * the intersection degree into several types: the total degree means the total
 * number of mutual reviews which two concepts are included. The expected degree
 * means the potential reviews. The deviation degree is the actual degree minus
 * the expected degree.
 * 
 */
public class IntersectionDegree {

	/**
	 * All six values are set independently, and nothing here computes one from another.
	 */
	private int totalDegree = 0;
	private double normalizedTotalDegree = 0;

	private int expectedDegree = 0;
	private double normalizedExpectedDegree = 0;

	/**
	 * Setting total or expected does not update deviation. The caller keeps deviation equal to
	 * total minus expected, for example total 12 and expected 8 give deviation 4.
	 */
	private int deviationDegree = 0;
	private double normalizedDeviationDegree = 0;

	/**
	 * @return the totalDegree
	 */
	public int getTotalDegree() {
		return totalDegree;
	}

	/**
	 * @param totalDegree the totalDegree to set
	 */
	public void setTotalDegree(int totalDegree) {
		this.totalDegree = totalDegree;
	}

	/**
	 * @return the normalizedTotalDegree
	 */
	public double getNormalizedTotalDegree() {
		return normalizedTotalDegree;
	}

	/**
	 * @param normalizedTotalDegree the normalizedTotalDegree to set
	 */
	public void setNormalizedTotalDegree(double normalizedTotalDegree) {
		this.normalizedTotalDegree = normalizedTotalDegree;
	}

	/**
	 * @return the expectedDegree
	 */
	public int getExpectedDegree() {
		return expectedDegree;
	}

	/**
	 * @param expectedDegree the expectedDegree to set
	 */
	public void setExpectedDegree(int expectedDegree) {
		this.expectedDegree = expectedDegree;
	}

	/**
	 * @return the normalizedExpectedDegree
	 */
	public double getNormalizedExpectedDegree() {
		return normalizedExpectedDegree;
	}

	/**
	 * @param normalizedExpectedDegree the normalizedExpectedDegree to set
	 */
	public void setNormalizedExpectedDegree(double normalizedExpectedDegree) {
		this.normalizedExpectedDegree = normalizedExpectedDegree;
	}

	/**
	 * @return the deviationDegree
	 */
	public int getDeviationDegree() {
		return deviationDegree;
	}

	/**
	 * @param deviationDegree the deviationDegree to set
	 */
	public void setDeviationDegree(int deviationDegree) {
		this.deviationDegree = deviationDegree;
	}

	/**
	 * @return the normalizedDeviationDegree
	 */
	public double getNormalizedDeviationDegree() {
		return normalizedDeviationDegree;
	}

	/**
	 * @param normalizedDeviationDegree the normalizedDeviationDegree to set
	 */
	public void setNormalizedDeviationDegree(double normalizedDeviationDegree) {
		this.normalizedDeviationDegree = normalizedDeviationDegree;
	}

}
