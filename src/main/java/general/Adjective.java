/*
 * Holds an adjective text with a numeric ratio; equality, hashing and ordering all go by the text
 * with letter case ignored.
 */
package general;

import utils.StringUtils;

public class Adjective
    implements Comparable<Adjective> {

  public String adj = null;
  public double ratio = 0;

  public Adjective(String adj, double ratio) {
    this.adj = StringUtils.intern(adj);
    this.ratio = ratio;
  }

  @Override
  public int hashCode() {
    if (this.adj == null) {
      return 0;
    } else {
      return this.adj.toLowerCase().hashCode();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Adjective) {
      Adjective a = (Adjective) o;
      // Both texts are lowercased, so "Big" and "big" are equal and also get the same hash code;
      // two null texts count as equal.
      return this.adj == null ? a.adj == null : a.adj != null && this.adj.toLowerCase().equals(a.adj.toLowerCase());
    }
    return false;
  }

  public int compareTo(Adjective adj2) {
    return this.adj.toLowerCase().compareTo(adj2.adj.toLowerCase());
  }

  @Override
  public String toString() {
    return adj;
  }

}
