package unnamed;

/** The base of holder classes. */
public abstract class AbstractHolder {
}
