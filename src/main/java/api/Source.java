/*
 * Holds per-source statistics: a name and count fixed at construction, plus fraction, mention sum,
 * contribution, average document length, a delete flag and a tag set later through setters;
 * TR_LIST_SOURCE lets Jackson read a JSON array into a list of these.
 */
package api;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class Source {
	
	public static final TypeReference<List<Source>> TR_LIST_SOURCE = new TypeReference<List<Source>>() {};
	
	private String name;
	private int count;
	private float fraction;
	private int sumMentions;
	private float contribution;
	private float avgDocLength;
	private boolean delete = false;
	private String tag = null;
	
	
	public Source(final String name, final int count) {
		this.name = name;
		this.count = count;
	}
	
	@Override
	public String toString() {
		// Shows only name and count, for example "news => 12".
		return name + " => " + count;
	}
	
	/**
	 * No-arg constructor for deserialization; name and count have no setters.
	 */
	private Source() {}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public float getFraction() {
		return fraction;
	}

	public void setFraction(float fraction) {
		this.fraction = fraction;
	}

	public int getSumMentions() {
		return sumMentions;
	}

	public void setSumMentions(int sumMentions) {
		this.sumMentions = sumMentions;
	}

	public float getContribution() {
		return contribution;
	}

	public void setContribution(float contribution) {
		this.contribution = contribution;
	}

	public float getAvgDocLength() {
		return avgDocLength;
	}

	public void setAvgDocLength(float avgDocLength) {
		this.avgDocLength = avgDocLength;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
