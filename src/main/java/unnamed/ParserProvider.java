/*
 * Holds one ParserFactory, set at construction and never replaced.
 */
package unnamed;

/** Gives a progressive source the parsers of its ParserFactory. */
public final class ParserProvider {

    public final ParserFactory parserFactory;

    public ParserProvider(ParserFactory parserFactory) {
        this.parserFactory = parserFactory;
    }
}
