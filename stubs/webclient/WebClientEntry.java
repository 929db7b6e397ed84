package webclient;

/** Stand-in for a VAST video-ad SDK (not served by any registry): only the members this app's code calls. Loads and shows nothing. */
public class WebClientEntry {
    public Client client;

    public interface Client { void onScreenStateChanged(); }
}
