package tags;

import com.fasterxml.jackson.core.type.TypeReference;

public class InterraterReliabilityResult {
	
	/**
	 * Jackson needs this TypeReference to bind JSON to this class.
	 */
	public static final TypeReference<InterraterReliabilityResult> TR_IR_RELIABILITY = new TypeReference<InterraterReliabilityResult>(){};
	
	/**
	 * number of tags for coder1
	 */
	public int coder1 = 0;
	
	/**
	 * number of tags for coder2
	 */
	public int coder2 = 0;
	
	/**
	 * number of tags agreed-on by both coders
	 */
	public int bothCoder = 0;
	
	/**
	 * Cohen's Kappa
	 */
	public double cohensKappa = 0;
	
	/**
	 * No-arg constructor for JSON binding; all counts and the kappa start at 0.
	 */
	public InterraterReliabilityResult() {
	}
	
	/**
	 * Values are stored as given; bothCoder is not checked against coder1 or coder2.
	 */
	public InterraterReliabilityResult(int coder1, int coder2, int bothCoder, double cohensKappa) {
		this.coder1 = coder1;
		this.coder2 = coder2;
		this.bothCoder = bothCoder;
		this.cohensKappa = cohensKappa;
	}

	public int getCoder1() {
		return coder1;
	}

	public int getCoder2() {
		return coder2;
	}

	public int getBothCoder() {
		return bothCoder;
	}


    public double getCohensKappa()
    {
        return cohensKappa;
    }
    
}
