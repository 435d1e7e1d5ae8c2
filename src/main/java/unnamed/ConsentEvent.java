package unnamed;

/** An event about the user's consent. */
public class ConsentEvent {
}
