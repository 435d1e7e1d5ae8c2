package unnamed;

/** Makes the parsers for a progressive stream's container. */
public interface ParserFactory {
}
