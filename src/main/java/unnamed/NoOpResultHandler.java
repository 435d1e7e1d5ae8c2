/*
 * Shared instance whose onResult only casts the value to TypedResult; a non-TypedResult value
 * throws ClassCastException.
 */
package unnamed;

public final class NoOpResultHandler implements ResultListener {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler();

    @Override
    public final void onResult(Object value) {
        TypedResult result = (TypedResult) value;
    }
}
