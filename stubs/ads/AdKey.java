package ads;

/** Stand-in for an ad SDK internal (renamed class): only the members this app's code calls. Key of a cached ad. */
public class AdKey {
    public String id;
}
