package unnamed;

/** Posted when the network connection comes back. */
public class ConnectionEvent {
}
