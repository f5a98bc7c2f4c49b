/*
 * An empty event type: subscribers match on the class alone, since it carries no data.
 */
package core;

public class StartupEvent {
}
