package unnamed;

/** The component that is current in the ComponentRegistry. */
public class Component {
}
