/*
 * Identifies a product on a platform and counts how often it was seen. Identity is the id plus the
 * platform, while the natural ordering sorts by count from highest to lowest.
 */
package tools.contentCollector.platform;

import java.io.Serializable;

import utils.StringUtils;

public class PlatformProduct implements Serializable,Comparable<PlatformProduct> {

	public String name = null;
	public String id = "-1";
	public int count = 0;
	public String catHash = null;
	public String platform = null;
	
	protected PlatformProduct(){}
	
	/**
	 * Starts count at 1 and leaves platform null.
	 */
	public PlatformProduct(String pName, String pID){
		this.name = StringUtils.intern(pName);
		this.id = StringUtils.intern(pID);
		this.count = 1;
	}
	
	/**
	 * Leaves count at 0; the id is stored as given, unlike the name and the platform.
	 */
	public PlatformProduct(String name, String id, String platform){
		this.name = StringUtils.intern(name);
		this.id = id;
		this.platform = StringUtils.intern(platform);
	}
	
	public int hashCode(){
		final String hashString = this.id + "_" + this.platform;
		return hashString.hashCode();
	}
	
	/**
	 * Rebuilds through the three-argument constructor, then copies count and catHash, which that
	 * constructor does not set.
	 */
	public PlatformProduct copyOf(){
		PlatformProduct copy = new PlatformProduct(this.name,this.id,this.platform);
		copy.count = this.count;
		copy.catHash = this.catHash;
		return copy;
	}
	
	/***
	 * Does NOT compare product names!
	 * 
	 */
	public boolean equals(Object o){
		if (o == null)
			return false;
		
		if (!(o instanceof PlatformProduct))
			return false;
		
		PlatformProduct p = (PlatformProduct)o;
		if ((this.id != null && p.id == null) || (this.id == null && p.id != null))
			return false;
		
		if (this.id != null && !this.id.equals(p.id))
			return false;
		
		if ((this.platform != null && p.platform == null) || (this.platform == null && p.platform != null))
			return false;
		
		if (this.platform != null && !this.platform.equals(p.platform))
			return false;
		
		return true;
	}	
	
	public String toString(){
		return this.name + " [" + this.platform + "]"; 
	}

	@Override
	public int compareTo(PlatformProduct o) {
		if (o == null)
			return 0;
		return Integer.compare(o.count, this.count);
	}
}
