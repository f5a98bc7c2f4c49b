package ads;

/**
 * Registered per position for video ads. No video network is in the loaders, so it has no
 * callbacks.
 */
public interface VideoListener {
}
