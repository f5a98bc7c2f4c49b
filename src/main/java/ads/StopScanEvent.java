package ads;

/**
 * Stops a running-app scan that is under way.
 */
public class StopScanEvent {
}
