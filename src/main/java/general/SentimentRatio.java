package general;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Bean for sentiment frequency
 * 
 */
public class SentimentRatio {

	public final static TypeReference<SentimentRatio> TR_SENTIMENT_RATIO = new TypeReference<SentimentRatio>() {
	};

	/**
	 * Absolute counts and relative shares are stored independently, so the caller keeps them
	 * consistent. For example, counts 3, 1 and 1 correspond to shares 0.6, 0.2 and 0.2.
	 */
	private int absolutePositiveFrequency = 0;
	private int absoluteNegativeFrequency = 0;
	private int absoluteNeutralFrequency = 0;

	private float relativePositiveFrequency = 0;
	private float relativeNegativeFrequency = 0;
	private float relativeNeutralFrequency = 0;

	/**
	 * default constructor
	 */
	public SentimentRatio() {
		// Every count and share starts at zero, so all three shares are 0 rather than summing to
		// 1.
		this(0, 0, 0, 0f, 0f, 0f);
	}

	/**
	 * constructor with six parameters
	 * 
	 * @param absolutePositiveFrequency
	 * @param absoluteNegativeFrequency
	 * @param absoluteNeutralFrequency
	 * @param relativePositiveFrequency
	 * @param relativeNegativeFrequency
	 * @param relativeNeutralFrequency
	 */
	public SentimentRatio(int absolutePositiveFrequency, int absoluteNegativeFrequency, int absoluteNeutralFrequency,
			float relativePositiveFrequency, float relativeNegativeFrequency, float relativeNeutralFrequency) {
		// Values go through the setters, so any logic later added to a setter also applies on
		// construction.
		this.setAbsolutePositiveFrequency(absolutePositiveFrequency);
		this.setAbsoluteNegativeFrequency(absoluteNegativeFrequency);
		this.setAbsoluteNeutralFrequency(absoluteNeutralFrequency);
		this.setRelativePositiveFrequency(relativePositiveFrequency);
		this.setRelativeNegativeFrequency(relativeNegativeFrequency);
		this.setRelativeNeutralFrequency(relativeNeutralFrequency);
	}

	/**
	 * @return the absolutePositiveFrequency
	 */
	public int getAbsolutePositiveFrequency() {
		return absolutePositiveFrequency;
	}

	/**
	 * @param absolutePositiveFrequency the absolutePositiveFrequency to set
	 */
	public void setAbsolutePositiveFrequency(int absolutePositiveFrequency) {
		this.absolutePositiveFrequency = absolutePositiveFrequency;
	}

	/**
	 * @return the absoluteNegativeFrequency
	 */
	public int getAbsoluteNegativeFrequency() {
		return absoluteNegativeFrequency;
	}

	/**
	 * @param absoluteNegativeFrequency the absoluteNegativeFrequency to set
	 */
	public void setAbsoluteNegativeFrequency(int absoluteNegativeFrequency) {
		this.absoluteNegativeFrequency = absoluteNegativeFrequency;
	}

	/**
	 * @return the absoluteNeutralFrequency
	 */
	public int getAbsoluteNeutralFrequency() {
		return absoluteNeutralFrequency;
	}

	/**
	 * @param absoluteNeutralFrequency the absoluteNeutralFrequency to set
	 */
	public void setAbsoluteNeutralFrequency(int absoluteNeutralFrequency) {
		this.absoluteNeutralFrequency = absoluteNeutralFrequency;
	}

	/**
	 * @return the relativePositiveFrequency
	 */
	public float getRelativePositiveFrequency() {
		return relativePositiveFrequency;
	}

	/**
	 * @param relativePositiveFrequency the relativePositiveFrequency to set
	 */
	public void setRelativePositiveFrequency(float relativePositiveFrequency) {
		this.relativePositiveFrequency = relativePositiveFrequency;
	}

	/**
	 * @return the relativeNegativeFrequency
	 */
	public float getRelativeNegativeFrequency() {
		return relativeNegativeFrequency;
	}

	/**
	 * @param relativeNegativeFrequency the relativeNegativeFrequency to set
	 */
	public void setRelativeNegativeFrequency(float relativeNegativeFrequency) {
		this.relativeNegativeFrequency = relativeNegativeFrequency;
	}

	/**
	 * @return the relativeNeutralFrequency
	 */
	public float getRelativeNeutralFrequency() {
		return relativeNeutralFrequency;
	}

	/**
	 * @param relativeNeutralFrequency the relativeNeutralFrequency to set
	 */
	public void setRelativeNeutralFrequency(float relativeNeutralFrequency) {
		this.relativeNeutralFrequency = relativeNeutralFrequency;
	}

}
