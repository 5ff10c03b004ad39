package general;

public class Environment {
  /**
   * Both flags default to false, and nothing here keeps them from being true together.
   */
  public static boolean isClient = false;

  /**
   * States if the current component is the service part.
   */
  public static boolean isService = false;
}
