package b.b.a.b;

import com.google.common.base.Preconditions;

import java.util.Iterator;

/**
 * Maps each element of the source through a as it is consumed. Nothing is buffered, so hasNext and
 * remove follow the source exactly and a runs once per call to next.
 */
abstract class z1<F, T> implements Iterator<T> {

    /**
     * Iterator that provides values depending on which this iterator's values are generated.
     */
    final Iterator<? extends F> f;

    //region ~ Constructors --------------------------------------------------------------------------------------------

    /**
     * Creates and initializes the base structures for this class.
     *
     * @param iterator {@link Iterator} which provides source objects from which values are generated for this iterator.
     *                                 Cannot be null.
     */
    z1(final Iterator<? extends F> iterator) {
        this.f = Preconditions.checkNotNull(iterator);
    }

    //endregion --------------------------------------------------------------------------------------------------------

    //region ~ Other Methods -------------------------------------------------------------------------------------------

    /**
     * Obtains a transformed object for the {@link #f source} instance from which this iterator generates values.
     * Generated objects depend on objects provided by the source iterator. This method is responsible for providing
     * that transformation.
     *
     * @param source {@link F} object from which the resulting object is transformed. Can be null depending on
     *                         implementation but shouldn't.
     *
     * @return {@link T} object transformed from the source object. Resulting object is a part of this iterator's values.
     */
    abstract T a(final F source);

    //endregion --------------------------------------------------------------------------------------------------------

    //region ~ Interface Methods ---------------------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean hasNext() {
        return f.hasNext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final T next() {
        // The source advances before a runs. If a throws, that element is already consumed and is
        // skipped on the next call.
        return a(f.next());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void remove() {
        // Removes the source element behind the last returned value, so this fails whenever the
        // source does not support removal.
        f.remove();
    }

    //endregion --------------------------------------------------------------------------------------------------------
}
